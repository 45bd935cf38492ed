/*
 * Gathers app-wide constant values in one class that cannot be instantiated. It holds integer ids,
 * intent extra keys, message type strings, arrays grouping those types, the database name and
 * version, broadcast actions, live commands and setting-key prefixes. Nothing here computes
 * anything. The values matter only where other code compares against them or uses them as keys, so
 * changing a string's text changes what it matches.
 */
package com.app.code.constant;

public final class DouyouConstants {
	public static final boolean IS_DEBUG = true;

	/**
	 * These ten ids run consecutively from 1 to 10. Each must stay distinct for an equality test
	 * or switch on them to tell them apart.
	 */
	public static final int AIRCRAFT = 1;

	public static final int CAR = 2;

	public static final int FEED = 3;

	public static final int HELICOPTER = 4;

	public static final int PLANE = 5;

	public static final int PRADA = 6;

	public static final int PROPOSE = 7;

	public static final int SUPER_FIREWORK = 8;

	public static final int VILLA = 9;
	
	public static final int WAGES = 10;	

	public static final int QQ_LOGIN_REQUEST_CODE = 11101;
	
	public static final int MAX_IMAGES = 9;

	/**
	 * Each EXTRA_ key's value is the same text as its name, so a sender and a receiver that both
	 * use these constants agree on the extra name.
	 */
	public static final String EXTRA_BUCKET_NAME = "EXTRA_BUCKET_NAME";

	public static final String EXTRA_SELECTED_IMAGES = "EXTRA_SELECTED_IMAGES";

	public static final String EXTRA_IMAGE_LIST = "EXTRA_IMAGE_LIST";

	public static final String EXTRA_REQUEST_COUNT = "EXTRA_REQUEST_COUNT";

	public static final String EXTRA_CURRENT_IMG_POSITION = "EXTRA_CURRENT_IMG_POSITION";

	/**
	 * WECHAT, WEIBO and QQ hold lower-case strings, and equals is case-sensitive, so "WeChat"
	 * would not match WECHAT.
	 */
	public static final String WECHAT = "wechat";
	public static final String WEIBO = "weibo";
	public static final String QQ = "qq";

	/**
	 * KEY_TITLE, KEY_URL and KEY_NOWAT have the same text as the extras that WebActivity reads in
	 * initData ("title", "url", "nowAT"), so a launcher can fill those extras with these
	 * constants.
	 */
	public static final String KEY_TITLE = "title";
	public static final String KEY_URL = "url";
	public static final String KEY_NOWAT = "nowAT";
	public static final String KEY_USER = "user";
	public static final String KEY_PHONE = "friendPhone";

	public static final String KEY_BIRTHDAY = "birthday";
	public static final String KEY_NICK_NAME = "nickName";
	public static final String KEY_SIGN = "sign";
	public static final String KEY_LAST_REGISTER_TIME = "lastRegisterTime";
	public static final String KEY_KEYWORD = "keyword";
	public static final String KEY_REASON = "reason";

	/**
	 * The EMCHAT_ values are message type strings compared by text. EMCHAT_TYPE holds the field
	 * name "type" itself rather than a type value.
	 */
	public static final String EMCHAT_TYPE = "type";
	/**
	 * This key ends with an underscore like the setting keys at the end of the class, so appending
	 * an id such as "42" gives "IS_IN_LIVE_ROOM_42".
	 */
	public static final String IS_IN_LIVE_ROOM = "IS_IN_LIVE_ROOM_";
	public static final String EMCHAT_KICK = "kick";
	public static final String EMCHAT_ENTER_ROOM = "enterRoom";
	public static final String EMCHAT_EXIT_ROOM = "exitRoom";
	public static final String EMCHAT_START_LIVE = "startLive";
	public static final String EMCHAT_STOP_LIVE = "stopLive";
	public static final String EMCHAT_CLOSE_ROOM = "closeRoom";
	public static final String EMCHAT_PHONE = "phone";
	public static final String EMCHAT_NICKNAME = "nickname";
	public static final String EMCHAT_ROOMID = "roomId";
	public static final String EMCHAT_USERID = "userId";

	public static final String EMCHAT_GIFT = "gift";
	public static final String EMCHAT_EXT = "ext";
	public static final String EMCHAT_PHOTO = "photo";

	public static final String EMCHAT_ROBOT_MESSAGE = "robotMessage";
	public static final String EMCHAT_GAME = "game";
	public static final String EMCHAT_CHATROOM_MEMBER_KICKED = "member_kicked";
	public static final String EMCHAT_CHATROOM_DESTORY = "chatroom_destory";
	public static final String EMCHAT_CHATROOM_MEMBER_EXIT = "chatroom_member_exit";
	public static final String EMCHAT_CHATROOM_MEMBER_JOIN = "chatroom_member_join";

	public static final String EMCHAT_ADMIN = "admin";
	public static final String EMCHAT_OPEN_MIC = "openMic";
	public static final String EMCHAT_TAKEBACK_MIC = "takebackMic";
	public static final String EMCHAT_CHANGE_MIC = "changeMic";
	public static final String EMCHAT_REMOVE_FROM_MIC = "removeFromMic";
	public static final String EMCHAT_APPLY_MIC = "applyMic";
	public static final String EMCHAT_RELEASE_MIC = "releaseMic";
	public static final String EMCHAT_QIE_MIC = "qiemai";
	public static final String EMCHAT_OPEN_WORD_GUESS = "openYouSayIGuess";
	public static final String EMCHAT_JOIN_WORD_GUESS = "joinYouSayIGuess";
	public static final String EMCHAT_START_WORD_GUESS = "startYouSayIGuess";
	public static final String EMCHAT_SELECT_GUESS_WORD = "ysig_question";
	public static final String EMCHAT_END_WORD_GUESS = "endYouSayIGuess";
	public static final String EMCHAT_UPDATE_WORD_GUESS_PLAYER = "updatePlayerForYouSayIGuess";
	public static final String EMCHAT_END_WORD_GUESS_MATCH = "endYouSayIGuessMatch";
	public static final String EMCHAT_OPEN_FM = "openFm";
	public static final String EMCHAT_JOIN_FM = "joinFm";
	public static final String EMCHAT_EXIT_FM = "exitFm";
	public static final String EMCHAT_CLOSE_FM = "closeFm";
	public static final String EMCHAT_ACK_READ = "ack_read";
	public static final String EMCHAT_DELIVERY_ACK = "delivery_ack";
	public static final String EMCHAT_NEW_CMD_MESSAGE = "cmd_message";
	public static final String EMCHAT_NEW_MESSAGE = "new_message";
	public static final String EMCHAT_OFFLINE_MESSAGE = "offline_message";
	public static final String EMCHAT_APPLY_DATING = "applyDating";
	public static final String EMCHAT_REPLY_DATING_APPLY = "replyDatingApply";
	public static final String EMCHAT_REFRESHMINE = "refreshMine";
	public static final String EMCHAT_OPEN_GAME = "openGame";
	/**
	 * The text here differs from the constant's name, so matching code must use the constant
	 * rather than a string written from the name.
	 */
	public static final String EMCHAT_START_GAME = "reganize";
	public static final String EMCHAT_CLOSE_GAME = "closeGame";
	public static final String EMCHAT_GREEN_MESSAGE = "green_live_message";
	public static final String EMCHAT_UP_MESSAGE = "up";
    public static final String EMCHAT_JOIN_SOCIETY = "joinSociety";
    public static final String EMCHAT_AGREE_JOIN_SOCIETY = "agreejoinSociety";
	public static final String EMCHAT_DATING_AUCTION_COUNT_CHANGED = "datingAuctionCountChanged";
	//添加到通讯录
	public static final String EMCHAT_ADD_FRIEND = "addFriend";

	/**
	 * Each array groups message types for a membership check; a type left out of an array is not
	 * matched by code that checks that array.
	 */
	public static final String[] EMCHAT_ROOM_CHAT_FILITER = {
			EMCHAT_CHATROOM_MEMBER_KICKED, EMCHAT_CHATROOM_DESTORY,
			EMCHAT_CHATROOM_MEMBER_EXIT, EMCHAT_CHATROOM_MEMBER_JOIN, EMCHAT_ENTER_ROOM,
			EMCHAT_EXIT_ROOM, EMCHAT_START_LIVE,
			EMCHAT_STOP_LIVE, EMCHAT_CLOSE_ROOM,
			EMCHAT_GIFT, EMCHAT_KICK, EMCHAT_GIFT,
			EMCHAT_OPEN_MIC, EMCHAT_TAKEBACK_MIC,
			EMCHAT_CHANGE_MIC, EMCHAT_REMOVE_FROM_MIC, EMCHAT_APPLY_MIC, EMCHAT_RELEASE_MIC,
			EMCHAT_QIE_MIC, EMCHAT_OPEN_WORD_GUESS,
			EMCHAT_JOIN_WORD_GUESS, EMCHAT_START_WORD_GUESS, EMCHAT_SELECT_GUESS_WORD,
			EMCHAT_END_WORD_GUESS, EMCHAT_UPDATE_WORD_GUESS_PLAYER, EMCHAT_END_WORD_GUESS_MATCH,
			EMCHAT_OPEN_FM, EMCHAT_JOIN_FM, EMCHAT_EXIT_FM,
			EMCHAT_CLOSE_FM, EMCHAT_NEW_MESSAGE, EMCHAT_OPEN_GAME, EMCHAT_CLOSE_GAME, EMCHAT_UP_MESSAGE
	};

	/**
	 * This shorter group covers entering, leaving and closing a room, kicks, and
	 * EMCHAT_START_GAME.
	 */
	public static final String[] GROUPBUREAU_ROOM_CHAT_FILITER = {
			EMCHAT_ENTER_ROOM, EMCHAT_EXIT_ROOM, EMCHAT_CLOSE_ROOM, EMCHAT_KICK, EMCHAT_START_GAME
	};

	/**
	 * The two types in this group appear in no other array in this class.
	 */
	public static final String[] HTML_ROOM_CHAT_FILITER = {
			EMCHAT_REFRESHMINE, EMCHAT_DATING_AUCTION_COUNT_CHANGED
	};

	public static final String EMCHAT_DOUYOU888 = "douyou888";

	/**
	 * DB_NAME and DB_VERSION are plain values; what a new DB_VERSION number does is decided by
	 * whatever code opens the database with it.
	 */
	public static final String DB_NAME = "db_douyou.db";

	public static final int DB_VERSION = 4;

	//APP初始化内容
	public static final String ACTION_APP_INIT = "ACTION_APP_INIT";

	public static final String ACTION_FRIENDSHIP_INIT = "ACTION_FRIENDSHIP_INIT";

	public static final String ACTION_UPDATE_USER = "ACTION_UPDATE_USER";

	/**
	 * COMMAND_START_LIVE and COMMAND_STOP_LIVE have the same text as EMCHAT_START_LIVE and
	 * EMCHAT_STOP_LIVE, so a string comparison cannot tell a command from a message type with that
	 * text.
	 */
	public static final String COMMAND_START_LIVE = "startLive";
	public static final String COMMAND_STOP_LIVE = "stopLive";
	public static final String COMMAND_ZOOM_LIVE = "zoomLive";
	public static final String COMMAND_ZOOM_OUT_LIVE = "zoomOutLive";
	public static final String COMMAND_PLAY_LIVE = "playLive";
	public static final String COMMAND_STOP_PLAY_LIVE = "stopPlayLive";

	public static final String GAME_DDZ ="ddz";

	// VIP等级
	public static final String KEY_VIP_LEVEL = "KEY_VIP_LEVEL";
	public static final String ACTION_QUERY_VIP_LEVELS = "ACTION_QUERY_VIP_LEVELS";

	public static final String KEY_CONTACT_SERVICE_NICKNAME="兜兜客服";

	/**
	 * These five entry points run consecutively from 0 to 4.
	 */
	public static final int ROOM_CITY_ENTRY_POINT = 0;

	public static final int SOCIETY_CITY_ENTRY_POINT = 1;

	public static final int OFFLINE_STORE_CITY_ENTRY_POINT = 2;

	public static final int DATING_CITY_ENTRY_POINT = 3;

	public static final int TREASURE_CITY_ENTRY_POINT = 4;

	public static final String LIVE_ROOM_NOTIFICATION_ENTRANCE = "LIVE_ROOM_NOTIFICATION_ENTRANCE";

	public static final String LIVE_ROOM_ENTRANCE = "LIVE_ROOM_ENTRANCE";

	/**
	 * LIVE_SUCCESS is "0", the same text as Constants.SUCCESS, and LIVE_FAILED is "1".
	 */
	public static final String LIVE_SUCCESS = "0";
	public static final String LIVE_FAILED = "1";

	public static final String RADIO_JOKE = "JOKE";
	public static final String RADIO_WORD_GUESS = "WORD_GUESS";
	public static final String RADIO_EMOTION_POUR_OUT = "EMOTION_POUR_OUT";

	public static final String IS_CAN_SWITCH_ROOM = "isCanSwitchRoom";

	/**
	 * These are the strings "1" and "0" rather than booleans, so code must compare them with
	 * equals.
	 */
	public static final String CAN_SWITCH_ROOM = "1";

	public static final String CAN_NOT_SWITCH_ROOM = "0";

	public static final String KEY_HX_CONTACT_SERVICE_NAME = "douyoucustomerserver";

	//麦序
	//无麦序
	public static final String MICPHONE_FREE = "0";
	//主持
	public static final String MICPHONE_COMPERE = "1";
	//排麦
	public static final String MICPHONE_QUEUE = "2";
	//演员
	public static final String MICPHONE_PLAYER = "3";
	/**
	 * Each setting key ends with an underscore, so ALERT_SOUND_SETTING + "42" gives
	 * "alert_sound_42", and two different ids appended to the same prefix give two different keys.
	 */
	public static final String ALERT_SOUND_SETTING = "alert_sound_";
	public static final String NO_DISTURBING_SETTING = "no_disturbing_";
	public static final String BARRAGE_SETTING = "barrage_";
	public static final String GAME_MESSAGE_SETTING = "game_message_";
	public static final String LOCATE_SETTING = "locate_";
	/**
	 * Unlike the setting keys above it, this value has no trailing underscore.
	 */
	public static final String NOTIFICATION_LIVE_ROOM_ID = "NOTIFICATION_LIVE_ROOM_ID";
	/**
	 * Together with the final class, this private constructor prevents any instance or subclass,
	 * leaving only the static members in use.
	 */
	private DouyouConstants() {
	}

}

package com.app.code.constant;

/**
 * Unification of all constants
 */
public interface Constants {

    // HTTP request return to the operation result:
    // Operation is normally
    public static final String SUCCESS = "0";

    // System error
    public static final String SYSTEM_ERROR = "000-未知错误！";

    /**
     * This is a result code like SUCCESS, while CHECKCODE_ERROR and the other messages hold
     * display text.
     */
    public static final String FAIL = "102";

    // Verifivation code error
    public static final String CHECKCODE_ERROR = "验证码错误！";

    // Verifivation code not exist
    public static final String CHECKCODE_NOT_EXIST = "验证码不存在！";

    // The user is already existed
    public static final String USER_EXISTED_ERROR = "用户已经存在！";

    // The user is not existed
    public static final String USER_NOT_EXISTED_ERROR = "用户不存在！";

    // Password Error
    public static final String PASSWORD_ERROR = "密码错误！";

    // User type
    // official
    public static final String USER_TYPE_O = "O";

    // presenter
    public static final String USER_TYPE_P = "P";

    // common
    public static final String USER_TYPE_C = "C";

    // super admin
    public static final String USER_TYPE_S = "S";

    // roboot
    public static final String USER_TYPE_R = "R";

    // administrator
    public static final String USER_TYPE_A = "A";

    /**
     * Same value "0" as SUCCESS, OK and GOODS_TYPE_COIN, so these cannot be told apart by value.
     */
    public static final String GIFT = "0";

    public static final String PARAM_ERROR_CODE = "2";

    public static final String SYSTEM_ERROR_CODE = "1";

    public static final String OBJECT_NOT_FOUND_ERROR_CODE = "3";

    // 0:off line;1:on line;2:in one1to1 room;3:in game
    public static final String OFF_LINE = "0";

    public static final String ON_LINE = "1";

    public static final String IN_ROOM = "2";

    public static final String IN_GAME = "3";

    public static final String MALE = "1";

    public static final String FEMALE = "2";

    /**
     * Same value as SUCCESS.
     */
    public static final String OK = "0";

    // 购买商品的状态
    // 用户自己买
    public static final String BUY_USER_GOOD = "0";
    // 赠送给别人
    public static final String PRESENT_USER_GOOD = "1";

    // 系统随机生成密码类型：char:英文字母组成，num数字组成，all英文字母和数字混合组成
    public static final String RADOM_OUT_CHAR = "char";

    public static final String RADOM_OUT_NUM = "num";

    public static final String RADOM_OUT_ALL = "all";

    // 当前用户的余额
    // 金币
    public static final String COIN = "2";

    // 玫瑰
    public static final String DIAMOND = "3";

    // 道具
    public static final String PROP = "1";

    // 商品类型，0:对房间赠送的现金;1:礼物;2:道具 3:游戏道具 4:交友道具 5:赎聘卡 6:守护
    //现金
    public static final String GOODS_TYPE_COIN = "0";
    //礼物
    public static final String GOODS_TYPE_GIFT = "1";
    //道具
    public static final String GOODS_TYPE_PROP = "2";
    //游戏道具
    public static final String GOODS_TYPE_GAME_PROP = "3";
    //交友道具
    public static final String GOODS_TYPE_DATING_PROP = "4";
    // 赎聘卡
    public static final String GOODS_TYPE_RANSOM_CARD = "5";
    // 守护
    public static final String GOODS_TYPE_DEFEND = "6";

    /**
     * Interface fields are implicitly public static final, so this int is a constant like the
     * others.
     */
    int REGIST_REQUEST_CODE = 1;

}

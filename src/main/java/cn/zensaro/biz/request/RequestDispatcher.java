/*
 * Turns the SDK's account, messaging, friend, blacklist, group, chat-room and upload calls into
 * request task objects and hands them to RequestExecutor. Nearly every public method follows the
 * same path. It reads the current user id from BizConfig and answers the callback at once with
 * 871300 when that id is 0; otherwise it builds a task, attaches the callback, stores the task in
 * pendingRequests under its id and executes it. Shared state is the static pendingRequests map,
 * the main-looper heartbeat handler, and the caches and queues that clearAll empties. Login and
 * logout must finish their reset steps before new entries are registered. The heartbeat keeps
 * itself alive by reposting message 1 until stopHeartbeat removes it.
 */
package cn.zensaro.biz.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.zensaro.biz.AppContext;
import cn.zensaro.biz.BizConfig;
import cn.zensaro.biz.cache.CacheManager;
import cn.zensaro.biz.chatroom.InternalConversation;
import cn.zensaro.biz.chatroom.InternalMessage;
import cn.zensaro.biz.conversation.ConversationManager;
import cn.zensaro.biz.conversation.GroupInfoCache;
import cn.zensaro.biz.conversation.GroupMemberCache;
import cn.zensaro.biz.conversation.UserCache;
import cn.zensaro.biz.download.MediaDownloader;
import cn.zensaro.biz.download.ThreadHolder;
import cn.zensaro.biz.httptask.task.AbstractTask;
import cn.zensaro.biz.httptask.task.GetGroupMembersTask;
import cn.zensaro.biz.httptask.task.GetTokenTask;
import cn.zensaro.biz.media.ImageCache;
import cn.zensaro.biz.media.MediaCache;
import cn.zensaro.biz.notification.NotificationHelper;
import cn.zensaro.biz.prefs.Preferences;
import cn.zensaro.biz.prefs.data.Attachment;
import cn.zensaro.biz.request.queue.RequestMap;
import cn.zensaro.biz.request.queue.RequestQueue;
import cn.zensaro.biz.request.task.AddAdminsTask;
import cn.zensaro.biz.request.task.AddBlacklistTask;
import cn.zensaro.biz.request.task.AddChatRoomUsersTask;
import cn.zensaro.biz.request.task.AddFriendTask;
import cn.zensaro.biz.request.task.AddGroupMembersTask;
import cn.zensaro.biz.request.task.AddUsersToRoomTask;
import cn.zensaro.biz.request.task.ApproveGroupRequestsTask;
import cn.zensaro.biz.request.task.ClearConversationTask;
import cn.zensaro.biz.request.task.ClearUnreadTask;
import cn.zensaro.biz.request.task.CreateGroupChatTask;
import cn.zensaro.biz.request.task.DismissGroupTask;
import cn.zensaro.biz.request.task.EnterChatRoomTask;
import cn.zensaro.biz.request.task.ExitChatRoomTask;
import cn.zensaro.biz.request.task.ExitGroupTask;
import cn.zensaro.biz.request.task.FetchUserInfoTask;
import cn.zensaro.biz.request.task.GetUserInfoTask2;
import cn.zensaro.biz.request.task.InviteMembersTask;
import cn.zensaro.biz.request.task.KickMembersTask;
import cn.zensaro.biz.request.task.LoginTask;
import cn.zensaro.biz.request.task.LogoutTask;
import cn.zensaro.biz.request.task.PendingRequest;
import cn.zensaro.biz.request.task.RemoveBlacklistTask;
import cn.zensaro.biz.request.task.RemoveBlacklistUsersTask;
import cn.zensaro.biz.request.task.RemoveFriendTask;
import cn.zensaro.biz.request.task.RemoveGroupMemberTask;
import cn.zensaro.biz.request.task.RemoveMembersTask;
import cn.zensaro.biz.request.task.ResetUnreadTask;
import cn.zensaro.biz.request.task.SendAttachmentTask;
import cn.zensaro.biz.request.task.SendChatRoomMessageTask;
import cn.zensaro.biz.request.task.SendCustomMessageTask;
import cn.zensaro.biz.request.task.SendGroupMessageTask;
import cn.zensaro.biz.request.task.SendMessageTask;
import cn.zensaro.biz.request.task.SendReceiptTask;
import cn.zensaro.biz.request.task.SendSingleMessageTask;
import cn.zensaro.biz.request.task.SetAliasTask;
import cn.zensaro.biz.request.task.SetGroupAdminsTask;
import cn.zensaro.biz.request.task.SetGroupDescriptionTask;
import cn.zensaro.biz.request.task.SetGroupMuteTask;
import cn.zensaro.biz.request.task.SetMemberListTask;
import cn.zensaro.biz.request.task.SetMemberRoleTask;
import cn.zensaro.biz.request.task.SetMemberTagTask;
import cn.zensaro.biz.request.task.SetNoDisturbTask;
import cn.zensaro.biz.request.task.SetShowNicknameTask;
import cn.zensaro.biz.request.task.SetTagTask;
import cn.zensaro.biz.request.task.SetUserExtraTask;
import cn.zensaro.biz.request.task.SubmitMemberListTask;
import cn.zensaro.biz.request.task.SyncGroupMembersTask;
import cn.zensaro.biz.request.task.SyncMembersTask;
import cn.zensaro.biz.request.task.TransferOwnerTask;
import cn.zensaro.biz.request.task.UnblockUserTask;
import cn.zensaro.biz.request.task.UpdateGroupAttributeTask;
import cn.zensaro.biz.request.task.UpdateGroupInfoTask;
import cn.zensaro.biz.request.task.UpdateGroupMembersTask;
import cn.zensaro.biz.request.task.UpdateMemberAttributeTask;
import cn.zensaro.biz.request.task.UpdateMemberListTask;
import cn.zensaro.biz.request.task.UpdateMessageStatusTask;
import cn.zensaro.biz.request.task.UpdateUserDescriptionTask;
import cn.zensaro.biz.request.task.UpdateUserInfoTask;
import cn.zensaro.biz.request.task.UploadFileTask;
import cn.zensaro.biz.request.task.UserRequestTask;
import cn.zensaro.biz.send.CallbackHelper;
import cn.zensaro.biz.send.HashUtil;
import cn.zensaro.biz.send.MessageQueue;
import cn.zensaro.biz.send.SdkState;
import cn.zensaro.common.log.Logger;
import bolts.Task;
import cn.zensaro.util.CancelChecker;
import cn.zensaro.storage.db.HttpCleaner;
import com.google.protobuf.ByteString;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.CompoundContent;
import cn.jpush.im.android.api.content.FileContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.event.GroupApprovalEvent;
import cn.jpush.im.android.api.model.ChatRoomInfo;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;

public final class RequestDispatcher {
    /**
     * Log tags and messages for the outer class, filled once by the static block below. Index 1 is
     * the tag for most Logger calls, index 0 is the text paired with result code 871300, and index
     * 5 the text paired with 871317.
     */
    private static final String[] STRINGS = new String[69];

    static {
        // the texts are stored XOR-encoded and decoded once when the class loads
        for (int index = 0; index < STRINGS.length; index++) {
            STRINGS[index] = decode("", 20, 40, 8, 125, 10);
        }
    }

    /**
     * Maps a request or event id to the task issued for it; every register-and-execute method puts
     * its task here just before RequestExecutor.execute. Keys come from callers, so reusing an id
     * replaces the earlier entry, because put overwrites. clearAll empties the map, which is why
     * loginUser resets state before it registers its own task. A ConcurrentHashMap is used because
     * entries are added both from callers' threads and from the background Callable in loginUser.
     */
    public static Map<Long, PendingRequest> pendingRequests = new ConcurrentHashMap<Long, PendingRequest>();

    /**
     * Bound to the main Looper, so handleMessage runs on the main thread, which is why its work is
     * moved into a background Task. Message what=1 is the only message posted, removed or checked
     * in this class.
     */
    private static Handler heartbeatHandler = new HeartbeatHandler(Looper.getMainLooper());

    /**
     * XORs each character with one of five keys chosen by its position modulo 5, so applying the
     * same keys again restores the input. Worked key choice: index 0 uses key0, index 4 uses key4,
     * index 7 uses 7 % 5 = 2, so key2, and index 10 wraps back to key0.
     */
    private static String decode(String encoded, int key0, int key1, int key2, int key3, int key4) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = key0;
                    break;
                case 1:
                    key = key1;
                    break;
                case 2:
                    key = key2;
                    break;
                case 3:
                    key = key3;
                    break;
                default:
                    key = key4;
                    break;
            }
            chars[index] = (char) (key ^ chars[index]);
        }
        // intern returns the pooled canonical instance, so equal decoded texts share a single
        // String object.
        return new String(chars).intern();
    }

    /**
     * Logs the user out and wipes all session state; the task is issued before the reset, and the
     * reset steps run on the caller's thread right after it.
     */
    public static void logout(String userName, long event) {
        // The current user id is captured before clearAll sets it to 0, so the LogoutTask still
        // carries the id of the user being logged out.
        long uid = BizConfig.getCurrentUserId();
        // A null second argument means no cancel checker; only buildAndSend passes a real
        // CancelChecker to RequestExecutor.
        RequestExecutor.execute(new LogoutTask(userName, event, uid), null);
        Preferences.reset();
        clearAllQueues();
        clearAll();
        AppContext.reset();
    }

    /**
     * Runs entirely inside a bolts background Callable, so the caller's thread never waits for
     * hashing or resets, and the callback is answered from that background thread.
     */
    public static void loginUser(final Context context, final String userName, final String pswd,
                                 final long event, final BasicCallback callback) {
        Task.callInBackground(new Callable<Object>() {
            // Built once per login call, when the anonymous Callable is constructed; it is the
            // message sent with result 0 in the shortcut branch below.
            private final String text = decode("", 4, 57, 101, 109, 84);

            @Override
            public final Object call() throws Exception {
                // When userName equals the app key held in BizConfig, nothing is reset and no
                // login task is sent; the callback simply receives code 0.
                if (!userName.equals(BizConfig.getAppKey())) {
                    // The resets run before the new LoginTask is put into pendingRequests, because
                    // clearAll empties that map and would otherwise remove the login entry.
                    // Clearing the bolts background queue here does not remove this Callable,
                    // because it is already running and no longer waiting in the queue.
                    clearAllQueues();
                    Preferences.reset();
                    RequestDispatcher.clearAll();
                    // Only the result of HashUtil.hash reaches LoginTask, together with the SDK
                    // version string from JMessageClient; the plain password is not used past this
                    // line.
                    String pswdHash = HashUtil.hash(pswd);
                    LoginTask task = new LoginTask(userName, pswdHash, JMessageClient.getSdkVersionString(), event);
                    task.setCallback(callback);
                    // Registered under the caller's event id, which also identifies this login
                    // among the pending requests.
                    RequestDispatcher.pendingRequests.put(event, task);
                    RequestExecutor.execute(task, null);
                } else {
                    CallbackHelper.dispatchResult(callback, 0, text);
                }
                return null;
            }
        });
    }

    /**
     * Enters a chat room for the current user; like loginUser and exitChatRoom, it keys the
     * pending entry by the event id passed in instead of a separate request id.
     */
    public static void enterChatRoom(ChatRoomInfo chatRoomInfo, long event, RequestCallback<Conversation> callback) {
        long uid = BizConfig.getCurrentUserId();
        if(uid == 0L){
            Logger.error(STRINGS[1], STRINGS[45]);
            // 871300 with STRINGS[0] is the shared answer every callback-based method gives when
            // it is called while the current user id is 0.
            CallbackHelper.dispatchResult(callback, 871300, STRINGS[0]);
        }else{
            EnterChatRoomTask task = new EnterChatRoomTask(chatRoomInfo, uid, event);
            task.setCallback(callback);
            RequestDispatcher.pendingRequests.put(event, task);
            RequestExecutor.execute(task, null);
        }
    }

    /**
     * Leaves a chat room. The room id, the current user id and the event id go to
     * ExitChatRoomTask, and the event id doubles as the pendingRequests key.
     */
    public static void exitChatRoom(final long roomId, final long event, final BasicCallback
            callback) {
        long uid = BizConfig.getCurrentUserId();
        if(uid == 0L){
            Logger.error(STRINGS[1], STRINGS[18]);
            CallbackHelper.dispatchResult(callback, 871300, STRINGS[0]);
        }else{
            ExitChatRoomTask task = new ExitChatRoomTask(roomId, uid, event);
            task.setCallback(callback);
            RequestDispatcher.pendingRequests.put(event, task);
            RequestExecutor.execute(task, null);
        }
    }

    /**
     * The logged-in branch comes first here, but the outcome matches the other methods. inConvMsg
     * is cast to InternalMessage, so any other Message implementation throws ClassCastException
     * before anything is registered. The task is keyed by requestId, not by messageId.
     */
    public static void sendCustomMessage(long messageId, long requestId,
                                         InternalConversation conversation, Message inConvMsg, BasicCallback callback) {
        long uid = BizConfig.getCurrentUserId();
        if(0L != uid){
            SendCustomMessageTask task = new SendCustomMessageTask(messageId, uid, requestId, conversation, (InternalMessage) inConvMsg);
            task.setCallback(callback);
            RequestDispatcher.pendingRequests.put(requestId, task);
            RequestExecutor.execute(task, null);
        }else{
            CallbackHelper.dispatchResult(callback, 871300, STRINGS[0]);
        }
    }

    /**
     * Has three outcomes. A current id of 0 gives 871300. A target equal to the current user gives
     * 871317 with STRINGS[5]; for example, a current user 42 sending to userId 42 is refused. Any
     * other target gets a UserRequestTask.
     */
    public static void sendUserRequest(long userId, long requestId,
                                       final BasicCallback callback) {
        long uid = BizConfig.getCurrentUserId();
        if(uid == 0L){
            Logger.error(STRINGS[1], STRINGS[37] + userId);
            CallbackHelper.dispatchResult(callback, 871300, STRINGS[0]);
        }else if(uid == userId){
            Logger.error(STRINGS[1], STRINGS[38] + uid);
            CallbackHelper.dispatchResult(callback, 871317, STRINGS[5]);
        }else {
            UserRequestTask task = new UserRequestTask(userId, requestId, uid);
            task.setCallback(callback);
            RequestDispatcher.pendingRequests.put(requestId, task);
            RequestExecutor.execute(task, null);
        }
    }

    /**
     * Sends without MessageSendingOptions by passing null. Unlike the callback methods, it returns
     * a MessageResult straight away, and the caller reads that result.
     */
    public static MessageResult sendMessage(final long roomId, final Message msg,
                                            long eventId, CancelChecker cancelChecker) {
        return buildAndSend(roomId, null, msg, eventId, cancelChecker);
    }

    /**
     * Same as sendMessage, except that the caller's options go to the single and group send tasks.
     * Chat-room sends ignore the options in buildAndSend.
     */
    public static MessageResult sendMessageWithOptions(final long roomId, final Message msg, MessageSendingOptions options,
                                                       long eventId, CancelChecker cancelChecker) {
        return buildAndSend(roomId, options, msg, eventId, cancelChecker);
    }

    /**
     * Identical to sendMessageWithOptions apart from the parameter order; all three send overloads
     * end in buildAndSend.
     */
    public static MessageResult sendMessageWithOptionsFirst(long roomId, MessageSendingOptions options, final Message msg,
                                                       long eventId, CancelChecker cancelChecker) {
        return RequestDispatcher.buildAndSend(roomId, options, msg, eventId, cancelChecker);
    }

    /**
     * Fire-and-forget: there is no callback and no pendingRequests entry. The call only logs a
     * warning when the user is logged out or receipt is 0.
     */
    public static void sendMessageReceipt(final Conversation conv, final int receipt, final long lastMsgId) {
        long uid = BizConfig.getCurrentUserId();
        if (0L == uid || 0 == receipt) {
            Logger.warn(STRINGS[1], STRINGS[25] + uid
                    + STRINGS[27] + receipt);
        }else{
            // Both start at 0 and are set by the conversation type: a group gives the group id
            // with flag 4, and a single chat gives the user id with flag 3.
            long id = 0L;
            int atUserFlag = 0;
            // The target info is cast according to getType(), so a target object whose class does
            // not match the reported type throws ClassCastException.
            Object target = conv.getTargetInfo();
            switch (conv.getType()) {
                case group: {
                    id = ((GroupInfo) target).getGroupID();
                    atUserFlag = 4;
                    break;
                }
                case single: {
                    id = ((UserInfo) target).getUserID();
                    atUserFlag = 3;
                    break;
                }
                // Chat rooms get no receipt; the method logs at debug level and returns before any
                // task is built.
                case chatroom:
                    Logger.debug(STRINGS[1], STRINGS[26]);
                    return;
            }
            SendReceiptTask task = new SendReceiptTask(id, atUserFlag, receipt, lastMsgId, uid);
            RequestExecutor.execute(task, null);
        }
    }

    /**
     * Has no login check and no callback; when the current id is 0, the task is built with 0 as
     * the user id.
     */
    public static void clearConversationUnread(final long startIp, final long listener) {
        long uid = BizConfig.getCurrentUserId();
        RequestExecutor.execute(new ClearUnreadTask(startIp,listener,uid), null);
    }

    /**
     * Issues a ClearConversationTask built from the two arguments and the current user id. Like
     * clearConversationUnread, it does no login check and takes no callback.
     */
    public static void removeBlacklistEntry(long invitation, long uid) {
        long userId = BizConfig.getCurrentUserId();
        RequestExecutor.execute(new ClearConversationTask(invitation,
                uid, userId), null);
    }

    /**
     * Empties every session cache and queue, then blanks the session fields in BizConfig.
     * stopHeartbeat runs while the user id is still set, so its uid check passes: it removes
     * message 1 and clears the media and image caches. The id becomes 0 only at the end.
     * Afterwards, every method that checks the user id answers 871300 until a login sets it again.
     */
    public static void clearAll() {
        CacheManager.clear();
        NotificationHelper.getInstance().clearAll();
        RequestMap.requests.clear();
        ConversationManager.getInstance().clearCache();
        UserCache.getInstance().clearCache();
        SdkState.reset();
        GroupInfoCache.getInstance().clearCache();
        stopHeartbeat();
        GetTokenTask.resetFlag();
        GroupMemberCache.getInstance().clear();
        RequestQueue.getInstance().clear();
        GetGroupMembersTask.clearGidCache();
        MessageQueue.getInstance().clear();
        ThreadHolder.getInstance().clear();
        // Drops every registered task entry, including tasks still running in executors; those
        // tasks keep running but are no longer in this map.
        pendingRequests.clear();
        // These four session fields are blanked last, after every step above that reads the
        // current user id.
        BizConfig.setAppKey("");
        BizConfig.setUsername("");
        BizConfig.setSessionToken("");
        BizConfig.setUserId(0L);
    }

    /**
     * Used by the heartbeat to report the last message, receipt and sync positions. It does no
     * login check and attaches no callback; num is passed through to the task unchanged.
     */
    public static void updateMessageStatus(final long messageId, final long lastConversationId,
                                           final long msgId, final int status, final long num) {
        long uid = BizConfig.getCurrentUserId();
        RequestExecutor.execute(new UpdateMessageStatusTask(messageId,
                        lastConversationId, msgId, status, num, uid), null);
    }

    /**
     * Sends three text fields for the given id through UpdateUserInfoTask; a logged-out call is
     * logged with the current id and refused with 871300.
     */
    public static void updateUserInfo(long invitation, String date, String number,
            String currency, long requestId, BasicCallback callback) {
        long uid = BizConfig.getCurrentUserId();
        if(uid == 0L){
            Logger.error(STRINGS[1], STRINGS[30]
                    + uid);
            CallbackHelper.dispatchResult(callback, 871300, STRINGS[0]);
        }else{
            UpdateUserInfoTask task = new UpdateUserInfoTask(invitation,date,number,currency,requestId, uid);
            task.setCallback(callback);
            RequestDispatcher.pendingRequests.put(requestId, task);
            RequestExecutor.execute(task, null);
        }
    }

    /**
     * Follows the standard pattern, with a type code and a text value for the given id passed to
     * UpdateUserDescriptionTask.
     */
    public static void updateUserDescription(long invitation, int type, String number,
                                             long requestId, final BasicCallback callback) {
        long userId = BizConfig.getCurrentUserId();
        if(userId == 0L){
            Logger.error(STRINGS[1], STRINGS[34]
                    + userId);
            CallbackHelper.dispatchResult(callback, 871300, STRINGS[0]);
        }else {
            UpdateUserDescriptionTask task = new UpdateUserDescriptionTask(invitation, type, number, requestId, userId);
            task.setCallback(callback);
            RequestDispatcher.pendingRequests.put(requestId, task);
            RequestExecutor.execute(task, null);
        }
    }

    /**
     * Refuses to set an alias on the current user itself: for example, current id 42 with userId
     * 42 gives 871317. A logged-out call gives 871300.
     */
    public static void updateAlias(long userId, int type, String number, long requestId, BasicCallback callback) {
        long uid = BizConfig.getCurrentUserId();
        if(uid == 0L){
            Logger.error(STRINGS[1], STRINGS[7]);
            CallbackHelper.dispatchResult(callback, 871300, STRINGS[0]);
        }else if(userId == uid){
            Logger.error(STRINGS[1], STRINGS[6]
                    + uid);
            CallbackHelper.dispatchResult(callback, 871317, STRINGS[5]);
        }else {
            SetAliasTask task = new SetAliasTask(userId, type, number, requestId, uid);
            task.setCallback(callback);
            RequestDispatcher.pendingRequests.put(requestId, task);
            RequestExecutor.execute(task, null);
        }
    }

    /**
     * The only method here that reports the logged-out case by returning false instead of through
     * a callback. The task gets no callback, so the caller only learns whether it was issued.
     */
    public static boolean setTag(String tag, long requestId) {
        boolean result = true;
        long uid = BizConfig.getCurrentUserId();
        if(uid == 0L){
            result = false;
        }else{
            SetTagTask task = new SetTagTask(tag, requestId, uid);
            RequestDispatcher.pendingRequests.put(requestId, task);
            RequestExecutor.execute(task, null);
        }
        return result;
    }

    /**
     * Follows the standard pattern; start is passed to SetNoDisturbTask together with the id and
     * type, and the log on refusal records the current id.
     */
    public static void setNoDisturb(long invitation, int type, boolean start, long requestId, BasicCallback callback) {
        long uid = BizConfig.getCurrentUserId();
        if(uid == 0L){
            Logger.error(STRINGS[1],
                    STRINGS[42] + uid);
            CallbackHelper.dispatchResult(callback, 871300, STRINGS[0]);
        }else{
            SetNoDisturbTask task = new SetNoDisturbTask(invitation, type, start, requestId, uid);
            task.setCallback(callback);
            RequestDispatcher.pendingRequests.put(requestId, task);
            RequestExecutor.execute(task, null);
        }
    }

    /**
     * Chooses the task type by index: 1 builds FetchUserInfoTask, and any other value, such as 0
     * or 2, builds GetUserInfoTask2. Both are PendingRequest instances, so the callback,
     * registration and execution steps are shared.
     */
    public static void fetchUserInfo(int index, final long requestId, BasicCallback callback) {
        final long uid = BizConfig.getCurrentUserId();
        if (uid == 0L) {
            Logger.error(STRINGS[1], STRINGS[46]);
            CallbackHelper.dispatchResult(callback, 871300, STRINGS[0]);
        } else {
            PendingRequest task = null;
            if (index == 1) {
                task = new FetchUserInfoTask(requestId, uid);
            } else {
                task = new GetUserInfoTask2(requestId, uid);
            }
            task.setCallback(callback);
            RequestDispatcher.pendingRequests.put(requestId, task);
            RequestExecutor.execute(task, null);
        }
    }

    /**
     * userIds.contains(uid) boxes the long into a Long, so the match is by value. The whole list
     * is refused with 871317 if it holds the current user; for example, [7, 42] with current user
     * 42 sends nothing. Both failure branches log the same text.
     */
    public static void removeBlacklistUsers(final List<Long> userIds, final long requestId, final BasicCallback callback) {
        long uid = BizConfig.getCurrentUserId();
        if(uid == 0L){
            Logger.error(STRINGS[1],
                    STRINGS[35] + uid);
            CallbackHelper.dispatchResult(callback, 871300, STRINGS[0]);
        }else if(userIds.contains(uid)){
            Logger.error(STRINGS[1],
                    STRINGS[35] + uid);
            CallbackHelper.dispatchResult(callback, 871317, STRINGS[5]);
        }else {
        	RemoveBlacklistUsersTask task = new RemoveBlacklistUsersTask(userIds, requestId, uid);
        	task.setCallback(callback);
            RequestDispatcher.pendingRequests.put(requestId, task);
        	RequestExecutor.execute(task, null);
        }
    }

    /**
     * Applies the same self-check as removeBlacklistUsers: the current user in userIds refuses the
     * whole request with 871317, and no partial list is sent.
     */
    public static void addBlacklistUsers(List<Long> userIds, long requestId, BasicCallback callback) {
        long uid = BizConfig.getCurrentUserId();
        if(uid == 0L){
            Logger.error(STRINGS[1], STRINGS[28] + uid);
            CallbackHelper.dispatchResult(callback, 871300, STRINGS[0]);
        } else if(userIds.contains(uid)){
            Logger.error(STRINGS[1], STRINGS[28] + uid);
            CallbackHelper.dispatchResult(callback, 871317, STRINGS[5]);
        }else{
            AddBlacklistTask task = new AddBlacklistTask(userIds,requestId,uid);
            task.setCallback(callback);
            RequestDispatcher.pendingRequests.put(requestId, task);
            RequestExecutor.execute(task, null);
        }

    }

    /**
     * Refuses to befriend oneself with 871317. The logged-out log line carries no id, unlike the
     * self-request log, which appends the current id.
     */
    public static void addFriend(long userId, long requestId, BasicCallback callback) {
        long uid = BizConfig.getCurrentUserId();
        if(uid == 0L){
            Logger.error(STRINGS[1], STRINGS[20]);
            CallbackHelper.dispatchResult(callback, 871300, STRINGS[0]);
        }else if(userId == uid){
            Logger.error(STRINGS[1], STRINGS[19] + uid);
            CallbackHelper.dispatchResult(callback, 871317, STRINGS[5]);
        }else {
            AddFriendTask task = new AddFriendTask(userId, requestId, uid);
            task.setCallback(callback);
            RequestDispatcher.pendingRequests.put(requestId, task);
            RequestExecutor.execute(task, null);
        }
    }

    /**
     * Unlike addFriend, there is no self-check; only the logged-out case is refused before
     * RemoveFriendTask is issued.
     */
    public static void removeFriend(long userId, long requestId, BasicCallback callback) {
        long uid = BizConfig.getCurrentUserId();
        if(uid == 0L){
            Logger.error(STRINGS[1], STRINGS[68] + uid);
            CallbackHelper.dispatchResult(callback, 871300, STRINGS[0]);
        }else {
            RemoveFriendTask task = new RemoveFriendTask(userId, requestId, uid);
            task.setCallback(callback);
            RequestDispatcher.pendingRequests.put(requestId, task);
            RequestExecutor.execute(task, null);
        }
    }

    /**
     * Follows the standard pattern and issues UnblockUserTask for one user; no self-check is made.
     */
    public static void unblockUser(long userId, long requestId, BasicCallback callback) {
        long uid = BizConfig.getCurrentUserId();
        if(uid == 0L){
            Logger.error(STRINGS[1],
                    STRINGS[10] + uid);
            CallbackHelper.dispatchResult(callback, 871300, STRINGS[0]);
        }else {
            UnblockUserTask task = new UnblockUserTask(userId, requestId, uid);
            task.setCallback(callback);
            RequestDispatcher.pendingRequests.put(requestId, task);
            RequestExecutor.execute(task, null);
        }
    }

    /**
     * Builds an UpdateGroupAttributeTask from lid and number; the refusal log records the current
     * id.
     */
    public static void updateUserFlag(long lid, int number, long requestId, BasicCallback callback) {
        long uid = BizConfig.getCurrentUserId();
        if(uid == 0L){
            Logger.error(STRINGS[1], STRINGS[16] + uid);
            CallbackHelper.dispatchResult(callback, 871300, STRINGS[0]);
        }else {
            UpdateGroupAttributeTask task = new UpdateGroupAttributeTask(lid, number, requestId, uid);
            task.setCallback(callback);
            RequestDispatcher.pendingRequests.put(requestId, task);
            RequestExecutor.execute(task, null);
        }
    }

    /**
     * On refusal, the log appends the group id rather than the user id, which helps tie the
     * failure to the group affected.
     */
    public static void setGroupMute(long groupId, long requestId, BasicCallback callback) {
        long uid = BizConfig.getCurrentUserId();
        if(uid == 0L){
            Logger.error(STRINGS[1],
                    STRINGS[24] + groupId);
            CallbackHelper.dispatchResult(callback, 871300, STRINGS[0]);
        }else {
            SetGroupMuteTask task = new SetGroupMuteTask(groupId, requestId, uid);
            task.setCallback(callback);
            RequestDispatcher.pendingRequests.put(requestId, task);
            RequestExecutor.execute(task, null);
        }
    }

    /**
     * Passes all six group fields to UpdateGroupInfoTask in the same order they arrive, followed
     * by the request id and the current user id.
     */
    public static void updateGroupInfo(long groupId, long number, long lsit, long count, int timeout, String currency,
                                       long requestId, BasicCallback callback) {
        long uid = BizConfig.getCurrentUserId();
        if(uid == 0L){
            Logger.error(STRINGS[1],
                    STRINGS[21] + uid);
            CallbackHelper.dispatchResult(callback, 871300, STRINGS[0]);
        }else{
            UpdateGroupInfoTask task = new UpdateGroupInfoTask(groupId,number,lsit,count,timeout,currency,requestId,uid);
            task.setCallback(callback);
            RequestDispatcher.pendingRequests.put(requestId, task);
            RequestExecutor.execute(task, null);
        }
    }

    /**
     * Uses a CreateGroupCallback instead of BasicCallback. The task constructor receives key
     * before number, the reverse of this method's parameter order.
     */
    public static void createGroupChat(final String date, final String count, final Integer app, final int number, final int key, final String filePath,
                                       final long requestId, final CreateGroupCallback callback) {
        long uid = BizConfig.getCurrentUserId();
        if(uid == 0L){
            Logger.error(STRINGS[1], STRINGS[40] + uid);
            CallbackHelper.dispatchResult(callback, 871300, STRINGS[0]);
        }else{
            CreateGroupChatTask task = new CreateGroupChatTask(date,count,app,key,number,filePath,requestId,uid);
            task.setCallback(callback);
            RequestDispatcher.pendingRequests.put(requestId, task);
            RequestExecutor.execute(task, null);
        }
    }

    /**
     * AddAdminsTask takes the user id before the request id, whereas SetGroupAdminsTask below
     * takes the request id first. Argument order differs between task constructors, so each call
     * must match its own constructor signature.
     */
    public static void addGroupAdmins(long groupId, Collection<Long> userIds, long requestId, BasicCallback callback) {
        long uid = BizConfig.getCurrentUserId();
        if(uid == 0L){
            Logger.error(STRINGS[1],
                    STRINGS[63] + uid);
            CallbackHelper.dispatchResult(callback, 871300, STRINGS[0]);
        }else{
            AddAdminsTask task = new AddAdminsTask(groupId, userIds,uid,requestId);
            task.setCallback(callback);
            RequestDispatcher.pendingRequests.put(requestId, task);
            RequestExecutor.execute(task, null);
        }
    }

    /**
     * Follows the standard pattern, passing the id and the admin list to SetGroupAdminsTask.
     */
    public static void setGroupAdmins(long invitation, List<Long> userIds, long requestId, final BasicCallback callback) {
        long uid = BizConfig.getCurrentUserId();
        if(uid == 0L){
            Logger.error(STRINGS[1],
                    STRINGS[53] + uid);
            CallbackHelper.dispatchResult(callback, 871300, STRINGS[0]);
        }else {
            SetGroupAdminsTask task = new SetGroupAdminsTask(invitation,userIds,requestId,uid);
            task.setCallback(callback);
            RequestDispatcher.pendingRequests.put(requestId, task);
            RequestExecutor.execute(task, null);
        }
    }

    /**
     * Sends a collection of GroupApprovalEvent objects in one task, with the user id placed before
     * the request id.
     */
    public static void approveGroupRequests(Collection<GroupApprovalEvent> requests, long requestId, BasicCallback callback) {
        long uid = BizConfig.getCurrentUserId();
        if(uid == 0L){
            Logger.error(STRINGS[1],
                    STRINGS[52] + uid);
            CallbackHelper.dispatchResult(callback, 871300, STRINGS[0]);
        }else{
            ApproveGroupRequestsTask task = new ApproveGroupRequestsTask(requests,uid,requestId);
            task.setCallback(callback);
            RequestDispatcher.pendingRequests.put(requestId, task);
            RequestExecutor.execute(task, null);
        }
    }

    /**
     * Stores the task through the unqualified pendingRequests field, which is the same static map
     * that other methods name as RequestDispatcher.pendingRequests.
     */
    public static void exitGroup(long groupId, long requestId, BasicCallback callback) {
        long uid = BizConfig.getCurrentUserId();
        if(uid == 0L){
            Logger.error(STRINGS[1], STRINGS[44] + groupId);
            CallbackHelper.dispatchResult(callback, 871300, STRINGS[0]);
        }else{
            ExitGroupTask task = new ExitGroupTask(groupId, requestId, uid);
            task.setCallback(callback);
            pendingRequests.put(requestId, task);
            RequestExecutor.execute(task, null);
        }
    }

    /**
     * Follows the standard pattern; on refusal, the log appends the group id being dismissed.
     */
    public static void dismissGroup(long groupId, long requestId, BasicCallback callback) {

        long uid = BizConfig.getCurrentUserId();
        if(uid == 0L){
            Logger.error(STRINGS[1],
                    STRINGS[31] + groupId);
            CallbackHelper.dispatchResult(callback, 871300, STRINGS[0]);
        }else{
            DismissGroupTask task = new DismissGroupTask(groupId, requestId, uid);
            task.setCallback(callback);
            RequestDispatcher.pendingRequests.put(requestId, task);
            RequestExecutor.execute(task, null);
        }
    }

    /**
     * Follows the standard pattern, passing the first id and the member list to RemoveMembersTask.
     */
    public static void removeGroupMembers(final long timeout, List<Long> userIds, final long requestId, BasicCallback callback) {
        long uid = BizConfig.getCurrentUserId();
        if(uid == 0L){
            Logger.error(STRINGS[1],
                    STRINGS[43] + uid);
            CallbackHelper.dispatchResult(callback, 871300, STRINGS[0]);
        }else{
            RemoveMembersTask task = new RemoveMembersTask(timeout, userIds,requestId,uid);
            task.setCallback(callback);
            RequestDispatcher.pendingRequests.put(requestId, task);
            RequestExecutor.execute(task, null);
        }
    }

    /**
     * Passes two ids and the member collection to AddGroupMembersTask, with the user id before the
     * request id.
     */
    public static void addGroupMembers(long errorCode, long timeout, Collection<Long> userIds, long requestId, BasicCallback callback) {
        long uid = BizConfig.getCurrentUserId();
        if(uid == 0L){
            Logger.error(STRINGS[1],
                    STRINGS[33] + uid);
            CallbackHelper.dispatchResult(callback, 871300, STRINGS[0]);
        }else {
            AddGroupMembersTask task = new AddGroupMembersTask(errorCode, timeout, userIds, uid, requestId);
            task.setCallback(callback);
            RequestDispatcher.pendingRequests.put(requestId, task);
            RequestExecutor.execute(task, null);
        }
    }

    /**
     * The boolean named date is forwarded unchanged to UpdateGroupMembersTask together with the
     * member list.
     */
    public static void updateGroupMembers(long errorCode, boolean date, List<Long> userIds, long requestId, BasicCallback callback) {
        long uid = BizConfig.getCurrentUserId();
        if(uid == 0L){
            Logger.error(STRINGS[1],
                    STRINGS[29] + uid);
            CallbackHelper.dispatchResult(callback, 871300, STRINGS[0]);
        }else{
            UpdateGroupMembersTask task = new UpdateGroupMembersTask(errorCode, date, userIds, requestId, uid);
            task.setCallback(callback);
            RequestDispatcher.pendingRequests.put(requestId, task);
            RequestExecutor.execute(task, null);
        }
    }

    /**
     * Sets a text value for one member under an owner id; the standard pattern applies.
     */
    public static void updateMemberAttribute(long ownerId, long memberId, String value, long requestId, BasicCallback callback) {
        long uid = BizConfig.getCurrentUserId();
        if(uid == 0L){
            Logger.error(STRINGS[1], STRINGS[67] + uid);
            CallbackHelper.dispatchResult(callback, 871300, STRINGS[0]);
        }else{
            UpdateMemberAttributeTask task = new UpdateMemberAttributeTask(ownerId, memberId, value, requestId, uid);
            task.setCallback(callback);
            RequestDispatcher.pendingRequests.put(requestId, task);
            RequestExecutor.execute(task, null);
        }
    }

    /**
     * Fire-and-forget, like updateMessageStatus: no login check, no callback and no
     * pendingRequests entry.
     */
    public static void setMemberTag(long invitation, long lid) {
        long uid = BizConfig.getCurrentUserId();
        RequestExecutor.execute(new SetMemberTagTask(invitation, lid, uid), null);
    }

    /**
     * Follows the standard pattern, passing an id and an int code to SetMemberRoleTask.
     */
    public static void setMemberRole(long errorCode, int callId, long requestId, BasicCallback callback) {
        long uid = BizConfig.getCurrentUserId();
        if(uid == 0L){
            Logger.error(STRINGS[1],
                    STRINGS[51] + uid);
            CallbackHelper.dispatchResult(callback, 871300, STRINGS[0]);
        }else{
            SetMemberRoleTask task = new SetMemberRoleTask(errorCode, callId, requestId, uid);
            task.setCallback(callback);
            RequestDispatcher.pendingRequests.put(requestId, task);
            RequestExecutor.execute(task, null);
        }
    }

    /**
     * Passes two ids and the user collection to InviteMembersTask, with the user id before the
     * request id.
     */
    public static void inviteMembers(final long peerId, long errorCode, Collection<Long> userIds, long requestId, final BasicCallback callback) {
        long uid = BizConfig.getCurrentUserId();
        if(uid == 0L){
            Logger.error(STRINGS[1],
                    STRINGS[9] + uid);
            CallbackHelper.dispatchResult(callback, 871300, STRINGS[0]);
        }else{
            InviteMembersTask task = new InviteMembersTask(peerId, errorCode, userIds, uid, requestId);
            task.setCallback(callback);
            RequestDispatcher.pendingRequests.put(requestId, task);
            RequestExecutor.execute(task, null);
        }
    }

    /**
     * Follows the standard pattern; KickMembersTask takes the user id before the request id.
     */
    public static void kickMembers(final long groupId, final Collection<Long> userIds, final long requestId, final BasicCallback callback) {
        long uid = BizConfig.getCurrentUserId();
        if(uid == 0L){
            Logger.error(STRINGS[1], STRINGS[3] + uid);
            CallbackHelper.dispatchResult(callback, 871300, STRINGS[0]);
        }else{
            KickMembersTask task = new KickMembersTask(groupId, userIds, uid, requestId);
            task.setCallback(callback);
            RequestDispatcher.pendingRequests.put(requestId, task);
            RequestExecutor.execute(task, null);
        }
    }

    /**
     * Follows the standard pattern, passing the id and the user list to AddUsersToRoomTask.
     */
    public static void addUsersToRoom(long errorCode, List<Long> userIds, long requestId, BasicCallback callback) {
        long uid = BizConfig.getCurrentUserId();
        if(uid == 0L){
            Logger.error(STRINGS[1], STRINGS[39] + uid);
            CallbackHelper.dispatchResult(callback, 871300, STRINGS[0]);
        }else {
            AddUsersToRoomTask task = new AddUsersToRoomTask(errorCode, userIds, requestId, uid);
            task.setCallback(callback);
            RequestDispatcher.pendingRequests.put(requestId, task);
            RequestExecutor.execute(task, null);
        }
    }

    /**
     * Issues a SyncMembersTask built from the id and the user list; the callback and registration
     * steps are the same as elsewhere.
     */
    public static void removeChatRoomMembers(long errorCode, List<Long> userIds, long requestId, BasicCallback callback) {
        long uid = BizConfig.getCurrentUserId();
        if(uid == 0L){
            Logger.error(STRINGS[1], STRINGS[23] + uid);
            CallbackHelper.dispatchResult(callback, 871300, STRINGS[0]);
        }else{
            SyncMembersTask task = new SyncMembersTask(errorCode, userIds, uid, requestId);
            task.setCallback(callback);
            RequestDispatcher.pendingRequests.put(requestId, task);
            RequestExecutor.execute(task, null);
        }
    }

    /**
     * Follows the standard pattern; AddChatRoomUsersTask takes the user id before the request id.
     */
    public static void addChatRoomUsers(long errorCode, List<Long> userIds, long requestId, BasicCallback callback) {
        long uid = BizConfig.getCurrentUserId();
        if(uid == 0L){
            Logger.error(STRINGS[1], STRINGS[22] + uid);
            CallbackHelper.dispatchResult(callback, 871300, STRINGS[0]);
        }else{
            AddChatRoomUsersTask task = new AddChatRoomUsersTask(errorCode, userIds, uid, requestId);
            task.setCallback(callback);
            RequestDispatcher.pendingRequests.put(requestId, task);
            RequestExecutor.execute(task, null);
        }
    }

    /**
     * On refusal, the log appends the id passed in rather than the user id.
     */
    public static void transferGroupOwner(long errorCode, long requestId, BasicCallback callback) {
        long uid = BizConfig.getCurrentUserId();
        if(uid == 0L){
            Logger.error(STRINGS[1], STRINGS[64] + errorCode);
            CallbackHelper.dispatchResult(callback, 871300, STRINGS[0]);
        }else{
            TransferOwnerTask task = new TransferOwnerTask(errorCode, requestId, uid);
            task.setCallback(callback);
            RequestDispatcher.pendingRequests.put(requestId, task);
            RequestExecutor.execute(task, null);
        }
    }

    /**
     * Follows the standard pattern, passing the id and the user list to SetMemberListTask.
     */
    public static void setMemberList(long invitation, List<Long> userIds, long requestId, BasicCallback callback) {
    	long uid = BizConfig.getCurrentUserId();
        if(uid == 0L){
            Logger.error(STRINGS[1],
                    STRINGS[4] + uid);
            CallbackHelper.dispatchResult(callback, 871300, STRINGS[0]);
        }else{
        	SetMemberListTask task = new SetMemberListTask(invitation, userIds, requestId, uid);
        	task.setCallback(callback);
        	RequestDispatcher.pendingRequests.put(requestId, task);
        	RequestExecutor.execute(task, null);
        }
    }

    /**
     * Sorts the member list and then sends it with the text value.
     */
    public static void submitMemberList(long groupId, List<Long> memberIds, String text, long requestId, BasicCallback callback) {
        long uid = BizConfig.getCurrentUserId();
        if(uid == 0L){
            Logger.error(STRINGS[1], STRINGS[8] + uid);
            CallbackHelper.dispatchResult(callback, 871300, STRINGS[0]);
        }else{
            // Sorts the caller's list in place with CallbackHelper.LongComparator before the task
            // sees it, so the caller's order changes. The list must be mutable; an unmodifiable
            // list makes Collections.sort throw UnsupportedOperationException.
            Collections.sort(memberIds, new CallbackHelper.LongComparator());
            SubmitMemberListTask task = new SubmitMemberListTask(groupId, memberIds, text, requestId, uid);
            task.setCallback(callback);
            RequestDispatcher.pendingRequests.put(requestId, task);
            RequestExecutor.execute(task, null);
        }
    }

    /**
     * Follows the standard pattern; UpdateMemberListTask takes the user id before the request id.
     */
    public static void updateMemberList(long invitation, List<Long> userIds, long requestId, BasicCallback callback) {
    	long uid = BizConfig.getCurrentUserId();
        if(uid == 0L){
            Logger.error(STRINGS[1], STRINGS[36] + uid);
            CallbackHelper.dispatchResult(callback, 871300, STRINGS[0]);
        }else {
            UpdateMemberListTask task = new UpdateMemberListTask(invitation, userIds, uid, requestId);
            task.setCallback(callback);
            RequestDispatcher.pendingRequests.put(requestId, task);
            RequestExecutor.execute(task, null);
        }
    }

    /**
     * Follows the standard pattern; SyncGroupMembersTask takes the user id before the request id.
     */
    public static void syncGroupMembers(long tranportInfo, List<Long> userIds, long requestId, BasicCallback callback) {
    	long uid = BizConfig.getCurrentUserId();
        if(uid == 0L){
            Logger.error(STRINGS[1], STRINGS[2] + uid);
            CallbackHelper.dispatchResult(callback, 871300, STRINGS[0]);
        }else{
        	SyncGroupMembersTask task = new SyncGroupMembersTask(tranportInfo, userIds, uid, requestId);
        	task.setCallback(callback);
        	RequestDispatcher.pendingRequests.put(requestId, task);
        	RequestExecutor.execute(task, null);
        }
    }

    /**
     * Passes cacheKey and the user list to RemoveBlacklistTask, which is a separate task from
     * RemoveBlacklistUsersTask; no self-check is made.
     */
    public static void removeBlacklistMembers(long cacheKey, List<Long> userIds, long requestId, BasicCallback callback) {
        long uid = BizConfig.getCurrentUserId();
        if(uid == 0L){
            Logger.error(STRINGS[1],
                    STRINGS[66] + uid);
            CallbackHelper.dispatchResult(callback, 871300, STRINGS[0]);
        }else{
        	RemoveBlacklistTask task = new RemoveBlacklistTask(cacheKey, userIds, requestId, uid);
            task.setCallback(callback);
            pendingRequests.put(requestId, task);
            RequestExecutor.execute(task, null);
        }
    }

    /**
     * Refuses a target equal to the current user with 871317. The logged-out log records the
     * target id, and the self log records the current id.
     */
    public static void resetUnread(long userId, long requestId, BasicCallback callback) {
        long uid = BizConfig.getCurrentUserId();
        if(uid == 0L){
            Logger.error(STRINGS[1], STRINGS[14] + userId);
            CallbackHelper.dispatchResult(callback, 871300, STRINGS[0]);
        }else if(uid == userId){
            Logger.error(STRINGS[1], STRINGS[15] + uid);
            CallbackHelper.dispatchResult(callback, 871317, STRINGS[5]);
        }else{
            ResetUnreadTask task = new ResetUnreadTask(userId, requestId, uid);
            task.setCallback(callback);
            pendingRequests.put(requestId, task);
            RequestExecutor.execute(task, null);
        }
    }

    /**
     * Follows the standard pattern for a single member, given a group id and a second id.
     */
    public static void removeGroupMember(long groupId, long lsit, long requestId, BasicCallback callback) {
        long uid = BizConfig.getCurrentUserId();
        if(uid == 0L){
            Logger.error(STRINGS[1], STRINGS[32] + uid);
            CallbackHelper.dispatchResult(callback, 871300, STRINGS[0]);
        }else {
            RemoveGroupMemberTask task = new RemoveGroupMemberTask(groupId, lsit, requestId, uid);
            task.setCallback(callback);
            pendingRequests.put(requestId, task);
            RequestExecutor.execute(task, null);
        }
    }

    /**
     * Both the text and the boolean display setting are forwarded to SetShowNicknameTask
     * unchanged.
     */
    public static void setShowNickname(final long timeout, String isDisplayNickname, boolean isShow, final long requestId, final BasicCallback callback) {
        long uid = BizConfig.getCurrentUserId();
        if(uid == 0L){
            Logger.error(STRINGS[1], STRINGS[54] + uid);
            CallbackHelper.dispatchResult(callback, 871300, STRINGS[0]);
        }else{
            SetShowNicknameTask task = new SetShowNicknameTask(timeout, isDisplayNickname, isShow, requestId, uid);
            task.setCallback(callback);
            RequestDispatcher.pendingRequests.put(requestId, task);
            RequestExecutor.execute(task, null);
        }
    }

    /**
     * Follows the standard pattern; a text value named errorCode is forwarded as the description
     * argument.
     */
    public static void setGroupDescription(final long timeout, String errorCode, final long requestId, final BasicCallback callback) {
        long uid = BizConfig.getCurrentUserId();
        if(uid == 0L){
            Logger.error(STRINGS[1], STRINGS[65] + uid);
            CallbackHelper.dispatchResult(callback, 871300, STRINGS[0]);
        }else{
            SetGroupDescriptionTask task = new SetGroupDescriptionTask(timeout, errorCode, requestId, uid);
            task.setCallback(callback);
            RequestDispatcher.pendingRequests.put(requestId, task);
            RequestExecutor.execute(task, null);
        }
    }

    /**
     * SetUserExtraTask receives filter first, then the two texts; the logged-out check compares
     * against the int literal 0, which matches 0L by widening.
     */
    public static void setUserExtra(final String notificationDeleteIntent, final String condition, final long filter, final long requestId, final BasicCallback
            callback) {
        long uid = BizConfig.getCurrentUserId();
        if (uid == 0) {
            Logger.error(STRINGS[1], STRINGS[41]);
            CallbackHelper.dispatchResult(callback, 871300, STRINGS[0]);
        } else {
            SetUserExtraTask task = new SetUserExtraTask(filter, notificationDeleteIntent, condition, requestId, uid);
            task.setCallback(callback);
            pendingRequests.put(requestId, task);
            RequestExecutor.execute(task, null);
        }
    }

    /**
     * The login check comes before the null check, so a null attachment sent while logged out gets
     * 871300, not 871320. The callback parameter comes before requestId here, unlike the other
     * methods.
     */
    public static void sendAttachment(Attachment attachment, BasicCallback callback, long requestId) {
        long uid = BizConfig.getCurrentUserId();
        if(uid == 0L){
            CallbackHelper.dispatchResult(callback, 871300, STRINGS[0]);
        }else if(attachment == null){
            Logger.warn(STRINGS[1], STRINGS[13]);
            CallbackHelper.dispatchResult(callback, 871320, STRINGS[12]);
        }else{
            SendAttachmentTask task = new SendAttachmentTask(uid, attachment, requestId);
            task.setCallback(callback);
            RequestDispatcher.pendingRequests.put(requestId, task);
            RequestExecutor.execute(task, null);
        }
    }

    /**
     * Cancels any pending heartbeat and posts a new one 30 s later. For example, calls at t=0 s
     * and t=10 s leave a single heartbeat due at t=40 s. It does nothing while logged out.
     */
    public static void restartHeartbeat() {
        long uid = BizConfig.getCurrentUserId();
        if (0L != uid) {
            heartbeatHandler.removeMessages(1);
            Logger.info(STRINGS[1], STRINGS[11]);
            heartbeatHandler.sendEmptyMessageDelayed(1, 30000L);
        }
    }

    /**
     * Does nothing when the user id is 0, so it must run before the id is cleared; clearAll keeps
     * that order.
     */
    public static void stopHeartbeat() {
        long uid = BizConfig.getCurrentUserId();
        if (0L != uid) {
            Logger.info(STRINGS[1], STRINGS[17]);
            heartbeatHandler.removeMessages(1);
            MediaCache.getInstance().clear();
            ImageCache.getInstance().clear();
        }
    }

    /**
     * Posts a heartbeat 2 s later, but only if none is already pending, so repeated calls do not
     * stack up messages. Unlike restartHeartbeat, it never pushes back one that is already
     * scheduled.
     */
    public static void scheduleHeartbeat() {
        if (!heartbeatHandler.hasMessages(1)) {
            long uid = BizConfig.getCurrentUserId();
            if (0L != uid) {
                Logger.info(STRINGS[1], STRINGS[47]);
                heartbeatHandler.sendEmptyMessageDelayed(1, 2000L);
            }
        }
    }

    /**
     * A missing payload is logged at critical level and answered with 871301 and STRINGS[50]. The
     * pendingRequests key comes from CallbackHelper.getUserId() rather than from the caller.
     */
    public static void uploadFile(final ByteString bytes, final boolean key, final RequestCallback<ByteString>
            callback) {
        long uid = BizConfig.getCurrentUserId();
        if(uid == 0L){
            Logger.error(STRINGS[1], STRINGS[48]);
            CallbackHelper.dispatchResult(callback, 871300, STRINGS[0]);
        }else if(bytes == null){
            Logger.critical(STRINGS[1], STRINGS[49]);
            CallbackHelper.dispatchResult(callback, 871301, STRINGS[50]);
        }else{
            long event = CallbackHelper.getUserId();
            UploadFileTask task = new UploadFileTask(uid, event, key, bytes);
            task.setCallback(callback);
            RequestDispatcher.pendingRequests.put(event, task);
            RequestExecutor.execute(task, null);
        }
    }

    /**
     * Cleans a clone of the message, serialises it to JSON and queues the matching send task. The
     * returned MessageResult reports only whether the task was queued.
     */
    private static MessageResult buildAndSend(final long roomId, final MessageSendingOptions options, final Message msg, final long eventId,
                                              final CancelChecker cancelChecker) {
        MessageResult messageResult = new MessageResult();
        long uid = BizConfig.getCurrentUserId();
        if(uid == 0L){
            Logger.error(STRINGS[1], STRINGS[55] + uid);
            messageResult.setCode(871300).setMessage(STRINGS[0]);
        }else{
            // Works on a clone, so the local-path clearing below applies to the instance that gets
            // serialised.
            InternalMessage copy = (InternalMessage) ((InternalMessage) msg).clone();
            // Image content loses both its thumbnail path and its full local path; voice and file
            // content lose their local path. Other types pass through unchanged.
            switch (copy.getContentType()) {
                case image:
                    ImageContent imageContent = (ImageContent) copy.getContent();
                    imageContent.setLocalThumbnailPath(null);
                    imageContent.setLocalPath(null);
                    break;
                case voice:
                    VoiceContent voiceContent = (VoiceContent) copy.getContent();
                    voiceContent.setLocalPath(null);
                    break;
                case file:
                    FileContent fileContent = (FileContent) copy.getContent();
                    fileContent.setLocalPath(null);
                    break;
                default:
                    break;
            }
            // Compound content clears its own local data; this runs after the type switch, for any
            // content type.
            if (copy.getContent() instanceof CompoundContent) {
                CompoundContent cc = (CompoundContent) copy.getContent();
                cc.clearLocalInfosWhenSend();
            }

            String messageJson = null;
            if(copy != null){
            	Logger.verbose(STRINGS[61], STRINGS[56] + copy.toString());
            	// The JSON of the cleaned clone is the payload handed to the send task.
            	messageJson = copy.toJson();
            	Logger.verbose(STRINGS[61], STRINGS[62] + messageJson);
            }
            Logger.error(STRINGS[1], STRINGS[57] + messageJson.length());

            // If the JSON does not contain STRINGS[59], the result is 871318 with STRINGS[58], and
            // nothing is registered or executed.
            if (!messageJson.contains(STRINGS[59])) {
                messageResult.setCode(871318).setMessage(STRINGS[58]);
            } else {
                SendMessageTask task = null;
                // Switches on the original message's target type: chat rooms take no options,
                // while single and group sends take the options that were passed in.
                switch (msg.getTargetType()) {
                    case chatroom: {
                        task = new SendChatRoomMessageTask(roomId, messageJson, uid, eventId, msg);
                        break;
                    }
                    case single: {
                        task = new SendSingleMessageTask(roomId, messageJson, eventId, uid, options, msg);
                        break;
                    }
                    case group: {

                        task = new SendGroupMessageTask(roomId, messageJson, eventId, uid, options, msg);
                        break;
                    }
                }
                RequestDispatcher.pendingRequests.put(eventId, task);
                RequestExecutor.execute(task, cancelChecker);
                // Code 0 means the task was handed to RequestExecutor with the caller's
                // cancelChecker; it says nothing about whether the send succeeded.
                messageResult.setCode(0).setMessage(STRINGS[60]);
            }
        }
        return messageResult;
    }

    /**
     * Removes only work still waiting in the queues of the bolts background executor, the
     * MediaDownloader executor and the HTTP task executor. Tasks already running are not
     * interrupted. Each cast throws ClassCastException if that executor is not a
     * ThreadPoolExecutor.
     */
    private static void clearAllQueues() {
        ((ThreadPoolExecutor) Task.BACKGROUND_EXECUTOR).getQueue().clear();
        HttpCleaner.cleanup();
        ((ThreadPoolExecutor) MediaDownloader.executor).getQueue().clear();
        ((ThreadPoolExecutor) AbstractTask.httpTaskExecutor).getQueue().clear();
    }

    /**
     * Its own two-entry STRINGS array hides the outer one, so STRINGS inside this class always
     * means the array below. decode resolves to the outer class's static method.
     */
    private static final class HeartbeatHandler extends Handler {
        private static final String[] STRINGS = new String[2];

        static {
            for (int index = 0; index < STRINGS.length; index++) {
                STRINGS[index] = decode("", 81, 73, 106, 37, 12);
            }
        }

        HeartbeatHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(android.os.Message msg) {
            // Only what=1 starts a heartbeat; other message codes fall through to the base
            // handler.
            switch (msg.what) {
                case 1:
                    Logger.error(STRINGS[0], STRINGS[1]);
                    Task.callInBackground(new Callable<Object>() {
                        @Override
                        public final Object call() throws Exception {
                            // Reads the current user's last message, receipt and sync ids and
                            // sends them, with the sync status, through updateMessageStatus off
                            // the main thread.
                            long uid = BizConfig.getCurrentUserId();
                            long messageId = BizConfig.getLastMessageId(uid);
                            long lastConversationId = BizConfig.getLastReceiptId(uid);
                            long msgId = BizConfig.getLastSyncId(uid);
                            RequestDispatcher.updateMessageStatus(messageId, lastConversationId, msgId, BizConfig.getSyncStatus(), CallbackHelper.getUserId());
                            // Reposts itself 300000 ms (5 minutes) after each run, so once started
                            // the heartbeat repeats until stopHeartbeat removes message 1. The
                            // first delay comes from restartHeartbeat (30 s) or scheduleHeartbeat
                            // (2 s).
                            HeartbeatHandler.this.sendEmptyMessageDelayed(1, 300000L);
                            return null;
                        }
                    });
                    break;
                default:
                    break;
            }
            // The base handleMessage is called for every message, after the switch has handled
            // what=1.
            super.handleMessage(msg);
        }
    }

    /**
     * Mutable result holder for the send methods. Setters return this so that code and message can
     * be chained. Each path in buildAndSend sets both fields; a fresh instance holds code 0 and a
     * null message.
     */
    public final static class MessageResult{
        private int code;
        private String message;

        public MessageResult() {
            super();
        }

        public final MessageResult setCode(int code) {
            this.code = code;
            return this;
        }

        public final MessageResult setMessage(String message) {
            this.message = message;
            return this;
        }

        public final String getMessage() {
            return this.message;
        }

        public final int getCode() {
            return this.code;
        }
    }
}

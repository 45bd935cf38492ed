/*
 * Describes a chat room, built from just a room id, that ChatRoomConversation fills in place
 * through copyFrom once server data arrives. getOwnerInfo finds the owner in two steps when the
 * owner id is unknown: it fetches the room, saves the owner id, then fetches that user. When the
 * id is already known, it asks SdkState directly. Either way the result reaches the caller's
 * GetUserInfoCallback.
 */
package cn.zensaro.biz.chatroom;

import cn.zensaro.biz.httptask.task.GetChatRoomInfoTask;
import cn.zensaro.biz.httptask.task.GetUserInfoTask;
import cn.zensaro.biz.send.CallbackHelper;
import cn.zensaro.biz.send.SdkState;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.ChatRoomInfo;
import cn.jpush.im.android.api.model.UserInfo;

import java.util.Collections;
import java.util.List;

/**
 * 聊天室信息
 *
 */
public class ChatRoomDetail extends ChatRoomInfo {
    /**
     * Label for the login check in getOwnerInfo.
     */
    private static final String STRINGS;

    static {
        STRINGS = decode("", 10, 17, 93, 105, 45);
    }

    // XORs each character with a mask that repeats every five characters
    private static String decode(String encoded, int mask0, int mask1, int mask2, int mask3, int mask4) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = mask0;
                    break;
                case 1:
                    mask = mask1;
                    break;
                case 2:
                    mask = mask2;
                    break;
                case 3:
                    mask = mask3;
                    break;
                default:
                    mask = mask4;
                    break;
            }
            chars[index] = (char) (mask ^ chars[index]);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    public ChatRoomDetail(long roomID) {
        this.roomID = roomID;
    }

    /**
     * roomID is not copied, so the target keeps its own id while taking the other fields from the
     * fetched detail.
     */
    final void copyFrom(ChatRoomDetail chatRoomDetail) {
        name = chatRoomDetail.name;
        appkey = chatRoomDetail.appkey;
        ownerUID = chatRoomDetail.ownerUID;
        maxMemberCount = chatRoomDetail.maxMemberCount;
        desc = chatRoomDetail.desc;
        totalMemberCount = chatRoomDetail.totalMemberCount;
        createTime = chatRoomDetail.createTime;
    }

    public final void setName(String name) {
        this.name = name;
    }

    @Override
    public void getOwnerInfo(final GetUserInfoCallback callback) {
        if (CallbackHelper.checkLoggedInWithCallback(STRINGS, callback)) {
            // An owner id of 0 means it is not known yet, so the room is fetched first to learn
            // it.
            if (0L == ownerUID) {
                (new GetChatRoomInfoTask(Collections.singleton(roomID), (new RequestCallback() {
                    @Override
                    public final void gotResult(int responseCode, String errMsg, Object result) {
                        List<ChatRoomDetail> list = (List) result;
                        if (list != null && list.size() > 0) {
                            ChatRoomDetail chatRoomDetail = list.get(0);
                            // Saving the owner id means later calls take the shorter SdkState
                            // path.
                            ChatRoomDetail.this.ownerUID = chatRoomDetail.ownerUID;
                           // The caller's callback is passed straight to GetUserInfoTask, so the
                           // user result reaches it with no further dispatch here.
                           GetUserInfoTask getUserInfoTask =
                        new GetUserInfoTask(
                                        chatRoomDetail.ownerUID, callback, true, false, false);
                            getUserInfoTask.execute();
                        } else {
                            // A null or empty result passes through the request's code and message
                            // with null user info, including the case where the code reports
                            // success.
                            CallbackHelper.dispatchResult(callback, responseCode, errMsg, (Object) null);
                        }
                    }
                }), false)).execute();
                return;
            }
            // Hands back the first user in the list, or null when the list is null or empty,
            // together with the error code and message.
            SdkState.getUserInfo(ownerUID, new GetUserInfoListCallback() {
                @Override
                public final void gotResult(int errCode, String errMsg, List<UserInfo> list) {
                    UserInfo info = null;
                    if (list != null && !list.isEmpty()) {
                        info = list.get(0);
                    }
                    CallbackHelper.dispatchResult(callback, errCode, errMsg,
                            info);
                }
            });
        }
    }
}

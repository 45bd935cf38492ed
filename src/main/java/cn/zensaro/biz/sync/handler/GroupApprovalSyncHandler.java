/*
 * Handles group approval sync events of types 56 to 58. handleSyncData gathers the sender and
 * recipients of every event, and dispatchEvents loads those users in one batch and then turns each
 * event into an EventBus event. Event ids are recorded in GroupMemberCache under key 0, and an id
 * already recorded is skipped. pendingUserIds is the state shared between the two calls.
 */
package cn.zensaro.biz.sync.handler;

import android.text.TextUtils;

import cn.zensaro.biz.conversation.GroupMemberCache;
import cn.zensaro.biz.send.CallbackHelper;
import cn.zensaro.biz.send.SdkState;
import cn.zensaro.biz.request.proto.MessageProto.SyncEventMessage;
import de.greenrobot.event.EventBus;
import cn.zensaro.util.JsonUtils;
import cn.zensaro.common.log.Logger;
import com.google.gson.JsonObject;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.event.GroupApprovalEvent;
import cn.jpush.im.android.api.event.GroupApprovalRefuseEvent;
import cn.jpush.im.android.api.event.GroupApprovedNotificationEvent;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GroupApprovalSyncHandler extends BaseSyncHandler {
    private static final String[] STRINGS;
    private static final String TAG = GroupApprovalSyncHandler.class.getSimpleName();
    private static final String RESULT_MESSAGE = decode("", 30, 58, 125, 9, 33);
    /**
     * Sender and recipient ids of all events passed to handleSyncData. Because it is a set, a user
     * who appears in several events is requested once.
     */
    private final Set<Long> pendingUserIds = new LinkedHashSet<>();

    static {
        String[] encoded = {"", "", "", "", "", ""};
        STRINGS = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            STRINGS[i] = decode(encoded[i], 91, 78, 108, 83, 18);
        }
    }

    // XOR-decodes an obfuscated string constant with a repeating five-value mask
    private static String decode(String encoded, int mask0, int mask1, int mask2, int mask3, int mask4) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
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
            chars[i] = (char) (mask ^ chars[i]);
        }
        return new String(chars).intern();
    }

    /**
     * Matches the three event types that dispatchEvents posts events for.
     */
    static boolean isGroupApprovalType(int type) {
        return type == 56
            || type == 57
            || type == 58;
    }

    @Override
    protected final void handleSyncData(String syncKey, List<SyncEventMessage> events, int flags) {
        for (SyncEventMessage msg : events) {
            pendingUserIds.add(msg.getFromUid());
            pendingUserIds.addAll(msg.getToUidList());
        }
    }

    @Override
    protected final void dispatchEvents(final List<SyncEventMessage> events, final BasicCallback resultCallback) {

        // One batch lookup covers all collected users. The events are processed in its callback
        // whatever the response code, and the result reported to resultCallback is always code 0.
        SdkState.getUserInfoList(pendingUserIds, new GetUserInfoListCallback(false) {
            @Override
            public final void gotResult(int responseCode, String responseMsg, List<UserInfo> results) {
                for (SyncEventMessage msg : events) {
                    if (!CallbackHelper.checkUserId(STRINGS[5])) {
                        Logger.warn(TAG, STRINGS[4]);
                        continue;
                    }

                    Logger.trace(TAG, STRINGS[3] + msg.getEventId());
                    // Event ids already recorded by addMember below are skipped, so a repeated
                    // event is not posted again.
                    if (GroupMemberCache.getInstance().isMember(0L, msg.getEventId())) {
                        Logger.info(TAG, STRINGS[2] + msg.getEventId());
                        continue;
                    }

                    switch (msg.getEventType()) {
                        case 57: {
                            // Types 56 and 57 copy every field of the message into a builder. The
                            // event is posted only after the sender's user info has been
                            // requested, regardless of that lookup's result.
                            final GroupApprovalRefuseEvent.Builder refuseEventBuilder = new GroupApprovalRefuseEvent.Builder();
                            refuseEventBuilder
                                .setcTime(msg.getCtime())
                                .setDesc(msg.getDesc().toStringUtf8())
                                .setEventId(msg.getEventId())
                                .setEventType(msg.getEventType())
                                .setExtra(msg.getExtra())
                                .setGid(msg.getGid())
                                .setFromUid(msg.getFromUid())
                                .setToUidList(msg.getToUidList())
                                .setFromGid(msg.getFromGid())
                                .setReturnCode(msg.getReturnCode());
                            SdkState.getUserInfo(msg.getFromUid(), new GetUserInfoCallback(false) {
                                @Override
                                public void gotResult(int responseCode, String responseMsg, UserInfo info) {
                                    EventBus.getDefault().post(refuseEventBuilder.build());
                                }
                            });
                            break;
                        }
                        case 56: {
                            final GroupApprovalEvent.Builder approvalEventBuilder = new GroupApprovalEvent.Builder();
                            // An approval without recipients posts nothing. break only leaves the
                            // switch, so the event id is still recorded below.
                            if (msg.getToUidList() == null || msg.getToUidList().isEmpty()) {
                                break;
                            }
                            approvalEventBuilder
                                .setcTime(msg.getCtime())
                                .setDesc(msg.getDesc().toStringUtf8())
                                .setEventId(msg.getEventId())
                                .setEventType(msg.getEventType())
                                .setExtra(msg.getExtra())
                                .setGid(msg.getGid())
                                .setFromUid(msg.getFromUid())
                                .setToUidList(msg.getToUidList())
                                .setFromGid(msg.getFromGid())
                                .setReturnCode(msg.getReturnCode());
                            SdkState.getUserInfo(msg.getFromUid(), new GetUserInfoCallback(false) {
                                @Override
                                public void gotResult(int responseCode, String responseMsg, UserInfo info) {
                                    EventBus.getDefault().post(approvalEventBuilder.build());
                                }
                            });
                            break;
                        }
                        case 58: {
                            // The group id comes from a field of the JSON description. With an
                            // empty description or no such field, it stays 0.
                            long notifyGid = 0;
                            String desc = msg.getDesc().toStringUtf8();
                            if (!TextUtils.isEmpty(desc)) {
                                JsonObject jobj = JsonUtils.fromJson3(desc, JsonObject.class);
                                if (jobj.has(STRINGS[1])) {
                                    notifyGid = jobj.getAsJsonPrimitive(STRINGS[1]).getAsLong();
                                }
                            }
                            GroupApprovedNotificationEvent evt = new GroupApprovedNotificationEvent(false, notifyGid, msg.getFromGid(), msg.getFromUid(), msg.getToUidList());
                            EventBus.getDefault().post(evt);
                            break;
                        }
                        default: {
                            Logger.warn(TAG, STRINGS[0] + msg.getEventType());
                            break;
                        }
                    }

                    // Reached for every event that passed both checks, including unknown types, so
                    // none of them is handled again.
                    GroupMemberCache.getInstance().addMember(0L, msg.getEventId(), msg.getCtime());
                }
                // Reported once after the loop, without waiting for the per-event user lookups
                // started above.
                CallbackHelper.dispatchResult(resultCallback, 0, RESULT_MESSAGE);
            }
        }
        );
    }
}

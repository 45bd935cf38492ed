/*
 * Collects contact and group-setting sync events into per-category id sets, refreshes the affected
 * users and groups from the server, and then writes the result locally. dispatchEvents reads the
 * state that handleSyncData fills, so handleSyncData must run first for a batch. In fetch mode
 * handleSyncData only records the sync type, and dispatchEvents starts a full-list download for
 * that type. Otherwise handleSyncData folds each event into the sets, and dispatchEvents requests
 * details for every collected user and group id. Once every request succeeds, applySyncResult
 * writes flags for syncType through UserCache and ContactDbHelper.
 */
package cn.zensaro.biz.sync.handler;

import android.content.ContentValues;

import cn.zensaro.core.config.IdGenerator;
import cn.zensaro.biz.BizConfig;
import cn.zensaro.biz.conversation.GroupMemberCache;
import cn.zensaro.biz.conversation.UserCache;
import cn.zensaro.biz.conversation2.ContactDbHelper;
import cn.zensaro.biz.httptask.task.GetBlackListTask;
import cn.zensaro.biz.httptask.task.GetBlockedGroupsTask;
import cn.zensaro.biz.httptask.task.GetFriendListTask;
import cn.zensaro.biz.httptask.task.GetGroupInfoListTask;
import cn.zensaro.biz.httptask.task.GetGroupInfoListTaskMng;
import cn.zensaro.biz.httptask.task.GetNoDisturbListTask;
import cn.zensaro.biz.httptask.task.JsonModels;
import cn.zensaro.biz.send.CallbackHelper;
import cn.zensaro.biz.send.SdkState;
import cn.zensaro.biz.request.proto.MessageProto.SyncEventMessage;
import cn.zensaro.util.JsonUtils;
import cn.zensaro.common.log.Logger;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class ContactListSyncHandler extends BaseSyncHandler {
    private static final String[] STRINGS;
    private static final String TAG = ContactListSyncHandler.class.getSimpleName();
    /**
     * Type of the batch. In fetch mode it is parsed from the sync key; otherwise each event's type
     * overwrites it, so the last processed event decides which case applySyncResult and
     * dispatchEvents use.
     */
    private int syncType;

    /**
     * updateMembership keeps the user sets friendUserIds and nonFriendUserIds disjoint, so each id
     * sits in the set chosen by its latest event. Insertion order is kept for the request list
     * that dispatchEvents builds.
     */
    private final Set<Long> friendUserIds = new LinkedHashSet<>();
    private final Set<Long> nonFriendUserIds = new LinkedHashSet<>();
    /**
     * Remark data by user id. Events with extra 7 merge entries in, events with extra 6 drop them,
     * and the map is written to UserCache for type 100.
     */
    private final Map<Long, JsonModels.ContactInfoEntity> contactInfoMap = new HashMap<>();

    /**
     * Group ids, kept disjoint the same way: an add-style event puts an id in enabledGroupIds, a
     * remove-style one in disabledGroupIds.
     */
    private final Set<Long> disabledGroupIds = new LinkedHashSet<>();
    private final Set<Long> enabledGroupIds = new LinkedHashSet<>();

    static {
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        STRINGS = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            STRINGS[i] = decode(encoded[i]);
        }
    }

    // XOR-decodes an obfuscated string constant with a repeating five-value mask
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 75;
                    break;
                case 1:
                    mask = 110;
                    break;
                case 2:
                    mask = 68;
                    break;
                case 3:
                    mask = 3;
                    break;
                default:
                    mask = 100;
                    break;
            }
            chars[i] = (char) (mask ^ chars[i]);
        }
        return new String(chars).intern();
    }

    // Writes the collected user and group changes for the current sync type to local storage
    private void applySyncResult() {
        ContentValues values = new ContentValues();
        switch (syncType) {
            case 100: {
                UserCache.getInstance().updateRemarks(contactInfoMap);
                UserCache.getInstance().clearNotes(friendUserIds);
                break;
            }
            case 101: {
                // Type 101 stars the ids in nonFriendUserIds and unstars those in friendUserIds.
                // The sets are disjoint, so no id receives both writes.
                UserCache.getInstance().updateStarredBatch(nonFriendUserIds, true);
                UserCache.getInstance().updateStarredBatch(friendUserIds, false);
                break;
            }
            case 102: {
                UserCache.getInstance().updateBlockedBatch(nonFriendUserIds, true);
                UserCache.getInstance().updateBlockedBatch(friendUserIds, false);
                // The same ContentValues is reused. The second put replaces the value under that
                // key, so enabled groups are written with 1 and disabled groups with 0.
                values.put(STRINGS[19], 1);
                ContactDbHelper.updateByGroupIds(enabledGroupIds, values);
                values.put(STRINGS[19], 0);
                ContactDbHelper.updateByGroupIds(disabledGroupIds, values);
                break;
            }
            case 103: {
                // Type 103 touches only group rows, and under a different column than type 102.
                values.put(STRINGS[18], 1);
                ContactDbHelper.updateByGroupIds(enabledGroupIds, values);
                values.put(STRINGS[18], 0);
                ContactDbHelper.updateByGroupIds(disabledGroupIds, values);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * True for the four types, 100 to 103, that applySyncResult and dispatchEvents handle.
     */
    static boolean isContactSyncType(int type) {
        return type >= 100 &&
                type <= 103;
    }

    /**
     * Only type 103 counts as a group type. For it, extra values 1 and 2 move ids between the
     * group sets instead of the user sets.
     */
    private static boolean isNotGroupBlockType(int syncType) {
        return 103 != syncType;
    }

    /**
     * With isFriend, isAdd moves ids into nonFriendUserIds and its absence moves them into
     * friendUserIds; for groups they go to enabledGroupIds or disabledGroupIds. Each call removes
     * the ids from the opposite set, so for uid 7 an extra-1 event followed by an extra-2 event
     * under type 101 leaves 7 only in friendUserIds.
     */
    private void updateMembership(boolean isFriend, boolean isAdd, List<Long> ids) {
        if (isFriend && isAdd) {
            friendUserIds.removeAll(ids);
            nonFriendUserIds.addAll(ids);
        }
        else if (isFriend) {
            friendUserIds.addAll(ids);
            nonFriendUserIds.removeAll(ids);
        }
        else if (isAdd) {
            disabledGroupIds.removeAll(ids);
            enabledGroupIds.addAll(ids);
        }
        else {
            disabledGroupIds.addAll(ids);
            enabledGroupIds.removeAll(ids);
        }
    }

    @Override
    protected final void handleSyncData(String syncKey, List<SyncEventMessage> events, int flags) {

        // In fetch mode the events are not read. Only the type is taken, from element 1 of the
        // split key, and dispatchEvents later downloads the whole list.
        if (isFetch) {
            Logger.debug(TAG, STRINGS[7]);
            if (syncKey != null) {
                try {
                    syncType = Integer.parseInt(syncKey.split("")[1]);
                }
                catch (NumberFormatException e) {
                    Logger.error(TAG, STRINGS[2]);
                }
            }
            return;
        }

        // in creation order; events created at the same time keep their order
        List<SyncEventMessage> sortedEvents = new ArrayList<>(events);
        sortedEvents.sort((a, b) -> Long.compare(a.getCtime(), b.getCtime()));
        for (SyncEventMessage msg : sortedEvents) {
            // Events whose sender is the logged-in user are skipped and change no state.
            if (IdGenerator.getUid() == msg.getFromUid()) {
                Logger.notice(TAG, STRINGS[6]);
                continue;
            }

            Logger.debug(TAG, STRINGS[4] + msg.getEventId() + STRINGS[5] + msg.getCtime() + STRINGS[17] + msg.getEventType() + STRINGS[8] + msg.getExtra() + STRINGS[11] + msg.getDesc().toStringUtf8() + STRINGS[9] + msg.getToUidList());

            List<Long> uids = msg.getToUidList();
            syncType = msg.getEventType();
            // extra decides the change. Values 1 and 2 follow the type (user sets, or group sets
            // for type 103). Values 5, 7 and 31 put users in nonFriendUserIds, and 6 and 32 put
            // them in friendUserIds. Values 33 and 34 move groups, while 35 and 36 set global
            // no-disturb at once instead of waiting for dispatchEvents.
            switch (msg.getExtra()) {
                case 1: {
                    updateMembership(isNotGroupBlockType(syncType), true, uids);
                    break;
                }
                case 2: {
                    updateMembership(isNotGroupBlockType(syncType), false, uids);
                    break;
                }
                case 5: {
                    updateMembership(true, true, uids);
                    break;
                }
                case 6: {
                    updateMembership(true, false, uids);
                    // Removing a user also drops any remark gathered earlier in the batch, so
                    // applySyncResult does not write it.
                    for (Long uid : uids) {
                        contactInfoMap.remove(uid);
                    }
                    break;
                }
                case 7: {
                    updateMembership(true, true, uids);
                    // Only the first uid receives the parsed remark, so the uid list must not be
                    // empty.
                    long uid = uids.get(0);
                    String desc = msg.getDesc().toStringUtf8();
                    JsonModels.ContactInfoEntity tempContactInfo = JsonUtils.fromJsonExposed(desc, JsonModels.ContactInfoEntity.class);
                    JsonModels.ContactInfoEntity tempContactInfoExisted = contactInfoMap.get(uid);
                    // An existing entry is merged field by field. For example, a later event that
                    // sets only memo_name replaces the name and keeps the earlier memo_others.
                    if (tempContactInfoExisted != null) {
                        if (tempContactInfo.memo_name != null) {
                            tempContactInfoExisted.memo_name = tempContactInfo.memo_name;
                        }
                        if (tempContactInfo.memo_others != null) {
                            tempContactInfoExisted.memo_others = tempContactInfo.memo_others;
                        }
                    }
                    else {
                        contactInfoMap.put(uid, tempContactInfo);
                    }
                    break;
                }
                case 31: {
                    updateMembership(true, true, uids);
                    break;
                }
                case 32: {
                    updateMembership(true, false, uids);
                    break;
                }
                case 33: {
                    updateMembership(false, true, uids);
                    break;
                }
                case 34: {
                    updateMembership(false, false, uids);
                    break;
                }

                case 35: {
                    BizConfig.setNoDisturbGlobal(1);
                    break;
                }

                case 36: {
                    BizConfig.setNoDisturbGlobal(0);
                    break;
                }

                default: {
                    break;
                }

            }
        }

        Logger.debug(TAG, STRINGS[15]
                + flags + STRINGS[10] + syncType
                + STRINGS[13] + nonFriendUserIds
                + STRINGS[12] + friendUserIds
                + STRINGS[14] + enabledGroupIds
                + STRINGS[3] + disabledGroupIds
                + STRINGS[16]);
    }

    // The result is applied and reported once: when every pending request has answered, or at the
    // first failure.
    private void onRequestAnswered(AtomicInteger pending, int responseCode, String responseMsg, BasicCallback resultCallback) {
        // pending starts at the number of requests. A success decrements it, and the success that
        // reaches 0 applies the result. A failure swaps in -1 and reports only if requests were
        // still outstanding. With pending 2, if the user request fails (2 to -1, error reported)
        // and the group request then succeeds (-1 to -2), the success is ignored. If the success
        // comes first (2 to 1), the failure sees 1 and reports without applying.
        if (responseCode != 0 ? pending.getAndSet(-1) > 0 : pending.decrementAndGet() == 0) {
            if (responseCode == 0) {
                applySyncResult();
            }
            CallbackHelper.dispatchResult(resultCallback, responseCode, responseMsg);
        }
    }

    @Override
    protected final void dispatchEvents(final List<SyncEventMessage> events, final BasicCallback resultCallback) {
        if (isFetch) {
            Logger.debug(TAG, STRINGS[0] + syncType);
            // Fetch mode starts the full-list task for the type and reports success right away,
            // without waiting for the task.
            switch (syncType) {
                case 100: {
                    new GetFriendListTask(null, false).execute();
                    break;
                }
                case 101: {
                    new GetBlackListTask(null, false).execute();
                    break;
                }
                case 102: {
                    new GetNoDisturbListTask(false).execute();
                    break;
                }
                case 103: {
                    new GetBlockedGroupsTask(null, false).execute();
                    break;
                }
                default: {
                    break;
                }
            }
            CallbackHelper.dispatchResult(resultCallback, 0, STRINGS[1]);
        }
        else {
            // Non-friend ids come before friend ids, and enabled groups before disabled ones, each
            // keeping insertion order.
            final List<Long> requestUidList = new ArrayList<>(nonFriendUserIds);
            requestUidList.addAll(friendUserIds);
            final List<Long> requestGidList = new ArrayList<>(enabledGroupIds);
            requestGidList.addAll(disabledGroupIds);
            // When nothing was collected, success is reported and applySyncResult is not called.
            if (requestUidList.isEmpty() && requestGidList.isEmpty()) {
                CallbackHelper.dispatchResult(resultCallback, 0, STRINGS[1]);
                return;
            }
            // Counts one per non-empty list, so the value is 1 or 2. Both callbacks below share it
            // through onRequestAnswered.
            final AtomicInteger pending = new AtomicInteger((requestUidList.isEmpty() ? 0 : 1) + (requestGidList.isEmpty() ? 0 : 1));

            if (!requestUidList.isEmpty()) {
                // Only the response code is used; the refreshed user data is not read here.
                SdkState.refreshUserInfos(requestUidList, new SdkState.UserInfoCallback() {
                    @Override
                    public final void gotResult(int responseCode, String responseMsg, List<String> results) {
                        onRequestAnswered(pending, responseCode, responseMsg, resultCallback);
                    }
                });
            }

            if (!requestGidList.isEmpty()) {
                Map<Long, GetGroupInfoListTaskMng.GroupEntity> groupInfos = new LinkedHashMap<>();
                for (long key : requestGidList) {
                    // Each group is requested with just its id; the second field is left null.
                    GetGroupInfoListTaskMng.GroupEntity tmpGroupEntity = new GetGroupInfoListTaskMng.GroupEntity(key, null);
                    groupInfos.put(key, tmpGroupEntity);
                }
                new GetGroupInfoListTask(BizConfig.getContext(), groupInfos, new GetGroupInfoListTask.GetGroupInfoInBatchCallback() {
                    @Override
                    public final void gotResult(int responseCode, String responseMsg, Map<Long, GetGroupInfoListTaskMng.GroupEntity> values) {
                        onRequestAnswered(pending, responseCode, responseMsg, resultCallback);
                    }

                }, false).execute();
            }
        }
        // Runs in both modes after the branch above, not from the request callbacks.
        GroupMemberCache.getInstance().sendAnnouncements(0L, events);
    }
}

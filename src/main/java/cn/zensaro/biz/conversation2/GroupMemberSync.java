/*
 * Persists, per key, the set of member ids in the app's private preferences as decimal strings.
 * loadMemberIds reads a key's set into a synchronized set of longs. Both writers run on a Bolts
 * background thread, and each holds the class lock while it reads the stored set, copies it, adds
 * ids and commits it back.
 */
package cn.zensaro.biz.conversation2;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import bolts.Task;
import cn.zensaro.biz.AppContext;
import cn.zensaro.biz.request.proto.MessageProto.SyncEventMessage;

/** The members seen per group key, kept in the app's preferences across runs. */
public final class GroupMemberSync {

    private static final String PREFS = "im_group_members";

    private GroupMemberSync() {
    }

    private static SharedPreferences prefs() {
        return AppContext.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static Set<Long> loadMemberIds(String key) {
        Set<Long> ids = Collections.synchronizedSet(new HashSet<Long>());
        // A missing key gives an empty set; a stored string that is not a number makes
        // Long.valueOf throw.
        for (String id : prefs().getStringSet(key, Collections.<String>emptySet())) {
            ids.add(Long.valueOf(id));
        }
        return ids;
    }

    /** Stores one more member under key; the answer is the member's id. */
    public static Task<Long> addMemberTask(final long uid, long time, final String key) {
        return Task.callInBackground(() -> {
            // Without the lock two writers could read the same old set and the later commit would
            // drop the other's id.
            synchronized (GroupMemberSync.class) {
                // The copy is needed because the set getStringSet returns must not be modified.
                Set<String> ids = new HashSet<>(prefs().getStringSet(key, Collections.<String>emptySet()));
                ids.add(String.valueOf(uid));
                // commit writes before returning, so the write has finished once the task
                // completes.
                prefs().edit().putStringSet(key, ids).commit();
            }
            return uid;
        });
    }

    /** Stores the users that the events bring into the group. */
    public static Task<Void> syncEvents(final Collection<SyncEventMessage> events, final String key, long groupId) {
        return Task.callInBackground(() -> {
            synchronized (GroupMemberSync.class) {
                Set<String> ids = new HashSet<>(prefs().getStringSet(key, Collections.<String>emptySet()));
                for (SyncEventMessage event : events) {
                    // Every id in every event's toUidList is added; repeats collapse in the set,
                    // and an empty collection writes the set back unchanged.
                    for (Long member : event.getToUidList()) {
                        ids.add(String.valueOf(member));
                    }
                }
                prefs().edit().putStringSet(key, ids).commit();
            }
            return null;
        });
    }
}

package cn.zensaro.biz.conversation2;

import cn.zensaro.common.log.Logger;

/** Told when the id set kept for a sync key was trimmed, so older ids under it are no longer known. */
public final class EventSyncHandler {

    private static final String TAG = "EventSyncHandler";

    private EventSyncHandler() {
    }

    /**
     * Only the key is logged; nothing else is done.
     */
    public static void onTrimmed(String key) {
        Logger.info(TAG, "trimmed " + key);
    }
}

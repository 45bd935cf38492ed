package cn.zensaro.biz.conversation2;

/** The same notice as EventSyncHandler's, under the name that message syncs use. */
public final class MessageSyncHandler {

    private MessageSyncHandler() {
    }

    public static void onTrimmed(String key) {
        // Forwards to EventSyncHandler, so both names log the same line.
        EventSyncHandler.onTrimmed(key);
    }
}

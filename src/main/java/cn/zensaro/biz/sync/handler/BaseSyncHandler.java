package cn.zensaro.biz.sync.handler;

import java.util.List;

import cn.jpush.im.api.BasicCallback;
import cn.zensaro.biz.request.proto.MessageProto.SyncEventMessage;

/**
 * Handles one kind of sync event from the IM server: first the data is taken in, then the events
 * are handed on; isFetch tells whether the sync was asked for by the app (a fetch) or pushed.
 */
public abstract class BaseSyncHandler {

    protected boolean isFetch;

    /**
     * isFetch is set before either step, so both subclass steps see this call's value. Data is
     * always taken in before any event is dispatched.
     */
    public final void onSync(String syncKey, List<SyncEventMessage> events, int flags, boolean fetch, BasicCallback callback) {
        isFetch = fetch;
        handleSyncData(syncKey, events, flags);
        dispatchEvents(events, callback);
    }

    protected abstract void handleSyncData(String syncKey, List<SyncEventMessage> events, int flags);

    protected abstract void dispatchEvents(List<SyncEventMessage> events, BasicCallback resultCallback);
}

package cn.zensaro.biz.notification;

import java.util.concurrent.Callable;

import cn.zensaro.biz.chatroom.InternalMessage;
import cn.zensaro.biz.request.proto.SyncProto.SendRequest;

/** Receives a message sent from another device of the signed-in user, off the main thread. */
final class PostReceiveTask implements Callable<InternalMessage> {

    private final NotificationHelper helper;
    private final SendRequest request;

    PostReceiveTask(NotificationHelper helper, SendRequest request) {
        this.helper = helper;
        this.request = request;
    }

    @Override
    public InternalMessage call() {
        // Every call uses the same fixed arguments; only the request differs from task to task.
        return helper.receiveMessage(request, true, false, 0);
    }
}

/*
 * Wraps one received chat message for running on an executor, keeping the helper, the message and
 * its flag until call. call returns whatever helper.loadMessage gives for them, with true as its
 * second argument.
 */
package cn.zensaro.biz.notification;

import java.util.concurrent.Callable;

import cn.zensaro.biz.chatroom.InternalMessage;
import cn.zensaro.biz.request.proto.MessageProto;

/** Loads a message that came with a sync, off the main thread. */
final class PostLoadTask implements Callable<InternalMessage> {

    private final NotificationHelper helper;
    private final MessageProto.ChatMessage proto;
    private final int messageFlag;

    PostLoadTask(NotificationHelper helper, MessageProto.ChatMessage proto, int messageFlag) {
        this.helper = helper;
        this.proto = proto;
        this.messageFlag = messageFlag;
    }

    @Override
    public InternalMessage call() {
        return helper.loadMessage(proto, true, messageFlag);
    }
}

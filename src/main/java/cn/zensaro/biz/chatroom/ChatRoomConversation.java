/*
 * Keeps an in-memory chat room conversation whose messages are changed directly on the message
 * objects and not persisted. Most mutators first pass a login check through CallbackHelper and
 * then cast the message to InternalMessage. Unread counts, deletion, titles, descriptions and
 * retraction are not supported: those methods only log and return a fixed value. storeMessage
 * gives each message an id from a synchronized counter and hands newer messages to
 * ConversationManager as the last message. getTargetInfo lazily builds a ChatRoomDetail
 * placeholder, then fills it from an asynchronous GetChatRoomInfoTask and posts a refresh event on
 * the default EventBus.
 */
package cn.zensaro.biz.chatroom;

import cn.zensaro.biz.conversation.ConversationManager;
import cn.zensaro.biz.httptask.task.GetChatRoomInfoTask;
import cn.zensaro.biz.request.proto.MemberProto.MemberInfo;
import cn.zensaro.biz.send.CallbackHelper;
import cn.zensaro.common.log.Logger;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChatRoomConversation extends InternalConversation {
    /**
     * The class's simple name, used as the tag for every log call here.
     */
    static final String TAG;

    private static final String callbackTag;

    /**
     * Labels for log messages and login checks, looked up by index; filled in the static block by
     * running each literal through decode with one shared set of masks.
     */
    private static final String[] STRINGS;

    static {
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", ""
        };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            decoded[index] = decode(encoded[index], 50, 18, 70, 51, 72);
        }
        STRINGS = decoded;
        TAG = ChatRoomConversation.class.getSimpleName();
        // The failure warning in getTargetInfo's callback uses its own five masks, unlike the
        // STRINGS entries.
        callbackTag = decode("", 115, 34, 53, 88, 113);
    }

    /**
     * Source of local message ids; it is read and advanced only inside the synchronized
     * nextSequence.
     */
    private int sequence = 0;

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

    @Override
    public final bolts.Task<Long> fetchMessageIds(long start, long end) {
        // Ignores the range and returns a task that has already completed with 0.
        Logger.info(TAG, STRINGS[4]);
        return bolts.Task.forResult(0L);
    }

    @Override
    public final bolts.Task<Void> updateReceipts(Collection<MemberInfo> collection) {
        if (!CallbackHelper.checkLoggedInWithCallback(STRINGS[10], null)) {
            // When the login check fails, the caller gets null instead of a task.
            return null;
        }
        // Each receipt is compared only with the conversation's current latest message. For
        // example, with receipts for ids 7 and 9 and a latest message with server id 9, only the
        // counts from receipt 9 are applied.
        for (MemberInfo receipt : collection) {
            InternalMessage latestMessage =
                    (InternalMessage) getLatestMessage();
            if (latestMessage != null && receipt
                    .getMsgId() == latestMessage.getServerMessageId()
                    .longValue()) {
                latestMessage.setUnreceiptCnt(receipt.getUnreceiptCount());
                latestMessage.setUnreceiptMtime(receipt.getUnreceiptMtime());
            }
        }
        return bolts.Task.forResult(null);
    }

    @Override
    protected final Message storeMessage(InternalMessage message) {
        // The id comes from the in-memory counter, so ids restart whenever a new conversation
        // object is created.
        message.setId(nextSequence());
        // The check is >=, so a message with the same create time as the current last one still
        // replaces it, while an older message that arrives late does not.
        if (message.getCreateTime() >= getLastMsgDate()) {
            ConversationManager.getInstance().updateLastMessage(type, targetId,
                    targetAppKey, message);
        }
        return message;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final void setTitle(String title) {
        // The argument is ignored; title changes only inside the getTargetInfo callback.
        Logger.info(TAG, STRINGS[24]);
    }

    @Override
    protected final boolean deleteMessages(long value) {
        Logger.info(TAG, STRINGS[20]);
        return false;
    }

    @Override
    public final boolean updateUnreceiptCount(Message message, int i, long mtime) {
        // Returns true only when the new mtime is strictly later than the stored one. For example,
        // with a stored mtime of 100, an update at 100 returns false and one at 101 returns true,
        // so repeated or out-of-order updates are dropped.
        if (CallbackHelper.checkLoggedInWithCallback(STRINGS[22], null)) {
            InternalMessage internalMessage = (InternalMessage) message;
            if (mtime > internalMessage.getUnreceiptMtime()) {
                internalMessage.setUnreceiptCnt(i);
                internalMessage.setUnreceiptMtime(mtime);
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setMessageTimestamp(Message internalMessage,
                                             long timestamp) {
        if (!CallbackHelper.checkLoggedInWithCallback(STRINGS[19], null)) {
            return false;
        }
        ((InternalMessage) internalMessage).setTimestamp(timestamp);
        return true;
    }

    @Override
    public final boolean setMessageContent(Message message,
                                           MessageContent messageContent) {
        if (CallbackHelper.checkLoggedInWithCallback(STRINGS[15], null)) {
            if (message == null || messageContent == null) {
                Logger.error(TAG,
                        STRINGS[16] + message + STRINGS[14] + messageContent);
                return false;
            }
            InternalMessage internalMessage = (InternalMessage) message;
            // The type and its name are both taken from the new content, so they match the content
            // set on the next step.
            internalMessage.setContentType(messageContent.getContentType());
            internalMessage.setContentTypeName(messageContent.getContentType().toString());
            internalMessage.setContent(messageContent);
            return true;
        }
        return false;
    }

    @Override
    public final boolean setMessageStatus(Message message, MessageStatus status) {
        if (CallbackHelper.checkLoggedInWithCallback(STRINGS[6], null)) {
            if (message == null || status == null) {
                Logger.error(TAG,
                        STRINGS[8] + message + STRINGS[7] + status);
                return false;
            }
            ((InternalMessage) message).setStatus(status);
            return true;
        }
        return false;
    }

    @Override
    public final boolean setMessageSequence(Message message,
                                            Long messageSequence) {
        if (CallbackHelper.checkLoggedInWithCallback(STRINGS[25], null)) {
            // A sequence of zero or less is rejected, so 0 makes this return false after logging.
            if ((message == null) || (messageSequence <= 0)) {
                Logger.error(TAG,
                        STRINGS[8] + message + STRINGS[26] + messageSequence);
                return false;
            }
            ((InternalMessage) message).setSequence(messageSequence);
            return true;
        }
        return false;
    }

    @Override
    public final synchronized int getCachedUnreadCount() {
        // Unread counts are not tracked for chat rooms, so this always reports 0.
        Logger.info(TAG, STRINGS[5]);
        return 0;
    }

    @Override
    public final void setDescription(String description) {
        Logger.info(TAG, STRINGS[13]);
    }

    @Override
    public final boolean markMessagesRead(Collection<Long> collection) {
        if (CallbackHelper.checkLoggedInWithCallback(STRINGS[12], null)) {
            Iterator iterator = collection.iterator();
            // Only the latest message can be flagged, and only when its server id equals a value
            // in the collection. Long.equals compares values, not references. The method returns
            // true even when nothing matched.
            while (iterator.hasNext()) {
                Long serverMessageId = (Long) iterator.next();
                InternalMessage latestMessage =
                        (InternalMessage) getLatestMessage();
                if (latestMessage != null && serverMessageId.equals(
                        latestMessage.getServerMessageId())) {
                    latestMessage.setReadFlag(1);
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public Object getTargetInfo() {
        if (CallbackHelper.checkLoggedInWithCallback(STRINGS[11], null)) {
            // The placeholder is stored before the request starts, so later calls return the same
            // object while the request runs, and the callback fills that object in place.
            if (targetInfo == null) {
                ChatRoomDetail chatRoomDetail =
                        new ChatRoomDetail(Long.parseLong(targetId));
                // When no name is known, title holds targetId (see the callback), so that value is
                // not copied in as a name.
                if (!targetId.equals(title)) {
                    chatRoomDetail.setName(title);
                }
                targetInfo = chatRoomDetail;
                Collection collection =
                        Collections.singleton(Long.parseLong(targetId));
                (new GetChatRoomInfoTask(collection, (new RequestCallback() {
                    @Override
                    public final void gotResult(int responseCode, String errMsg, Object result) {
                        List<ChatRoomDetail> list = (List) result;
                        if (responseCode == 0 && list.size() > 0) {
                            ChatRoomDetail detail =
                                    (ChatRoomDetail) targetInfo;
                            // Copies the first result into the existing placeholder, so holders of
                            // the object see the new data. The title falls back to targetId when
                            // the name is null.
                            detail.copyFrom(list.get(0));
                            title = detail.getName() == null
                                        ? targetId
                                        : detail.getName();
                            ConversationRefreshEvent bean = new ConversationRefreshEvent(
                                    ChatRoomConversation.this,
                                    ConversationRefreshEvent.Reason.CONVERSATION_INFO_UPDATED);
                            // Listeners get the CONVERSATION_INFO_UPDATED reason and can re-read
                            // the title and target info.
                            de.greenrobot.event.EventBus.getDefault().post(bean);
                            return;
                        }
                        // Dropping the placeholder makes the next call send the request again; a
                        // caller may still hold the object that was dropped.
                        targetInfo = null;
                        Logger.warn(TAG, callbackTag);
                    }
                }), false)).execute();
            }
            // May return before the request finishes, when only the room id and possibly the name
            // are set.
            return targetInfo;
        }
        return null;
    }

    @Override
    public int getUnReadMsgCnt() {
        Logger.info(TAG, STRINGS[9]);
        return 0;
    }

    @Override
    public synchronized boolean resetUnreadCount() {
        Logger.info(TAG, STRINGS[23]);
        return false;
    }

    @Override
    public void retractMessage(Message message, BasicCallback basicCallback) {
        Logger.info(TAG, STRINGS[18]);
        // The callback always receives the fixed code 871326 and its label; the message is not
        // touched.
        CallbackHelper.dispatchResult(basicCallback, 871326, STRINGS[17]);
    }

    @Override
    public synchronized boolean setUnReadMessageCnt(int i) {
        Logger.info(TAG, STRINGS[21]);
        return false;
    }

    @Override
    public boolean updateMessageExtra(Message message, String key,
                                      Boolean value) {
        // All three typed overloads share the same checks and labels and differ only in which
        // extra setter they call on the content.
        if (CallbackHelper.checkLoggedInWithCallback(STRINGS[3], null)) {
            if (message == null || message.getContent() == null || key == null ||
                    value == null) {
                Logger.error(TAG,
                        STRINGS[0] + message + STRINGS[1] + key + STRINGS[2] + value);
                return false;
            }
            ((InternalMessage) message).getContent().setBooleanExtra(
                    key, value);
            return true;
        }
        return false;
    }

    @Override
    public boolean updateMessageExtra(Message message, String key,
                                      Number value) {
        if (CallbackHelper.checkLoggedInWithCallback(STRINGS[3], null)) {
            if (message == null || message.getContent() == null || key == null ||
                    value == null) {
                Logger.error(TAG,
                        STRINGS[0] + message + STRINGS[1] + key + STRINGS[2] + value);
                return false;
            }
            ((InternalMessage) message).getContent().setNumberExtra(
                    key, value);
            return true;
        }
        return false;
    }

    @Override
    public boolean updateMessageExtra(Message message, String key,
                                      String value) {
        if (CallbackHelper.checkLoggedInWithCallback(STRINGS[3], null)) {
            if (message == null || message.getContent() == null || key == null ||
                    value == null) {
                Logger.error(TAG,
                        STRINGS[0] + message + STRINGS[1] + key + STRINGS[2] + value);
                return false;
            }
            ((InternalMessage) message).getContent().setStringExtra(
                    key, value);
            return true;
        }
        return false;
    }

    @Override
    public boolean updateMessageExtras(Message message,
                                       Map<String, String> map) {
        if (CallbackHelper.checkLoggedInWithCallback(STRINGS[28], null)) {
            if (message == null || message.getContent() == null || map == null) {
                Logger.error(TAG, STRINGS[27] + message + STRINGS[29] + map);
                return false;
            }
            ((InternalMessage) message).getContent().setExtras(map);
            return true;
        }
        return false;
    }

    // wraps back to zero before the counter would overflow
    private synchronized int nextSequence() {
        // Resets to 0 when the counter reaches Integer.MAX_VALUE. For example, a call at
        // 2147483646 returns that value and leaves the counter at MAX_VALUE; the next call resets
        // it and returns 0. MAX_VALUE itself is never returned, and ids repeat after the wrap.
        if (sequence == 0x7fffffff) {
            sequence = 0;
        }
        return sequence++;
    }
}

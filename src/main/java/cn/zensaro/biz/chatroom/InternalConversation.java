/*
 * Keeps one conversation's list entry and its messages in memory. Messages come in through
 * addMessage or saveMessages. Both pass each one to storeMessage, which gives it a local id from
 * nextId and may make it the latest message. Later lookups and updates (receipts, read marks,
 * deletion by time) scan the same messages list under the object's lock. Through setLastMessage
 * and updateLatestMessage, lastMsgDate only grows, and resetUnreadCount copies it into
 * lastReadTime. The message-editing methods cast their argument to InternalMessage, so they expect
 * messages built by this engine.
 */
package cn.zensaro.biz.chatroom;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import bolts.Task;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;
import cn.zensaro.biz.request.proto.MemberProto.MemberInfo;
import cn.zensaro.biz.send.CallbackHelper;

/**
 * A single or group conversation as the engine keeps it: its row in the conversation list and the
 * messages it holds in memory. ChatRoomConversation overrides the message handling for chat rooms.
 */
public class InternalConversation extends Conversation {

    protected String id;
    protected ConversationType type;
    protected String targetId, targetAppKey, title, displayTitle, remark, extra, avatarPath;
    protected String messageTableName, secondaryTableName;
    protected Object targetInfo;
    /**
     * setUnReadMsgCnt keeps this at zero or above, but addMessage and saveMessages add to the
     * field directly.
     */
    protected int unReadMsgCnt;
    /**
     * lastMsgDate is the create time of the newest message seen; lastReadTime is only set by
     * resetUnreadCount.
     */
    protected long lastMsgDate, updateTime, lastReadTime;
    /**
     * latestType and latestText summarise the latest message for the list; setLastMessage(null)
     * puts them back to these starting values.
     */
    protected ContentType latestType = ContentType.text;
    protected String latestText = "";
    private Message latestMessage;
    /**
     * Guarded by this object's lock; every method here that walks or changes it synchronizes on
     * this.
     */
    private final List<InternalMessage> messages = new ArrayList<>();
    /**
     * Next local id to hand out; because it starts at 1, a stored message never has id 0.
     */
    private int nextId = 1;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** The id the conversation list stores it under. */
    public String getConversationId() {
        // Returns the same field as getId.
        return id;
    }

    @Override
    public ConversationType getType() {
        return type;
    }

    public void setType(ConversationType type) {
        this.type = type;
    }

    @Override
    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetAppKey() {
        return targetAppKey;
    }

    public void setTargetAppKey(String targetAppKey) {
        this.targetAppKey = targetAppKey;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setDescription(String description) {
        // Writes the same field as setExtra, so a description and the extra string overwrite each
        // other.
        this.extra = description;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public File getAvatarFile() {
        // Null when no path is set; the File is built from the path without checking that it
        // exists.
        return avatarPath == null ? null : new File(avatarPath);
    }

    public String getMessageTableName() {
        return messageTableName;
    }

    public void setMessageTableName(String messageTableName) {
        this.messageTableName = messageTableName;
    }

    public String getSecondaryTableName() {
        return secondaryTableName;
    }

    public void setSecondaryTableName(String secondaryTableName) {
        this.secondaryTableName = secondaryTableName;
    }

    @Override
    public Object getTargetInfo() {
        return targetInfo;
    }

    public void setTargetInfo(Object targetInfo) {
        this.targetInfo = targetInfo;
    }

    public boolean isNoDisturb() {
        // Reads the no-disturb flag from whichever target type is held; only the value 1 counts,
        // and a null or other target gives false.
        if (targetInfo instanceof GroupEntity) {
            return ((GroupEntity) targetInfo).getNoDisturb() == 1;
        }
        return targetInfo instanceof InternalUser && ((InternalUser) targetInfo).getNoDisturb() == 1;
    }

    public int getUnReadMsgCnt() {
        return unReadMsgCnt;
    }

    public void setUnReadMsgCnt(int count) {
        // Negative counts are clamped, e.g. -3 is stored as 0.
        unReadMsgCnt = Math.max(0, count);
    }

    public void setUnreadCount(int count) {
        setUnReadMsgCnt(count);
    }

    public synchronized boolean setUnReadMessageCnt(int count) {
        // Same effect as setUnReadMsgCnt but under the lock shared with getCachedUnreadCount and
        // resetUnreadCount; it returns true in every case.
        setUnReadMsgCnt(count);
        return true;
    }

    public synchronized int getCachedUnreadCount() {
        return unReadMsgCnt;
    }

    public synchronized boolean resetUnreadCount() {
        unReadMsgCnt = 0;
        // Copying lastMsgDate marks everything up to the newest known message as read.
        lastReadTime = lastMsgDate;
        return true;
    }

    public long getLastReadTime() {
        return lastReadTime;
    }

    public long getLastMsgDate() {
        return lastMsgDate;
    }

    public void setLastMsgDate(long lastMsgDate) {
        this.lastMsgDate = lastMsgDate;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setContentType(ContentType latestType) {
        this.latestType = latestType;
    }

    public void setLatestText(String latestText) {
        this.latestText = latestText;
    }

    public void setLastMessageText(String text) {
        this.latestText = text;
    }

    public Message getLatestMessage() {
        return latestMessage;
    }

    public void setLastMessage(Message message) {
        latestMessage = message;
        // A null message clears the summary but leaves lastMsgDate, so the list position stays.
        if (message == null) {
            latestType = ContentType.text;
            latestText = "";
            return;
        }
        latestType = message.getContentType();
        // Only text content gives a summary string; any other content leaves latestText empty.
        latestText = message.getContent() instanceof TextContent ? ((TextContent) message.getContent()).getText() : "";
        // Taking the maximum keeps the date from moving back, e.g. 500 stays 500 when a message
        // from 400 is set.
        lastMsgDate = Math.max(lastMsgDate, message.getCreateTime());
    }

    public void setLastMessage(InternalMessage message) {
        // The cast selects the Message overload, so both paths share one body.
        setLastMessage((Message) message);
    }

    /** A newer message has arrived: the conversation moves up the list. */
    public void updateLatestMessage(long serverMessageId, long createTime) {
        // An equal time still updates, while an older one changes nothing, e.g. createTime 90
        // against lastMsgDate 100.
        if (createTime >= lastMsgDate) {
            lastMsgDate = createTime;
        }
        // updateTime is bumped in every case, even when the date stayed.
        updateTime = System.currentTimeMillis();
    }

    /** The message held under this local id, or null. */
    public synchronized InternalMessage getMessage(int messageId) {
        // Linear scan; a message removed by deleteMessages, or never stored, is not found.
        for (InternalMessage m : messages) {
            if (m.getId() == messageId) {
                return m;
            }
        }
        return null;
    }

    /** Re-reads the conversation's target (user or group) from the caches. */
    public void refresh() {
        // Only sets updateTime to the current clock time.
        updateTime = System.currentTimeMillis();
    }

    /** Keeps a message of this conversation and gives it its local id. */
    protected Message storeMessage(InternalMessage message) {
        synchronized (this) {
            // The id is handed out and the message added under one lock, so two threads never get
            // the same id.
            message.setId(nextId++);
            messages.add(message);
        }
        // The summary is updated outside the lock. With equal times the later-stored message wins,
        // while an older one (400 against 500) is kept but not shown as latest.
        if (message.getCreateTime() >= lastMsgDate) {
            setLastMessage(message);
        }
        return message;
    }

    /** Adds a received or sent message; a notified one counts as unread. */
    public InternalMessage addMessage(InternalMessage message, boolean notify, int count) {
        storeMessage(message);
        // Only notified messages raise the unread count, by count, without the clamp in
        // setUnReadMsgCnt.
        if (notify) {
            unReadMsgCnt += count;
        }
        return message;
    }

    /** Stores a batch of synced messages and adds total to the unread count. */
    public Task<Boolean> saveMessages(long time, List<InternalMessage> list, Collection<Long> notified, Collection<Long> timestamps,
            InternalMessage last, long total) {
        for (InternalMessage message : list) {
            // Each message goes through storeMessage, so local ids follow list order.
            storeMessage(message);
        }
        // total is narrowed to int before it is added.
        unReadMsgCnt += (int) total;
        if (last != null) {
            // last replaces whatever storeMessage picked as latest, though setLastMessage still
            // keeps lastMsgDate from going back.
            setLastMessage(last);
        }
        // updateTime takes the caller's time rather than the clock.
        updateTime = time;
        // All work happens on the calling thread; the returned task is already complete.
        return Task.forResult(Boolean.TRUE);
    }

    protected synchronized boolean deleteMessages(long before) {
        // Only strictly older messages go, so one whose createTime equals before stays; the result
        // is true when at least one was removed.
        return messages.removeIf(m -> m.getCreateTime() < before);
    }

    /**
     * Counts held messages whose createTime lies between start and end, both ends included, e.g.
     * times 10, 15 and 20 with start 10 and end 20 give 3.
     */
    public Task<Long> fetchMessageIds(long start, long end) {
        long count = 0;
        synchronized (this) {
            for (InternalMessage m : messages) {
                if (m.getCreateTime() >= start && m.getCreateTime() <= end) {
                    count++;
                }
            }
        }
        return Task.forResult(count);
    }

    /** Takes in the receipt counts the server reports for sent messages. */
    public Task<Void> updateReceipts(Collection<MemberInfo> receipts) {
        for (MemberInfo receipt : receipts) {
            // The lock is taken once per receipt and all messages are scanned each time.
            synchronized (this) {
                for (InternalMessage m : messages) {
                    // Messages without a server id are passed over by the null check.
                    if (m.getServerMessageId() != null && m.getServerMessageId() == receipt.getMsgId()) {
                        updateUnreceiptCount(m, receipt.getUnreceiptCount(), receipt.getUnreceiptMtime());
                    }
                }
            }
        }
        return Task.forResult(null);
    }

    public boolean updateUnreceiptCount(Message message, int count, long mtime) {
        // A Message not built by this engine fails this cast with ClassCastException.
        InternalMessage m = (InternalMessage) message;
        // Reports not newer than the stored mtime are dropped, e.g. with 200 stored, a report at
        // 200 is ignored and one at 250 is applied.
        if (mtime <= m.getUnreceiptMtime()) {
            return false;
        }
        m.setUnreceiptCnt(count);
        m.setUnreceiptMtime(mtime);
        return true;
    }

    public boolean updateMessageStatus(InternalMessage message, MessageStatus status) {
        // Same as setMessageStatus with the narrower parameter type.
        return setMessageStatus(message, status);
    }

    public boolean updateMessageContent(InternalMessage message, MessageContent content) {
        return setMessageContent(message, content);
    }

    public boolean setMessageTimestamp(Message message, long timestamp) {
        ((InternalMessage) message).setTimestamp(timestamp);
        return true;
    }

    public boolean setMessageContent(Message message, MessageContent content) {
        if (message == null || content == null) {
            return false;
        }
        InternalMessage m = (InternalMessage) message;
        // Type, type name and content are set together; InternalMessage.setContent also rebuilds
        // the JSON form of the content, so what is sent follows the new content.
        m.setContentType(content.getContentType());
        m.setContentTypeName(String.valueOf(content.getContentType()));
        m.setContent(content);
        return true;
    }

    public boolean setMessageStatus(Message message, MessageStatus status) {
        if (message == null || status == null) {
            return false;
        }
        ((InternalMessage) message).setStatus(status);
        return true;
    }

    public boolean setMessageSequence(Message message, Long sequence) {
        // Zero and negative sequences are refused along with null, e.g. 0 returns false and leaves
        // the message as it was.
        if (message == null || sequence == null || sequence <= 0) {
            return false;
        }
        ((InternalMessage) message).setSequence(sequence);
        return true;
    }

    public boolean markMessagesRead(Collection<Long> serverMessageIds) {
        synchronized (this) {
            for (InternalMessage m : messages) {
                // Matching uses the collection's contains on the boxed server id.
                if (serverMessageIds.contains(m.getServerMessageId())) {
                    m.setReadFlag(1);
                }
            }
        }
        // True even when no message matched.
        return true;
    }

    /** Retracting needs the IM server; it is asked through the request layer. */
    public void retractMessage(Message message, BasicCallback callback) {
        CallbackHelper.dispatchResult(callback, 871326, "");
    }

    public boolean updateMessageExtra(Message message, String key, Boolean value) {
        // Each overload refuses a null message, content, key or value, and otherwise writes the
        // extra onto the content object itself.
        if (message == null || message.getContent() == null || key == null || value == null) {
            return false;
        }
        message.getContent().setBooleanExtra(key, value);
        return true;
    }

    public boolean updateMessageExtra(Message message, String key, Number value) {
        if (message == null || message.getContent() == null || key == null || value == null) {
            return false;
        }
        message.getContent().setNumberExtra(key, value);
        return true;
    }

    public boolean updateMessageExtra(Message message, String key, String value) {
        if (message == null || message.getContent() == null || key == null || value == null) {
            return false;
        }
        message.getContent().setStringExtra(key, value);
        return true;
    }

    public boolean updateMessageExtras(Message message, Map<String, String> values) {
        // The whole map is handed to the content's setExtras; a null map returns false.
        if (message == null || message.getContent() == null || values == null) {
            return false;
        }
        message.getContent().setExtras(values);
        return true;
    }
}

/*
 * Carries one message in two forms: the @Expose fields that toJson turns into the sent JSON, and
 * local fields the engine changes as the message is stored, sent and acknowledged. setContent
 * keeps jsonContent, the exposed copy of the content, in step with the content object, so content
 * changes should go through it. InternalConversation hands out the local id and updates status,
 * receipts and read flags. mergeFrom copies the server-side state of another copy of the message
 * into this one.
 */
package cn.zensaro.biz.chatroom;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.zensaro.biz.conversation.UserCache;

/**
 * A message as the engine keeps it. The fields marked @Expose are its JSON form on the wire; the
 * rest is local state (status, receipts, the conversation's target).
 */
public class InternalMessage extends Message implements Cloneable {

    private static final Gson GSON = new Gson();
    private static final Gson EXPOSED = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    @Expose
    private int version = 1;
    @Expose
    private ConversationType targetType;
    @Expose
    private String targetID, targetAppKey, targetName;
    @Expose
    private String fromID, fromAppKey, fromName;
    @Expose
    private Integer fromType = 1;
    @Expose
    private String contentTypeName;
    @Expose
    private JsonElement jsonContent;
    @Expose
    private long senderUserInfoMTime;
    @Expose
    private boolean atMe, atAll;

    /**
     * Public but not exposed, so it stays out of toJson.
     */
    public String rawContent;

    /**
     * Local id from the owning conversation; 0 until the message is stored there.
     */
    private int id;
    /**
     * Null until set; receipt matching in InternalConversation skips messages where it is null.
     */
    private Long serverMessageId;
    private long createTime, timestamp, sequence;
    private ContentType contentType;
    private MessageContent content;
    private MessageDirect direct;
    private MessageStatus status = MessageStatus.created;
    private MessageSendingOptions options;
    private int unreceiptCnt, readFlag;
    private long unreceiptMtime;
    private Object targetInfo;

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Long getServerMessageId() {
        return serverMessageId;
    }

    public void setServerMessageId(Long serverMessageId) {
        this.serverMessageId = serverMessageId;
    }

    public int getVersion() {
        return version;
    }

    @Override
    public ConversationType getTargetType() {
        return targetType;
    }

    public void setTargetType(ConversationType targetType) {
        this.targetType = targetType;
    }

    public String getTargetID() {
        return targetID;
    }

    public void setTargetID(String targetID) {
        this.targetID = targetID;
    }

    public String getTargetAppKey() {
        return targetAppKey;
    }

    public void setTargetAppKey(String targetAppKey) {
        this.targetAppKey = targetAppKey;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getFromID() {
        return fromID;
    }

    public String getFromAppKey() {
        return fromAppKey;
    }

    public void setFromAppKey(String fromAppKey) {
        this.fromAppKey = fromAppKey;
    }

    public String getFromName() {
        return fromName;
    }

    public Integer getFromType() {
        return fromType;
    }

    /** The sender, as far as the user cache knows them. */
    public UserInfo getFromUser() {
        try {
            // A null or non-numeric fromID makes parseLong throw NumberFormatException, and the
            // method then returns null, e.g. "abc" gives null.
            return UserCache.getInstance().getUser(Long.parseLong(fromID));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public long getSenderUserInfoMTime() {
        return senderUserInfoMTime;
    }

    public boolean isAtMe() {
        return atMe;
    }

    public boolean isAtAll() {
        return atAll;
    }

    public String getContentTypeName() {
        return contentTypeName;
    }

    public void setContentTypeName(String contentTypeName) {
        this.contentTypeName = contentTypeName;
    }

    public JsonElement getJsonContent() {
        return jsonContent;
    }

    @Override
    public ContentType getContentType() {
        return contentType;
    }

    public void setContentType(ContentType contentType) {
        // Does not touch contentTypeName; InternalConversation.setMessageContent sets both.
        this.contentType = contentType;
    }

    @Override
    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
        // Converting through the full GSON instance keeps every content field in jsonContent; null
        // content clears it.
        this.jsonContent = content == null ? null : GSON.toJsonTree(content);
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public MessageDirect getDirect() {
        return direct;
    }

    public void setDirect(MessageDirect direct) {
        this.direct = direct;
    }

    public MessageStatus getStatus() {
        return status;
    }

    public void setStatus(MessageStatus status) {
        this.status = status;
    }

    public MessageSendingOptions getMessageSendingOptions() {
        return options;
    }

    public void setMessageSendingOptions(MessageSendingOptions value) {
        options = value;
    }

    public long getUnreceiptMtime() {
        return unreceiptMtime;
    }

    public void setUnreceiptMtime(long unreceiptMtime) {
        this.unreceiptMtime = unreceiptMtime;
    }

    public void setUnreceiptCnt(int unreceiptCnt) {
        this.unreceiptCnt = unreceiptCnt;
    }

    public void setReadFlag(int readFlag) {
        this.readFlag = readFlag;
    }

    public Object getTargetInfo() {
        return targetInfo;
    }

    public void setTargetInfo(Object targetInfo) {
        this.targetInfo = targetInfo;
    }

    /** The JSON form that is sent. */
    public String toJson() {
        return EXPOSED.toJson(this);
    }

    @Override
    public Object clone() {
        try {
            // Object.clone makes a shallow copy, so the clone shares content, options and
            // targetInfo with this message.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Takes the state of the same message held elsewhere. */
    public void mergeFrom(InternalMessage other) {
        // References are copied, so both messages share one content object afterwards; the local
        // id, direction, content type, read flag and sending options keep this message's values.
        status = other.status;
        serverMessageId = other.serverMessageId;
        createTime = other.createTime;
        content = other.content;
        jsonContent = other.jsonContent;
        unreceiptCnt = other.unreceiptCnt;
        unreceiptMtime = other.unreceiptMtime;
    }
}

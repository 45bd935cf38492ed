/*
 * Turns chat messages from the server, which arrive as protobuf records with a JSON body, into SDK
 * message objects attached to their conversations. A single pushed or synced message goes through
 * fromProtoMessage or fromSyncMessage. Each of these parses and validates the JSON in
 * buildMessage, then registers the result with its conversation through toSdkMessage. A batch goes
 * through buildMessages, which builds each message, resolves one conversation, sorts the list and
 * saves it asynchronously. Validation failures are logged and, when asked, posted through
 * NotificationHelper with a numeric error code, and the caller gets null.
 */
package cn.zensaro.biz.message.build;

import android.text.TextUtils;

import bolts.Continuation;
import bolts.Task;
import cn.zensaro.common.log.Logger;
import cn.zensaro.biz.BizConfig;
import cn.zensaro.biz.chatroom.InternalConversation;
import cn.zensaro.biz.chatroom.InternalMessage;
import cn.zensaro.biz.conversation.ConversationManager;
import cn.zensaro.biz.notification.NotificationHelper;
import cn.zensaro.biz.request.proto.MemberProto;
import cn.zensaro.biz.request.proto.MessageProto;
import cn.zensaro.biz.request.proto.SyncProto;
import cn.zensaro.biz.send.HashUtil;
import cn.zensaro.biz.send.CallbackHelper;
import cn.zensaro.core.config.IdGenerator;
import com.google.gson.JsonElement;
import cn.zensaro.util.JsonUtils;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class MessageBuilder {
    /**
     * Converts one pushed message. count becomes the unread-receipt count of an outgoing message,
     * and the create time is passed as its receipt time. Returns null after logging and posting
     * error 871315 when the record is null, its body is empty or any step throws. A null from
     * buildMessage or from the conversation lookup also ends as null, with no further error posted
     * here.
     */
    public static Message fromProtoMessage(final MessageProto.ChatMessage message, final int count) {
        if(message != null) {
            // Direction comes from comparing the sender with the logged-in uid: equal means send,
            // anything else means receive.
            MessageDirect messageDirect = (message.getSenderUid() == BizConfig.getUid())? MessageDirect.send:MessageDirect.receive;
            final String content = message.getMsgBody().getContentJson().toStringUtf8();
            if(!TextUtils.isEmpty(content)) {
                try {
                    Logger.debug(strings[1], strings[20] + content);
                    final MessageSendingOptions configs = new MessageSendingOptions();
                    // Notification settings are copied from the record, and notifications show
                    // unless the options disable them. The message count defaults to 1 when the
                    // record carries none, and toSdkMessage later reads that count.
                    configs.setShowNotification(!message.getOptions().isNotificationDisabled());
                    configs.setCustomNotificationEnabled(message.getMsgBody().getNotification().isCustomNotificationEnabled());
                    configs.setNotificationTitle(message.getMsgBody().getNotification().getTitle().toStringUtf8());
                    configs.setNotificationText(message.getMsgBody().getNotification().getText().toStringUtf8());
                    configs.setNotificationAtPrefix(message.getMsgBody().getNotification().getAtPrefix().toStringUtf8());
                    configs.setMsgCount(message.getOptions().hasMsgCount()? message.getOptions().getMsgCount() : 1);

                    InternalMessage internalMsg = buildMessage(content, messageDirect, message.getCreateTime(), message.getServerMsgId(),
                            count, message.getCreateTime(), configs, true);
                    Message msg = toSdkMessage(internalMsg);
                    Logger.debug(strings[1], strings[19] + msg);
                    return msg;
                } catch(Exception e) {
                    Logger.error(strings[1], strings[22] + e.getMessage(), e);
                    NotificationHelper.getInstance();
                    NotificationHelper.postError(871315, strings[14], null);
                }
            } else {
                Logger.severe(strings[1], strings[21]);
                NotificationHelper.getInstance();
                NotificationHelper.postError(871315, strings[14], null);
            }
        } else {
            Logger.severe(strings[1], strings[21]);
            NotificationHelper.getInstance();
            NotificationHelper.postError(871315, strings[14], null);
        }

        return null;
    }

    /**
     * Follows the same path as fromProtoMessage for a message from a sync request, but passes no
     * sending options. toSdkMessage therefore counts it as one message, and no notification
     * settings are attached.
     */
    public static Message fromSyncMessage(final SyncProto.SendRequest message, final int count) {
        if(message != null) {
            MessageDirect messageDirect = (message.getSenderUid() == BizConfig.getUid())? MessageDirect.send:MessageDirect.receive;
            final String content = message.getContentJson().toStringUtf8();
            if(!TextUtils.isEmpty(content)) {
                try {
                        Logger.debug(strings[1], strings[20] + content);
                    InternalMessage internalMsg = buildMessage(content, messageDirect, message.getCreateTime(), message.getServerMsgId(),
                            count, message.getCreateTime(), null, true);
                    Message msg = toSdkMessage(internalMsg);
                        Logger.debug(strings[1], strings[19] + msg);
                    return msg;
                } catch(Exception e) {
                        Logger.error(strings[1], strings[22] + e.getMessage(), e);
                    NotificationHelper.getInstance();
                    NotificationHelper.postError(871315, strings[14], null);
                }
            } else {
                Logger.severe(strings[1], strings[21]);
                NotificationHelper.getInstance();
                NotificationHelper.postError(871315, strings[14], null);
            }
        } else {
            Logger.severe(strings[1], strings[21]);
            NotificationHelper.getInstance();
            NotificationHelper.postError(871315, strings[14], null);
        }

        return null;
    }

    /**
     * Builds a batch whose messages all go to the conversation of the first message that resolves
     * one, then saves them in one asynchronous call. membersInfo maps server message ids to
     * receipt data for messages this account sent, and usernames holds server message ids. The
     * task yields the sorted list when the save reports true, and null when nothing was built, no
     * conversation was found, or the save result is false or null.
     */
    public static Task<List<InternalMessage>> buildMessages(final long time, final List<MessageProto.ChatMessage> list, final Map<Long, MemberProto.MemberInfo> membersInfo,
                                                 final Collection<Long> usernames, final Collection<Long> timestamps) {
        InternalMessage lastMessage = null;
        List<InternalMessage> messages = new ArrayList<>();
        InternalConversation conversation = null;
        /// M:	总未读消息条数
        long total = 0;
        long myUid = BizConfig.getUid();
        for(final MessageProto.ChatMessage protoMsg : list) {
            MessageSendingOptions configs = new MessageSendingOptions();
            configs.setShowNotification(!protoMsg.getOptions().isNotificationDisabled());
            configs.setCustomNotificationEnabled(protoMsg.getMsgBody().getNotification().isCustomNotificationEnabled());
            configs.setNotificationTitle(protoMsg.getMsgBody().getNotification().getTitle().toStringUtf8());
            configs.setNotificationText(protoMsg.getMsgBody().getNotification().getText().toStringUtf8());
            configs.setNotificationAtPrefix(protoMsg.getMsgBody().getNotification().getAtPrefix().toStringUtf8());
            configs.setMsgCount(protoMsg.getOptions().hasMsgCount() ? protoMsg.getOptions().getMsgCount() : 1);
            //  构造消息对象
            final InternalMessage message;
            if(protoMsg.getSenderUid() == myUid) {
                // Missing receipt data leaves count and time at 0, and buildMessage then uses the
                // create time as the receipt time.
                final MemberProto.MemberInfo memberInfo = membersInfo.get(protoMsg.getServerMsgId());
                int count = 0;
                long time1 = 0;
                if (memberInfo != null) {
                    count = memberInfo.getUnreceiptCount();
                    time1 = memberInfo.getUnreceiptMtime();
                	Logger.debug(strings[1], strings[2] + count + strings[4] + time1);
                }

                message = buildMessage(protoMsg.getMsgBody().getContentJson().toStringUtf8(),
                                              MessageDirect.send, protoMsg.getCreateTime(), protoMsg.getServerMsgId(), count, time1, configs, true);
            } else {
                message =
                        buildMessage(protoMsg.getMsgBody().getContentJson().toStringUtf8(), MessageDirect.receive, protoMsg.getCreateTime(), protoMsg.getServerMsgId(), 0, 0, configs, true);
            }

            if(message != null) {
            	messages.add(message);

                // The lookup runs only until one conversation is found, so later messages reuse
                // the first match instead of resolving their own target.
                if(conversation == null) {
                    conversation = findConversation(message);
                }

                if(conversation != null) {
                    // Only received messages that are newer than the last read time and listed in
                    // usernames add their count. Example: two such messages with counts 1 and 3
                    // raise total to 4, while a sent message never adds.
                    if ((MessageDirect.receive == message.getDirect()) && (message.getCreateTime() > conversation.getLastReadTime())
                        && usernames.contains(message.getServerMessageId())) {
                            total += configs.getMsgCount();
                    }
                    message.setTargetInfo(conversation.getTargetInfo());
                }

                // Keeps the message with the greatest create time. With equal times the earlier
                // one in the list stays, because the test is strictly greater.
                if((lastMessage == null) || (message.getCreateTime() > lastMessage.getCreateTime())) {
                    lastMessage = message;
                }
            }
        }

        // Empty covers both an empty input list and a list whose messages all failed to build.
        if(messages.isEmpty()) {
            Logger.warn(strings[1], strings[3]);
            return Task.forResult(null);
        } else if(conversation == null) {
            Logger.warn(strings[1], strings[0]);
            return Task.forResult(null);
        }
        //  排序和保存
        final List<InternalMessage> msgs = messages;
        // lastMessage was chosen before this sort, so that choice depends on create time alone and
        // not on the comparator's order.
        Collections.sort(msgs, new CallbackHelper.MessageComparator());

        return conversation.saveMessages(time, msgs, usernames, timestamps, lastMessage, total)
                .continueWith(new Continuation<Boolean, List<InternalMessage>>() {
                    @Override
                    public List<InternalMessage> then(final Task<Boolean> task)
                            throws Exception {
                        // A faulted or cancelled save leaves getResult null, which, like false,
                        // yields null instead of the list.
                        return ((task.getResult() != null) && task.getResult() ? msgs : null);
                    }
                });
    }

    /**
     * Parses the JSON body into an InternalMessage and fills in fields the body may lack. serverId
     * is the unread-receipt count and sid the receipt time; both are used only for sent messages,
     * and options may be null. needPost decides whether a failed check also posts an error besides
     * logging it. Returns null on any failure.
     */
    public static InternalMessage buildMessage(final String content, final MessageDirect direct, final long timestamp,
                                                final long serverMessageId, final int serverId, final long sid,
                                                MessageSendingOptions options, boolean needPost) {
        InternalMessage msg = JsonUtils.fromJsonExposed(content, InternalMessage.class);
        // A parse failure is only logged and never posted, even when needPost is true.
        if(msg == null) {
            Logger.warn(strings[1], strings[16]);
            return null;
        }

        int version = msg.getVersion();
        String targetID = msg.getTargetID();
        String fromID = msg.getFromID();
        String contentType = msg.getContentTypeName();
        JsonElement jsonContent = msg.getJsonContent();

        String errorMessage = null;
        // Checks run in order and the first failure ends the build. Missing fields post 871314,
        // then a version other than 1 posts 871313, then a non-numeric group or chatroom target id
        // posts 871315.
        if((version <= 0)
                || (HashUtil.isEmpty(targetID))
                || (HashUtil.isEmpty(fromID))
                || (contentType == null || jsonContent == null)) {
            errorMessage = strings[7];
            Logger.severe(strings[1], strings[13] + errorMessage + strings[9] + version + strings[5] + targetID
                    + strings[8] + fromID + strings[12] + contentType + strings[18] + jsonContent);


            if (needPost) {
                NotificationHelper.getInstance();
                NotificationHelper.postError(871314, errorMessage, null);
            }
            return null;
        }

        if (1 != msg.getVersion()) {
            errorMessage = strings[17];
            Logger.severe(strings[1], strings[13] + errorMessage + strings[9] + msg.getVersion());

            if (needPost) {
                NotificationHelper.getInstance();
                NotificationHelper.postError(871313, errorMessage, null);
            }
            return null;
        }

        // This check reads the target type before the null default below, so a message with no
        // target type skips it.
        if ((ConversationType.group == msg.getTargetType()) || (ConversationType.chatroom == msg.getTargetType())) {
            try {
                Long.parseLong(targetID);
            } catch (NumberFormatException e) {
                errorMessage = strings[14];
                Logger.severe(strings[1], strings[10]);

                if (needPost) {
                    NotificationHelper.getInstance();
                    NotificationHelper.postError(871315, errorMessage, null);
                }
                return null;
            }
        }

        ConversationType targetType = msg.getTargetType();
        String targetAppKey = msg.getTargetAppKey();
        String fromAppKey = msg.getFromAppKey();

        // A missing target type is treated as a one-to-one conversation.
        if (null == targetType) {
            Logger.info(strings[1], strings[11]);
            msg.setTargetType(ConversationType.single);
            targetType = ConversationType.single;
        }

        // Only single conversations get a default target app key; group and chatroom keys stay as
        // parsed.
        if ((ConversationType.single == targetType) && (HashUtil.isEmpty(targetAppKey))) {
            targetAppKey = IdGenerator.getAppKey();
            msg.setTargetAppKey(targetAppKey);
        }

        if (HashUtil.isEmpty(fromAppKey)) {
            Logger.info(strings[1], strings[6]);
            fromAppKey = IdGenerator.getAppKey();
            msg.setFromAppKey(fromAppKey);
        }

        msg.setCreateTime(timestamp);
        msg.setServerMessageId(serverMessageId);

        // An unrecognised type name maps to ContentType.unknown, and the whole JSON string is kept
        // in rawContent. The original name is stored either way, so it survives the mapping.
        ContentType contentTypeEnum = null;
        try {
            contentTypeEnum = ContentType.valueOf(contentType);
        } catch (IllegalArgumentException e) {
            Logger.warn(strings[1], strings[15]);
            contentTypeEnum = ContentType.unknown;
            msg.rawContent = content;
        }

        msg.setContentType(contentTypeEnum);
        msg.setContentTypeName(contentType);
        MessageContent messageContent = MessageContent.fromJson(jsonContent, contentTypeEnum);
        msg.setContent(messageContent);
        msg.setDirect(direct);
        msg.setMessageSendingOptions(options);
        // For outgoing messages the receipt time falls back to the create time when sid is 0. For
        // example, sid 0 with timestamp 1000 gives 1000, while sid 1500 gives 1500.
        if(direct.send == direct) {
            msg.setStatus(MessageStatus.send_success);
            msg.setUnreceiptCnt(serverId);

            if(0 == sid) {
                msg.setUnreceiptMtime(timestamp);
            } else {
                msg.setUnreceiptMtime(sid);
            }
        } else {
            // For an incoming one-to-one message the target fields are replaced by the sender's,
            // so the message is filed under the other party and not under this account.
            if (ConversationType.single == targetType) {
                msg.setTargetAppKey(msg.getFromAppKey());
                msg.setTargetID(msg.getFromID());
                msg.setTargetName(msg.getFromName());
            }
            // Content that reports it needs an automatic download on receipt is marked
            // receive_fail instead of receive_success.
            if (msg.getContent() != null
                    && msg.getContent().needAutoDownloadWhenRecv()) {
                msg.setStatus(MessageStatus.receive_fail);
            } else {
                msg.setStatus(MessageStatus.receive_success);
            }
        }
        return msg;
    }

    /**
     * Registers a built message with its conversation and returns the object addMessage hands
     * back. It returns null when the input is null, no conversation is found or addMessage returns
     * null. isNotify is true only for a received message newer than the last read time, and the
     * count is the options' message count, or 1 when there are no options.
     */
    private static Message toSdkMessage(final InternalMessage message) {
        InternalMessage sdkMsg = null;
        if(message != null) {
            //  构造当前对象
            final InternalConversation conversation = findConversation(message);
            if(conversation == null) {
                Logger.warn(strings[1], strings[0]);
            } else {
                boolean isNotify = (MessageDirect.receive == message.getDirect())
                                             && (message.getCreateTime() > conversation.getLastReadTime());
                int count = (null != message.getMessageSendingOptions())? message.getMessageSendingOptions().getMsgCount() : 1;
                sdkMsg = conversation.addMessage(message, isNotify, count);
                if(sdkMsg != null) {
                    sdkMsg.setTargetInfo(conversation.getTargetInfo());
                }
            }
        }
        return sdkMsg;
    }

    /**
     * Creates or fetches the conversation from the message's target type, id, app key and name,
     * passing the create time. A single conversation is titled with the sender name, and any other
     * type with the target name.
     */
    private static InternalConversation findConversation(final InternalMessage message) {
        InternalConversation conversation = null;
        String targetId = message.getTargetID();
        String targetName = message.getTargetName();
        String targetAppKey = message.getTargetAppKey();
        ConversationType type = message.getTargetType();

        conversation = ConversationManager.getInstance().createConversationWithAppKey(type, targetId,
                targetAppKey, targetName, message.getCreateTime());
        if(conversation != null) {
            if(type == ConversationType.single) {
                conversation.setTitle(message.getFromName());
            } else {
                conversation.setTitle(targetName);
            }
        }

        return conversation;
    }

    /**
     * Table of log tags and texts indexed 0 to 22; index 1 is the tag in every Logger call of this
     * class.
     */
    private final static String[] strings;
    static {
        String[] _ss = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        // each entry is XOR-masked with a five-character repeating key
        for (int _si = 0; _si < _ss.length; _si++) {
            char[] _cs = _ss[_si].toCharArray();
            for (int _ci = 0; _ci < _cs.length; _ci++) {
                // Each character is XORed with one of five values picked by its position modulo 5,
                // so positions 0 and 5 use the same value.
                _cs[_ci] = ((char) (_cs[_ci] ^ ((_ci % 5) != 0 ? ((_ci % 5) == 1) ? 36 : ((_ci % 5) == 2) ? 100 : ((_ci % 5) == 3) ? 25 : 15 : 107)));
            }
            // Interning lets equal entries share one String instance.
            _ss[_si] = new String(_cs).intern();
        }

        // The table is assigned during class initialisation, after every entry is processed, so
        // the static methods only ever read finished values.
        strings = _ss;
    }
}

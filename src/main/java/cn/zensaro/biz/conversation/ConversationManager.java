package cn.zensaro.biz.conversation;

import android.content.ContentValues;
import android.text.TextUtils;

import cn.zensaro.core.config.IdGenerator;
import cn.zensaro.biz.AppContext;
import cn.zensaro.biz.chatroom.InternalConversation;
import cn.zensaro.biz.chatroom.GroupEntity;
import cn.zensaro.biz.chatroom.InternalMessage;
import cn.zensaro.biz.chatroom.InternalUser;
import cn.zensaro.biz.conversation2.ConversationStore;
import cn.zensaro.biz.notification.NotificationHelper;
import cn.zensaro.biz.send.CallbackHelper;
import cn.zensaro.core.cache.Cache;
import cn.zensaro.core.cache.memory.MemoryCache;
import cn.zensaro.common.log.Logger;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class ConversationManager {
    private static final String[] strings;
    private static final String KEY_SEPARATOR;

    // Decodes the obfuscated string table (XOR with a five-byte key).
    static {
        String[] table = new String[31];
        int slot = 0;
        String encoded = "";
        int stage = -1;

        outer:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            boolean checkEnd;
            if (length <= 1) {
                checkEnd = false;
            } else {
                checkEnd = true;
            }

            while (true) {
                if (!checkEnd) {
                    int keyIndex = pos;
                    char[] buffer = chars;
                    while (true) {
                        char current = buffer[pos];
                        int key;
                        switch (keyIndex % 5) {
                            case 0:
                                key = 57;
                                break;
                            case 1:
                                key = 6;
                                break;
                            case 2:
                                key = 63;
                                break;
                            case 3:
                                key = 39;
                                break;
                            default:
                                key = 14;
                                break;
                        }
                        buffer[pos] = (char) (key ^ current);
                        pos = keyIndex + 1;
                        if (length != 0) {
                            break;
                        }
                        buffer = chars;
                        keyIndex = pos;
                        pos = length;
                    }
                    checkEnd = true;
                    continue;
                }

                if (length <= pos) {
                    String value = (new String(chars)).intern();
                    switch (stage) {
                        case 0:
                            table[slot] = value;
                            slot = 2;
                            encoded = "";
                            stage = 1;
                            continue outer;
                        case 1:
                            table[slot] = value;
                            slot = 3;
                            encoded = "";
                            stage = 2;
                            continue outer;
                        case 2:
                            table[slot] = value;
                            slot = 4;
                            encoded = "";
                            stage = 3;
                            continue outer;
                        case 3:
                            table[slot] = value;
                            slot = 5;
                            encoded = "";
                            stage = 4;
                            continue outer;
                        case 4:
                            table[slot] = value;
                            slot = 6;
                            encoded = "";
                            stage = 5;
                            continue outer;
                        case 5:
                            table[slot] = value;
                            slot = 7;
                            encoded = "";
                            stage = 6;
                            continue outer;
                        case 6:
                            table[slot] = value;
                            slot = 8;
                            encoded = "";
                            stage = 7;
                            continue outer;
                        case 7:
                            table[slot] = value;
                            slot = 9;
                            encoded = "";
                            stage = 8;
                            continue outer;
                        case 8:
                            table[slot] = value;
                            slot = 10;
                            encoded = "";
                            stage = 9;
                            continue outer;
                        case 9:
                            table[slot] = value;
                            slot = 11;
                            encoded = "";
                            stage = 10;
                            continue outer;
                        case 10:
                            table[slot] = value;
                            slot = 12;
                            encoded = "";
                            stage = 11;
                            continue outer;
                        case 11:
                            table[slot] = value;
                            slot = 13;
                            encoded = "";
                            stage = 12;
                            continue outer;
                        case 12:
                            table[slot] = value;
                            slot = 14;
                            encoded = "";
                            stage = 13;
                            continue outer;
                        case 13:
                            table[slot] = value;
                            slot = 15;
                            encoded = "";
                            stage = 14;
                            continue outer;
                        case 14:
                            table[slot] = value;
                            slot = 16;
                            encoded = "";
                            stage = 15;
                            continue outer;
                        case 15:
                            table[slot] = value;
                            slot = 17;
                            encoded = "";
                            stage = 16;
                            continue outer;
                        case 16:
                            table[slot] = value;
                            slot = 18;
                            encoded = "";
                            stage = 17;
                            continue outer;
                        case 17:
                            table[slot] = value;
                            slot = 19;
                            encoded = "";
                            stage = 18;
                            continue outer;
                        case 18:
                            table[slot] = value;
                            slot = 20;
                            encoded = "";
                            stage = 19;
                            continue outer;
                        case 19:
                            table[slot] = value;
                            slot = 21;
                            encoded = "";
                            stage = 20;
                            continue outer;
                        case 20:
                            table[slot] = value;
                            slot = 22;
                            encoded = "";
                            stage = 21;
                            continue outer;
                        case 21:
                            table[slot] = value;
                            slot = 23;
                            encoded = "";
                            stage = 22;
                            continue outer;
                        case 22:
                            table[slot] = value;
                            slot = 24;
                            encoded = "";
                            stage = 23;
                            continue outer;
                        case 23:
                            table[slot] = value;
                            slot = 25;
                            encoded = "";
                            stage = 24;
                            continue outer;
                        case 24:
                            table[slot] = value;
                            slot = 26;
                            encoded = "";
                            stage = 25;
                            continue outer;
                        case 25:
                            table[slot] = value;
                            slot = 27;
                            encoded = "";
                            stage = 26;
                            continue outer;
                        case 26:
                            table[slot] = value;
                            slot = 28;
                            encoded = "";
                            stage = 27;
                            continue outer;
                        case 27:
                            table[slot] = value;
                            slot = 29;
                            encoded = "";
                            stage = 28;
                            continue outer;
                        case 28:
                            table[slot] = value;
                            slot = 30;
                            encoded = "";
                            stage = 29;
                            continue outer;
                        case 29:
                            table[slot] = value;
                            strings = table;
                            KEY_SEPARATOR = File.separator;
                            break outer;
                        default:
                            table[slot] = value;
                            slot = 1;
                            encoded = "";
                            stage = 0;
                            continue outer;
                    }
                }

                checkEnd = false;
            }
        }
    }

    private static ConversationManager instance;

    private Cache<String, InternalConversation> conversationCache = new MemoryCache<>();

    private boolean cacheConversation(InternalConversation conversation) {
        boolean cached;
        if (conversation == null) {
            Logger.w(strings[18], strings[26]);
            cached = false;
        } else {
            String key = buildCacheKey(conversation.getType(), conversation.getTargetId(), conversation.getTargetAppKey());
            this.conversationCache.put(key, conversation);
            cached = true;
        }

        return cached;
    }

    private InternalConversation findConversation(ConversationType type, String targetId, String appKey) {
        InternalConversation conversation;
        if (TextUtils.isEmpty(targetId)) {
            Logger.w(strings[18], strings[20]);
            conversation = null;
        } else {
            String key = buildCacheKey(type, targetId, appKey);
            if (TextUtils.isEmpty(key)) {
                Logger.w(strings[18], strings[20]);
                conversation = null;
            } else {
                conversation = this.conversationCache.get(key);
            }
        }

        return conversation;
    }

    private static String buildCacheKey(ConversationType type, String targetId, String appKey) {
        String key;
        if (type == ConversationType.single) {
            key = targetId + KEY_SEPARATOR + appKey;
        } else {
            key = targetId;
        }

        return key;
    }

    private ConversationManager() {
    }

    public static synchronized ConversationManager getInstance() {
        if (instance == null) {
            instance = new ConversationManager();
        }

        return instance;
    }

    public static void countUnreadMessages(AtomicInteger counter) {
        int total = 0;
        for (InternalConversation conversation : getInstance().listConversations(false, null)) {
            total = !conversation.isNoDisturb() ? conversation.getUnReadMsgCnt() + total : total;
        }

        counter.set(total);
    }

    public static int getMessageCount(ConversationType type, String targetId, String appKey) {
        return ConversationStore.getUnreadCount(type, targetId, appKey);
    }

    public final InternalConversation getGroupConversation(long groupId) {
        return this.createConversation(ConversationType.group, String.valueOf(groupId), "");
    }

    public final InternalConversation createConversation(ConversationType type, String targetId, String appKey) {
        InternalConversation conversation = ConversationStore.getConversation(type, targetId, appKey);
        this.cacheConversation(conversation);
        return conversation;
    }

    public final InternalConversation createConversationWithAppKey(ConversationType type, String targetId, String appKey, String name, long timestamp) {
        InternalConversation conversation = ConversationStore.obtainConversation(type, targetId, appKey, name, timestamp, false);
        this.cacheConversation(conversation);
        return conversation;
    }

    public final InternalConversation createSingleConversation(String username, String appKey) {
        return this.createConversation(ConversationType.single, username, appKey);
    }

    public final List<InternalConversation> listConversations(boolean sorted, ConversationType type) {
        List<InternalConversation> conversations = new ArrayList<>();
        Collection<InternalConversation> cached = this.conversationCache.values();
        int rowCount = ConversationStore.countRows(null, null);
        Logger.i(strings[18], strings[24] + rowCount + strings[22] + cached.size());
        if (rowCount != cached.size()) {
            ConversationStore.getAllConversations(conversations);
            for (InternalConversation conversation : conversations) {
                this.cacheConversation(conversation);
            }
        } else {
            conversations.addAll(cached);
        }

        Logger.i(strings[18], strings[23] + conversations.size());
        if (type != null) {
            Iterator<InternalConversation> iterator = conversations.iterator();

            while (iterator.hasNext()) {
                if (iterator.next().getType() != type) {
                    iterator.remove();
                }
            }
        }

        if (sorted) {
            Collections.sort(conversations, new ConversationComparator());
        }

        return conversations;
    }

    public final boolean updateUnreadCount(ConversationType type, String targetId, String appKey, int unreadCount, boolean force) {
        ContentValues values = new ContentValues();
        values.put(strings[29], unreadCount);
        boolean updated;
        if (force) {
            ConversationStore.updateConversation(type, targetId, appKey, values);
            updated = true;
        } else {
            updated = ConversationStore.updateRow(type, targetId, appKey, values);
        }

        if (updated) {
            InternalConversation conversation = this.findConversation(type, targetId, appKey);
            if (conversation != null) {
                conversation.setUnreadCount(unreadCount);
            } else {
                Logger.i(strings[18], strings[0]);
            }
        }

        return updated;
    }

    public final boolean updateLastMsgDate(ConversationType type, String targetId, String appKey, long lastMsgDate) {
        ContentValues values = new ContentValues();
        values.put(strings[28], lastMsgDate);
        ConversationStore.updateConversation(type, targetId, appKey, values);
        InternalConversation conversation = this.findConversation(type, targetId, appKey);
        if (conversation != null) {
            conversation.setLastMsgDate(lastMsgDate);
            conversation.refresh();
        } else {
            Logger.i(strings[18], strings[0]);
        }

        return true;
    }

    public final boolean updateLastMessage(ConversationType type, String targetId, String appKey, InternalMessage message) {
        ConversationStore.updateWithMessage(type, targetId, appKey, message);
        InternalConversation conversation = this.findConversation(type, targetId, appKey);
        if (conversation != null) {
            if (message != null) {
                conversation.setLastMessage(message);
                conversation.setContentType(message.getContentType());
                conversation.setLastMsgDate(message.getCreateTime());
                if (ContentType.text == message.getContentType()) {
                    conversation.setLastMessageText(((TextContent) message.getContent()).getText());
                } else if (ContentType.prompt == message.getContentType()) {
                    conversation.setLastMessageText(((PromptContent) message.getContent()).getPromptText());
                }
            } else {
                conversation.setLastMessage((Message) null);
                conversation.setContentType(ContentType.text);
                conversation.setLastMessageText("");
            }
        } else {
            Logger.i(strings[18], strings[0]);
        }

        return true;
    }

    public final boolean updateExtra(ConversationType type, String targetId, String appKey, String extra) {
        boolean updated = ConversationStore.updateExtra(type, targetId, appKey, extra);
        if (updated) {
            InternalConversation conversation = this.findConversation(type, targetId, appKey);
            if (conversation != null) {
                conversation.setExtra(extra);
            } else {
                Logger.i(strings[18], strings[0]);
            }
        }

        return updated;
    }

    public final boolean updateUserInfo(String username, String appKey, ContentValues values) {
        boolean result = false;
        if (values == null) {
            Logger.w(strings[18], strings[13]);
        } else {
            InternalConversation conversation = this.findConversation(ConversationType.single, username, appKey);
            if (conversation != null) {
                InternalUser user = (InternalUser) conversation.getTargetInfo();
                if (user == null) {
                    Logger.i(strings[18], strings[0]);
                    return false;
                }

                Logger.i(strings[18], strings[12] + values.toString());
                if (values.containsKey(strings[2])) {
                    user.setAvatar(values.getAsString(strings[2]));
                }

                if (values.containsKey(strings[7])) {
                    user.setLanguage(values.getAsString(strings[7]));
                }

                if (values.containsKey(strings[1])) {
                    user.setExtra(values.getAsString(strings[1]));
                }

                if (values.containsKey(strings[6])) {
                    user.setGender(values.getAsInteger(strings[6]));
                }

                if (values.containsKey(strings[19])) {
                    user.setCountry(values.getAsString(strings[19]));
                }

                if (values.containsKey(strings[9])) {
                    user.setNickname(values.getAsString(strings[9]));
                }

                if (values.containsKey(strings[8])) {
                    user.setSignature(values.getAsString(strings[8]));
                }

                if (values.containsKey(strings[17])) {
                    user.setRegion(values.getAsString(strings[17]));
                }

                if (values.containsKey(strings[5])) {
                    user.setAge(values.getAsInteger(strings[5]));
                }

                if (values.containsKey(strings[10])) {
                    user.setNotename(values.getAsString(strings[10]));
                }

                if (values.containsKey(strings[15])) {
                    user.setNoteText(values.getAsString(strings[15]));
                }

                if (values.containsKey(strings[11])) {
                    user.setBirthday(values.getAsLong(strings[11]));
                }

                if (values.containsKey(strings[4])) {
                    Logger.i(strings[18], strings[16] + values.getAsInteger(strings[4]));
                    user.setStatus(values.getAsInteger(strings[4]));
                }

                if (values.containsKey(strings[3])) {
                    boolean blacklisted = values.getAsInteger(strings[3]) == 1;
                    user.setBlacklisted(blacklisted);
                }

                if (values.containsKey(strings[14])) {
                    user.setAddress(values.getAsString(strings[14]));
                }
            }

            result = true;
        }

        return result;
    }

    public final InternalConversation getOrCreateGroupConversation(long groupId) {
        return this.getOrCreateConversation(ConversationType.group, String.valueOf(groupId), "");
    }

    public final InternalConversation getOrCreateConversation(ConversationType type, String targetId, String appKey) {
        InternalConversation conversation = null;
        if (CallbackHelper.checkLoggedInWithCallback(strings[27], null)) {
            if (ConversationType.single == type && TextUtils.isEmpty(appKey)) {
                appKey = IdGenerator.generate();
            }

            conversation = this.findConversation(type, targetId, appKey);
            if (conversation == null) {
                conversation = ConversationStore.queryConversation(type, targetId, appKey);
                if (conversation != null) {
                    this.cacheConversation(conversation);
                }
            }
        }

        return conversation;
    }

    public final InternalConversation getOrCreateSingleConversation(String username, String appKey) {
        return this.getOrCreateConversation(ConversationType.single, username, appKey);
    }

    public final void resetGroupState() {
        for (InternalConversation conversation : new ArrayList<>(this.conversationCache.values())) {
            if (ConversationType.group == conversation.getType()) {
                ((GroupEntity) conversation.getTargetInfo()).setState(0);
            }
        }
    }

    public final boolean updateTitle(ConversationType type, String targetId, String appKey, String title) {
        ConversationStore.updateTitle(type, targetId, appKey, title);
        InternalConversation conversation = this.findConversation(type, targetId, appKey);
        if (conversation != null) {
            conversation.setTitle(title);
            conversation.setDisplayTitle(title);
        } else {
            Logger.i(strings[18], strings[0]);
        }

        return true;
    }

    public final boolean updateAvatarPath(ConversationType type, String targetId, String appKey, String path) {
        ConversationStore.updateAvatar(type, targetId, appKey, path);
        InternalConversation conversation = this.findConversation(type, targetId, appKey);
        if (conversation != null) {
            conversation.setAvatarPath(path);
        }
        return true;
    }

    /** A user's stored profile changed: their single conversation shows it again. */
    public final void onUserInfoUpdated(String userName, String appKey, ContentValues values) {
        InternalConversation conversation = this.findConversation(ConversationType.single, userName, appKey);
        if (conversation != null) {
            conversation.refresh();
        }
    }

    public final void resetGroupCount() {
        for (InternalConversation conversation : this.conversationCache.values()) {
            if (ConversationType.group == conversation.getType()) {
                ((GroupEntity) conversation.getTargetInfo()).setCount(0);
            }
        }
    }

    public final boolean updateRemark(ConversationType type, String targetId, String appKey, String remark) {
        ConversationStore.updateRemark(type, targetId, appKey, remark);
        InternalConversation conversation = this.findConversation(type, targetId, appKey);
        if (conversation != null) {
            conversation.setRemark(remark);
        } else {
            Logger.i(strings[18], strings[0]);
        }

        return true;
    }

    public final boolean deleteSingleConversation(String username, String appKey) {
        return !CallbackHelper.checkLoggedInWithCallback(strings[30], null) ? false : this.deleteConversation(ConversationType.single, username, appKey);
    }

    public final void clearCache() {
        this.conversationCache.clear();
    }

    public final synchronized boolean deleteConversation(ConversationType type, String targetId, String appKey) {
        InternalConversation conversation = this.getOrCreateConversation(type, targetId, appKey);
        if (conversation != null) {
            ConversationStore.deleteConversation(type, targetId, appKey, conversation.getConversationId());
            if (!conversation.isNoDisturb()) {
                AppContext.adjustUnreadCount(-conversation.getUnReadMsgCnt());
            }

            NotificationHelper.getInstance().cancelNotification(targetId, appKey);
            if (TextUtils.isEmpty(targetId)) {
                Logger.w(strings[18], strings[21]);
            } else {
                String key = buildCacheKey(type, targetId, appKey);
                this.conversationCache.remove(key);
            }
        }

        return true;
    }

    public final boolean clearUnreadCount(ConversationType type, String targetId, String appKey) {
        ConversationStore.clearUnreadCount(type, targetId, appKey);
        InternalConversation conversation = this.findConversation(type, targetId, appKey);
        if (conversation != null) {
            conversation.setUnreadCount(0);
        } else {
            Logger.i(strings[18], strings[25]);
        }

        return true;
    }

    // Orders conversations by last message date, newest first.
    private final class ConversationComparator implements Comparator {
        private ConversationComparator() {
        }

        @Override
        public final int compare(Object first, Object second) {
            InternalConversation left = (InternalConversation) first;
            InternalConversation right = (InternalConversation) second;
            return left.getLastMsgDate() > right.getLastMsgDate() ? -1 : (left.getLastMsgDate() < right.getLastMsgDate() ? 1 : 0);
        }
    }
}

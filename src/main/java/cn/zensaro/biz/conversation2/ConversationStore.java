package cn.zensaro.biz.conversation2;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import cn.zensaro.biz.AppContext;
import cn.zensaro.biz.BizConfig;
import cn.zensaro.biz.chatroom.ChatRoomConversation;
import cn.zensaro.biz.chatroom.Conversation2;
import cn.zensaro.biz.chatroom.GroupEntity;
import cn.zensaro.biz.chatroom.InternalMessage;
import cn.zensaro.biz.conversation.ConversationManager;
import cn.zensaro.biz.conversation.GroupInfoCache;
import cn.zensaro.biz.conversation.UserCache;
import cn.zensaro.biz.db.sql.TableSql;
import cn.zensaro.biz.send.CallbackHelper;
import cn.zensaro.biz.send.HashUtil;
import cn.zensaro.core.config.IdGenerator;
import cn.zensaro.util.FileUtils;
import cn.zensaro.common.log.Logger2;
import bolts.Continuation;
import bolts.Task;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ConversationStore {

    private static final String s[];
    private static final Object lock;

    public static int countRows(String s1, String args[]) {
        String sql = s[16];
        return readCount(AsyncSqlHelper.rawQuery(!TextUtils.isEmpty(s1) ? sql + s[15] + s1 : sql, args));
    }

    private static ContentValues toValues(Conversation2 conv) {
        ContentValues values = new ContentValues();
        values.put(s[21], conv.getId());
        values.put(s[27], conv.getType().toString());
        values.put(s[25], conv.getTargetId());
        values.put(s[8], Integer.valueOf(conv.getUnReadMsgCnt()));
        values.put(s[14], conv.getMessageTableName());
        values.put(s[20], conv.getTitle());
        values.put(s[23], conv.getTargetAppKey());
        values.put(s[26], Long.valueOf(conv.getUpdateTime()));
        values.put(s[22], conv.getExtra());
        File file = conv.getAvatarFile();
        if (file != null && file.exists())
            values.put(s[24], file.getAbsolutePath());
        InternalMessage msg = (InternalMessage) conv.getLatestMessage();
        if (msg != null) {
            values.put(s[1], msg.getContentType().toString());
            if (msg.getContentType().compareTo(ContentType.text) == 0) {
                TextContent temp = (TextContent) msg.getContent();
                values.put(s[0], temp.getText());
            } else {
                values.put(s[0], "");
            }
            values.put(s[2], Long.valueOf(msg.getCreateTime()));
        } else {
            values.put(s[1], ContentType.text.toString());
            values.put(s[0], "");
            values.put(s[2], Long.valueOf(conv.getLastMsgDate()));
        }
        return values;
    }

    public static Task<Boolean> updateConversation(final ConversationType type, final String targetId, String targetAppKey, ContentValues contentvalues) {
        if (CallbackHelper.checkInitialized(s[13])) {
            if (targetId == null) {
                Logger2.warn(s[6], (new StringBuilder()).append(s[12]).append(type).append(s[7]).append(targetId).toString());
                return Task.forResult(Boolean.valueOf(false));
            } else {
                String s1 = buildSelection(type);
                return AsyncSqlHelper.updateAsync(s[3], contentvalues, s1, buildArgs(type, targetId, targetAppKey));
            }
        } else {
            return Task.forResult(Boolean.valueOf(false));
        }
    }

    public static Task<Boolean> updateWithMessage(ConversationType type, String targetId, String targetAppkey, Message message) {
        ContentValues contentvalues = new ContentValues();
        if (message != null) {
            contentvalues.put(s[1], message.getContentType().toString());
            String s1;
            if (ContentType.text == message.getContentType()) {
                s1 = ((TextContent) message.getContent()).getText();
            } else
            if (ContentType.prompt == message.getContentType()) {
                s1 = ((PromptContent) message.getContent()).getPromptText();
            } else {
                s1 = "";
            }
            contentvalues.put(s[0], s1);
            contentvalues.put(s[2], Long.valueOf(message.getCreateTime()));
        } else {
            contentvalues.put(s[1], ContentType.text.toString());
            contentvalues.put(s[0], "");
        }
        return updateConversation(type, targetId, targetAppkey, contentvalues);
    }

    public static Conversation2 getConversation(ConversationType type, String targetId, String targetAppKey) {
        long l = CallbackHelper.getServerTimeMillis();
        return obtainConversation(type, targetId, targetAppKey, null, l, true);
    }

    public static Conversation2 obtainConversation(final ConversationType type, final String targetId, String targetAppkey, String s1, long l, boolean flag) {
        Conversation2 conv;
        if (!CallbackHelper.checkLoggedInWithCallback(s[42], null)) {
            conv = null;
        } else if (type != null && !TextUtils.isEmpty(targetId)) {
            if (type == ConversationType.group || type == ConversationType.chatroom) {
                try {
                    Long.parseLong(targetId);
                } catch (NumberFormatException e) {
                    Logger2.error(s[6], s[36], e);
                    return null;
                }
            }
            if (ConversationType.single == type && TextUtils.isEmpty(targetAppkey))
                targetAppkey = IdGenerator.generate();
            synchronized (lock) {
                conv = ConversationManager.getInstance().getOrCreateConversation(type, targetId, targetAppkey);
                if (conv == null) {
                    if (type != ConversationType.single && type != ConversationType.group) {
                        if (type == ConversationType.chatroom) {
                            conv = new ChatRoomConversation();
                            conv.setType(type);
                            conv.setTargetId(targetId);
                            conv.setLastMsgDate(l);
                        }
                    } else {
                        conv = new Conversation2();
                        conv.setType(type);
                        conv.setTargetId(targetId);
                        conv.setLastMsgDate(l);
                        conv.setTargetAppKey(targetAppkey);
                        String firstHash = hashKey(conv.getTargetId(), conv.getTargetAppKey());
                        String secondHash = hashKey(conv.getTargetId(), conv.getTargetAppKey());
                        conv.setMessageTableName((new StringBuilder()).append(s[43]).append(firstHash).toString());
                        conv.setSecondaryTableName((new StringBuilder()).append(s[32]).append(secondHash).toString());
                        Logger2.debug(s[6], (new StringBuilder()).append(s[39]).append(conv.getSecondaryTableName()).toString());
                        String tableName = conv.getMessageTableName();
                        AsyncSqlHelper.execute((new StringBuilder()).append(s[37]).append(tableName).append(s[41]).toString());
                        AsyncSqlHelper.execute(TableSql.createStatement(conv.getSecondaryTableName()));
                    }
                    resolveTitle(conv, s1);
                    if (flag) {
                        ContentValues contentvalues = toValues(conv);
                        ConversationType convType = conv.getType();
                        String convTargetId = conv.getTargetId();
                        String convAppKey = conv.getTargetAppKey();
                        Task task;
                        if (!CallbackHelper.checkInitialized(s[40])) {
                            task = Task.forResult(Boolean.valueOf(false));
                        } else if (convType != null && convTargetId != null) {
                            String selection = buildSelection(convType);
                            String[] args = buildArgs(convType, convTargetId, convAppKey);
                            String sql = s[16];
                            task = AsyncSqlHelper.executeAsync(!TextUtils.isEmpty(selection) ? sql + s[15] + selection : sql, args)
                                    .continueWith(new ConversationStore$4()).continueWith(new ConversationStore$3());
                        } else {
                            Logger2.warn(s[6], (new StringBuilder()).append(s[45]).append(convType).append(s[44]).append(convTargetId).append(s[49]).append(convAppKey).toString());
                            task = Task.forResult(Boolean.valueOf(false));
                        }
                        // update the stored row if it already exists, otherwise insert it
                        task.continueWithTask(new ConversationStore$1(contentvalues, conv));
                    } else {
                        ContentValues contentvalues = toValues(conv);
                        ConversationType convType = conv.getType();
                        String convTargetId = conv.getTargetId();
                        String convAppKey = conv.getTargetAppKey();
                        boolean exists;
                        if (CallbackHelper.checkInitialized(s[47])) {
                            if (convType != null && convTargetId != null) {
                                exists = countRows(buildSelection(convType), buildArgs(convType, convTargetId, convAppKey)) > 0;
                            } else {
                                Logger2.warn(s[6], (new StringBuilder()).append(s[38]).append(convType).append(s[44]).append(convTargetId).append(s[49]).append(convAppKey).toString());
                                exists = false;
                            }
                        } else {
                            exists = false;
                        }
                        if (exists) {
                            AsyncSqlHelper.update(s[3], contentvalues, s[48], new String[] {conv.getId()});
                        } else {
                            AsyncSqlHelper.insert(s[3], contentvalues, 4);
                        }
                    }
                }
            }
        } else {
            Logger2.info(s[6], (new StringBuilder()).append(s[46]).append(type).append(s[44]).append(targetId).toString());
            conv = null;
        }
        return conv;
    }

    private static String buildSelection(ConversationType type) {
        if (ConversationType.group == type || ConversationType.chatroom == type)
            return HashUtil.buildWhereClause(new String[] {
                s[27], s[25]
            });
        else
            return HashUtil.buildWhereClause(new String[] {
                s[27], s[25], s[23]
            });
    }

    public static String hashKey(String s1, String s2) {
        Logger2.debug(s[6], (new StringBuilder()).append(s[9]).append(s1).append(s[11]).append(s2).toString());
        Logger2.debug(s[6], (new StringBuilder()).append(s[10]).append(String.valueOf(Math.abs((long) (s1 + s2).hashCode()))).toString());
        return String.valueOf(Math.abs((long) (s1 + s2).hashCode()));
    }

    public static List<String> getAllConversationIds() {
        return readTargetKeys(AsyncSqlHelper.query(s[3], new String[0], null, null, null, null));
    }

    private static <T extends Conversation> List<T> fillList(Cursor cursor, List<T> list) {
        if (cursor != null && cursor.getCount() > 0)
            try {
                while (cursor.moveToNext())
                    ((List) list).add(parseConversation(cursor));
            }
            finally {
                cursor.close();
            }
        else
        if (cursor != null)
            cursor.close();
        return list;
    }

    public static <T extends Conversation> List<T> getAllConversations(List<T> list) {
        return fillList(AsyncSqlHelper.query(s[3], null, null, null, s[19], null), list);
    }

    private static void resolveTitle(Conversation2 conv, String s1) {
        File file = null;
        ConversationType type = conv.getType();
        String targetId = conv.getTargetId();
        String targetAppKey = conv.getTargetAppKey();
        if (ConversationType.single == type) {
            UserInfo userinfo = UserCache.getInstance().getUserByName(targetId, targetAppKey);
            if (userinfo != null) {
                file = userinfo.getAvatarFile();
                if (!TextUtils.isEmpty(s1)) {
                    Logger2.debug(s[6], (new StringBuilder()).append(s[54]).append(s1).toString());
                    conv.setTitle(s1);
                } else
                if (!TextUtils.isEmpty(userinfo.getNotename())) {
                    Logger2.debug(s[6], (new StringBuilder()).append(s[59]).append(userinfo.getNotename()).toString());
                    conv.setTitle(userinfo.getNotename());
                } else
                if (!TextUtils.isEmpty(userinfo.getNickname())) {
                    Logger2.debug(s[6], (new StringBuilder()).append(s[52]).append(userinfo.getNickname()).toString());
                    conv.setTitle(userinfo.getNickname());
                } else {
                    Logger2.debug(s[6], s[56]);
                    conv.setTitle(targetId);
                }
            } else
            if (!TextUtils.isEmpty(s1)) {
                Logger2.debug(s[6], (new StringBuilder()).append(s[54]).append(s1).toString());
                conv.setTitle(s1);
            } else {
                Logger2.debug(s[6], s[60]);
                conv.setTitle(targetId);
            }
        } else
        if (ConversationType.group == type) {
            long l = Long.parseLong(conv.getTargetId());
            GroupEntity groupInfo = GroupInfoCache.getInstance().getGroupInfo(l);
            if (groupInfo != null)
                file = groupInfo.getAvatarFile();
            if (!TextUtils.isEmpty(s1)) {
                Logger2.debug(s[6], (new StringBuilder()).append(s[54]).append(s1).toString());
                conv.setTitle(s1);
            } else
            if (groupInfo != null && !TextUtils.isEmpty(groupInfo.getGroupName())) {
                Logger2.debug(s[6], (new StringBuilder()).append(s[58]).append(groupInfo.getGroupName()).toString());
                conv.setTitle(String.valueOf(groupInfo.getGroupName()));
            } else
            if (groupInfo != null) {
                Logger2.debug(s[6], s[53]);
                conv.setTitle(groupInfo.buildTitle(s1));
            } else {
                Logger2.debug(s[6], s[55]);
                conv.setTitle(targetId);
            }
        } else
        if (ConversationType.chatroom == type) {
            if (!TextUtils.isEmpty(s1)) {
                Logger2.debug(s[6], (new StringBuilder()).append(s[54]).append(s1).toString());
                conv.setTitle(s1);
            } else {
                conv.setTitle(targetId);
            }
        }
        if (file != null && file.exists()) {
            Logger2.debug(s[6], (new StringBuilder()).append(s[57]).append(file.getAbsolutePath()).toString());
            conv.setAvatarPath(file.getAbsolutePath());
        }
    }

    public static boolean updateExtra(ConversationType conversationtype, String s1, String s2, String s3) {
        ContentValues contentvalues = new ContentValues();
        contentvalues.put(s[22], s3);
        return updateRow(conversationtype, s1, s2, contentvalues);
    }

    public static int getUnreadCount(ConversationType type, String s1, String s2) {
        Cursor cursor = AsyncSqlHelper.query(s[3], new String[0], buildSelection(type), buildArgs(type, s1, s2), null, null);
        return readUnreadCount(cursor);
    }

    public static Task<Boolean> updateAvatar(ConversationType conversationtype, String s1, String s2, String s3) {
        ContentValues contentvalues = new ContentValues();
        contentvalues.put(s[24], s3);
        return updateConversation(conversationtype, s1, s2, contentvalues);
    }

    private static Conversation2 parseConversation(Cursor cursor) {
        Conversation2 conv = null;
        String s1 = null;
        if (cursor != null) {
            String s2 = cursor.getString(cursor.getColumnIndex(s[25]));
            ConversationType type = ConversationType.valueOf(cursor.getString(cursor.getColumnIndex(s[27])));
            if (type == ConversationType.single || type == ConversationType.group)
                conv = new Conversation2();
            else
            if (type == ConversationType.chatroom) {
                conv = new ChatRoomConversation();
                s1 = cursor.getString(cursor.getColumnIndex(s[20]));
            } else {
                conv = null;
            }
            conv.setId(cursor.getString(cursor.getColumnIndex(s[21])));
            conv.setTargetId(s2);
            conv.setType(type);
            conv.setContentType(ContentType.valueOf(cursor.getString(cursor.getColumnIndex(s[1]))));
            conv.setLatestText(cursor.getString(cursor.getColumnIndex(s[0])));
            conv.setLastMsgDate(cursor.getLong(cursor.getColumnIndex(s[2])));
            conv.setUnReadMsgCnt(cursor.getInt(cursor.getColumnIndex(s[8])));
            conv.setMessageTableName(cursor.getString(cursor.getColumnIndex(s[14])));
            conv.setExtra(cursor.getString(cursor.getColumnIndex(s[22])));
            String s3 = cursor.getString(cursor.getColumnIndex(s[23]));
            if (TextUtils.isEmpty(s3) && type == ConversationType.single) {
                // single conversations stored without an app key get the default one
                IdGenerator.generate();
                conv.setTargetAppKey(IdGenerator.generate());
                if (!CallbackHelper.checkInitialized(s[30])) {
                    Task.forResult(Boolean.valueOf(false));
                } else if (s2 == null) {
                    Logger2.warn(s[6], s[28]);
                    Task.forResult(Boolean.valueOf(false));
                } else {
                    ContentValues contentvalues = new ContentValues();
                    contentvalues.put(s[23], IdGenerator.generate());
                    AsyncSqlHelper.updateAsync(s[3], contentvalues, HashUtil.buildWhereClause(new String[] {
                        s[27], s[25]
                    }), new String[] {
                        type.toString(), s2
                    });
                }
            } else {
                conv.setTargetAppKey(s3);
            }
            resolveTitle(conv, s1);
            String hash = hashKey(conv.getTargetId(), conv.getTargetAppKey());
            conv.setSecondaryTableName((new StringBuilder()).append(s[32]).append(hash).toString());
            conv.setUpdateTime(cursor.getLong(cursor.getColumnIndex(s[26])));
            Logger2.debug(s[6], (new StringBuilder()).append(s[29]).append(conv.getSecondaryTableName()).toString());
            Logger2.debug(s[6], (new StringBuilder()).append(s[31]).append(conv).toString());
        }
        return conv;
    }

    public static boolean updateRow(ConversationType type, String targetId, String targetAppKey, ContentValues contentvalues) {
        if (CallbackHelper.checkInitialized(s[35])) {
            if (targetId == null) {
                Logger2.warn(s[6], (new StringBuilder()).append(s[34]).append(type).append(s[7]).append(targetId).toString());
                return false;
            }
            Logger2.debug(s[6], (new StringBuilder()).append(s[33]).append(contentvalues).toString());
            String s1 = buildSelection(type);
            boolean flag2 = AsyncSqlHelper.update(s[3], contentvalues, s1, buildArgs(type, targetId, targetAppKey));
            return flag2;
        } else {
            return false;
        }
    }

    private static int readUnreadCount(Cursor cursor) {
        int i = 0;
        if (cursor != null && cursor.getCount() > 0)
            try {
                while (cursor.moveToNext()) {
                    int j1 = cursor.getColumnIndex(s[8]);
                    i = cursor.getInt(j1);
                }
            }
            finally {
                cursor.close();
            }
        else
        if (cursor != null)
            cursor.close();
        return i;
    }

    public static Task<Boolean> clearUnreadCount(ConversationType type, String targetId, String targetAppKey) {
        ContentValues contentvalues = new ContentValues();
        contentvalues.put(s[8], Integer.valueOf(0));
        return updateConversation(type, targetId, targetAppKey, contentvalues);
    }

    /** The conversation list keeps no remark column; the remark lives on the cached conversation. */
    public static Task<Boolean> updateRemark(ConversationType type, String targetId, String targetAppKey, String remark) {
        return Task.forResult(Boolean.FALSE);
    }

    public static Task<Boolean> updateTitle(ConversationType type, String targetId, String targetAppKey, String s1) {
        ContentValues contentvalues = new ContentValues();
        contentvalues.put(s[20], s1);
        return updateConversation(type, targetId, targetAppKey, contentvalues);
    }

    public static Task<Boolean> deleteConversation(final ConversationType type, final String targetId, final String targetAppKey, final String path) {
        if (type == null || targetId == null) {
            Logger2.warn(s[6], (new StringBuilder()).append(s[5]).append(type).append(s[7]).append(targetId).append(s[4]).append(targetAppKey).toString());
            return Task.forResult(Boolean.valueOf(false));
        } else {
            String s1 = buildSelection(type);
            return AsyncSqlHelper.deleteAsync(s[3], s1, buildArgs(type, targetId, targetAppKey)).continueWith(new Continuation() {

                @Override
                public final Object then(Task task)
                    throws Exception
                {
                    if (Boolean.TRUE.equals(task.getResult()) && path != null) {
                        CleanupHelper.cleanUp(path);
                        FileUtils.deleteCachedFile(AppContext.context.getFilesDir().getAbsolutePath(), String.valueOf(BizConfig.getUserId()), type.toString(), targetId, targetAppKey);
                    }
                    return Boolean.TRUE.equals(task.getResult());
                }
            });
        }
    }

    public static Conversation2 queryConversation(ConversationType type, String targetId, String targetAppKey) {
        Conversation2 conv = null;
        if (type == null || targetId == null) {
            Logger2.warn(s[6], (new StringBuilder()).append(s[50]).append(type).append(s[44]).append(targetId).append(s[49]).append(targetAppKey).toString());
        } else {
            String s1 = buildSelection(type);
            String[] args = buildArgs(type, targetId, targetAppKey);
            if (CallbackHelper.checkInitialized(s[51])) {
                conv = firstConversation(AsyncSqlHelper.query(s[3], null, s1, args, s[19], null));
            }
        }
        return conv;
    }

    private static Conversation2 firstConversation(Cursor c) {
        Conversation2 conversation = null;
        if (c != null && c.getCount() > 0) {
            try {
                if (c.moveToFirst())
                    conversation = parseConversation(c);
            }
            finally {
                c.close();
            }
        } else
        if (c != null)
            c.close();
        return conversation;
    }

    private static List<String> readTargetKeys(Cursor cursor) {
        List<String> arraylist = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0)
            try {
                while (cursor.moveToNext()) {
                    int j1 = cursor.getColumnIndex(s[14]);
                    String s1 = cursor.getString(j1);
                    arraylist.add(s1);
                }
            }
            finally {
                cursor.close();
            }
        else
        if (cursor != null)
            cursor.close();
        return arraylist;
    }

    private static String[] buildArgs(ConversationType type, String s1, String s2) {
        if (ConversationType.group == type || ConversationType.chatroom == type) {
            String as[] = new String[2];
            as[0] = type.toString();
            as[1] = s1;
            return as;
        } else {
            String as1[] = new String[3];
            as1[0] = type.toString();
            as1[1] = s1;
            as1[2] = s2;
            return as1;
        }
    }

    static int readCount(Cursor cursor) {
        int i = 0;
        if (cursor != null && cursor.getCount() > 0)
            try {
                while (cursor.moveToNext()) {
                    int j1 = cursor.getColumnIndex(s[18]);
                    i = cursor.getInt(j1);
                }
            }
            finally {
                cursor.close();
            }
        else
        if (cursor != null)
            cursor.close();
        Logger2.debug(s[6], (new StringBuilder()).append(s[17]).append(i).toString());
        return i;
    }

    static
    {
        String[] strings = new String[61];
        for (int entry = 0; entry < strings.length; entry++) {
            char[] chars = "".toCharArray();
            int length = chars.length;
            int index = 0;
            // each character is XOR-ed with a five-value key
            do {
                int key;
                switch (index % 5) {
                    case 0:
                        key = 70;
                        break;
                    case 1:
                        key = 8;
                        break;
                    case 2:
                        key = 18;
                        break;
                    case 3:
                        key = 9;
                        break;
                    default:
                        key = 37;
                        break;
                }
                chars[index] = (char) (key ^ chars[index]);
                index++;
            } while (index < length);
            strings[entry] = new String(chars).intern();
        }
        s = strings;
        lock = new Object();
    }

    static final class ConversationStore$1 implements Continuation {

        private static final String s[];
        final ContentValues values;
        final Conversation2 conversation;

        static
        {
            String[] strings = new String[2];
            for (int entry = 0; entry < strings.length; entry++) {
                char[] chars = "".toCharArray();
                int length = chars.length;
                int index = 0;
                // each character is XOR-ed with a five-value key
                do {
                    int key;
                    switch (index % 5) {
                        case 0:
                            key = 23;
                            break;
                        case 1:
                            key = 90;
                            break;
                        case 2:
                            key = 118;
                            break;
                        case 3:
                            key = 61;
                            break;
                        default:
                            key = 85;
                            break;
                    }
                    chars[index] = (char) (key ^ chars[index]);
                    index++;
                } while (index < length);
                strings[entry] = new String(chars).intern();
            }
            s = strings;
        }

        ConversationStore$1(ContentValues contentvalues, Conversation2 conversation2)
        {
            values = contentvalues;
            conversation = conversation2;
        }

        @Override
        public final Object then(Task task)
            throws Exception
        {
            return ((Boolean) task.getResult()).booleanValue() ? AsyncSqlHelper.updateAsync(s[0], values, s[1], new String[0])
                    : AsyncSqlHelper.insertAsync(s[0], values).continueWith(new ConversationStore$1$1(this));
        }
    }

    static final class ConversationStore$3 implements Continuation {

        private static final String s[];

        static
        {
            String[] strings = new String[2];
            for (int entry = 0; entry < strings.length; entry++) {
                char[] chars = "".toCharArray();
                int length = chars.length;
                int index = 0;
                // each character is XOR-ed with a five-value key
                do {
                    int key;
                    switch (index % 5) {
                        case 0:
                            key = 61;
                            break;
                        case 1:
                            key = 94;
                            break;
                        case 2:
                            key = 116;
                            break;
                        case 3:
                            key = 93;
                            break;
                        default:
                            key = 36;
                            break;
                    }
                    chars[index] = (char) (key ^ chars[index]);
                    index++;
                } while (index < length);
                strings[entry] = new String(chars).intern();
            }
            s = strings;
        }

        @Override
        public final Object then(Task task)
            throws Exception
        {
            Logger2.debug(s[0], (new StringBuilder()).append(s[1]).append(((Integer) task.getResult()).intValue() > 0).toString());
            return ((Integer) task.getResult()).intValue() > 0;
        }
    }

    // Counts the rows a query found.
    static final class ConversationStore$4 implements Continuation {

        @Override
        public final Object then(Task task)
            throws Exception
        {
            return Integer.valueOf(readCount((Cursor) task.getResult()));
        }
    }

    // Tells whether the conversation's row was inserted.
    static final class ConversationStore$1$1 implements Continuation {

        final ConversationStore$1 parent;

        ConversationStore$1$1(ConversationStore$1 parent)
        {
            this.parent = parent;
        }

        @Override
        public final Object then(Task task)
            throws Exception
        {
            return Boolean.valueOf(((Long) task.getResult()).longValue() >= 0L);
        }
    }
}

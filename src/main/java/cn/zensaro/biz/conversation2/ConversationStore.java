/*
 * Stores chat conversations as rows of a SQLite table through AsyncSqlHelper and rebuilds
 * InternalConversation or ChatRoomConversation objects from those rows. Rows are matched by type
 * and target id, and also by app key for types other than group and chatroom, so buildSelection
 * and buildArgs must stay in step. obtainConversation creates conversations: it validates the
 * input, asks ConversationManager under a lock, creates per-conversation message tables for single
 * and group, takes the title and avatar from the user and group caches, then writes the row either
 * directly or through the Bolts chain CountRows, HasRows, SaveConversation and InsertSucceeded.
 * Several methods first check CallbackHelper initialization and report false when that check
 * fails. All column names and SQL text are entries of the table s, which is filled once when the
 * class loads.
 */
package cn.zensaro.biz.conversation2;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import cn.zensaro.biz.AppContext;
import cn.zensaro.biz.BizConfig;
import cn.zensaro.biz.chatroom.ChatRoomConversation;
import cn.zensaro.biz.chatroom.InternalConversation;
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
import cn.zensaro.common.log.Logger;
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

    /**
     * Fixed-position table of column keys and SQL text used by every method here, filled by the
     * static block; callers index it by number, so reordering its entries would change which
     * column each call touches.
     */
    private static final String s[];
    /**
     * Only obtainConversation takes this lock, around its manager lookup and the creation of
     * tables and the row.
     */
    private static final Object lock;

    /**
     * Returns the number that readCount finds in the result of the SQL s[16], narrowed by
     * selection when one is given; args must match the placeholders in selection.
     */
    public static int countRows(String selection, String args[]) {
        String sql = s[16];
        // An empty or null selection runs s[16] unchanged; otherwise s[15] joins it to the
        // selection, for example s[16] + s[15] + the clause from buildSelection.
        return readCount(AsyncSqlHelper.rawQuery(!TextUtils.isEmpty(selection) ? sql + s[15] + selection : sql, args));
    }

    /**
     * Maps a conversation to the column values written by obtainConversation; parseConversation
     * reads back most of these same keys, so a key changed here must also change there.
     */
    private static ContentValues toValues(InternalConversation conv) {
        ContentValues values = new ContentValues();
        values.put(s[21], conv.getId());
        values.put(s[27], conv.getType().toString());
        values.put(s[25], conv.getTargetId());
        values.put(s[8], conv.getUnReadMsgCnt());
        values.put(s[14], conv.getMessageTableName());
        values.put(s[20], conv.getTitle());
        values.put(s[23], conv.getTargetAppKey());
        values.put(s[26], conv.getUpdateTime());
        values.put(s[22], conv.getExtra());
        // The avatar column is written only for a file that exists on disk, so a missing file
        // leaves any stored path untouched on update.
        File file = conv.getAvatarFile();
        if (file != null && file.exists())
            values.put(s[24], file.getAbsolutePath());
        // This cast assumes every latest message is an InternalMessage.
        InternalMessage msg = (InternalMessage) conv.getLatestMessage();
        if (msg != null) {
            values.put(s[1], msg.getContentType().toString());
            // Only text messages keep their text here; every other content type, prompt included,
            // stores an empty string, unlike updateWithMessage.
            if (msg.getContentType().compareTo(ContentType.text) == 0) {
                TextContent temp = (TextContent) msg.getContent();
                values.put(s[0], temp.getText());
            } else {
                values.put(s[0], "");
            }
            // With a latest message the date column takes its create time; without one it falls
            // back to the conversation's last message date.
            values.put(s[2], msg.getCreateTime());
        } else {
            values.put(s[1], ContentType.text.toString());
            values.put(s[0], "");
            values.put(s[2], conv.getLastMsgDate());
        }
        return values;
    }

    /**
     * Asynchronous update of the row matched by type, target id and, except for group and
     * chatroom, app key; it resolves to false at once when the initialization check fails or
     * targetId is null.
     */
    public static Task<Boolean> updateConversation(final ConversationType type, final String targetId, String targetAppKey, ContentValues contentvalues) {
        if (CallbackHelper.checkInitialized(s[13])) {
            if (targetId == null) {
                Logger.warn(s[6], s[12] + type + s[7] + targetId);
                return Task.forResult(false);
            } else {
                String selection = buildSelection(type);
                // For group and chatroom, targetAppKey is dropped by buildArgs, so any app key
                // matches.
                return AsyncSqlHelper.updateAsync(s[3], contentvalues, selection, buildArgs(type, targetId, targetAppKey));
            }
        } else {
            return Task.forResult(false);
        }
    }

    /**
     * Writes a message's type, preview text and time into the conversation row through
     * updateConversation.
     */
    public static Task<Boolean> updateWithMessage(ConversationType type, String targetId, String targetAppkey, Message message) {
        ContentValues contentvalues = new ContentValues();
        if (message != null) {
            contentvalues.put(s[1], message.getContentType().toString());
            String latestText;
            // Text and prompt messages keep their text as the preview; any other type stores an
            // empty string.
            if (ContentType.text == message.getContentType()) {
                latestText = ((TextContent) message.getContent()).getText();
            } else
            if (ContentType.prompt == message.getContentType()) {
                latestText = ((PromptContent) message.getContent()).getPromptText();
            } else {
                latestText = "";
            }
            contentvalues.put(s[0], latestText);
            contentvalues.put(s[2], message.getCreateTime());
        } else {
            contentvalues.put(s[1], ContentType.text.toString());
            contentvalues.put(s[0], "");
        }
        return updateConversation(type, targetId, targetAppkey, contentvalues);
    }

    /**
     * Shortcut for obtainConversation with no title, the current server time as the last message
     * date and the asynchronous save.
     */
    public static InternalConversation getConversation(ConversationType type, String targetId, String targetAppKey) {
        long now = CallbackHelper.getServerTimeMillis();
        return obtainConversation(type, targetId, targetAppKey, null, now, true);
    }

    /**
     * Returns the cached or newly built conversation, or null when not logged in, when type or
     * targetId is missing, or when a group or chatroom id is not a number. A new conversation is
     * returned at once, before an asynchronous save has finished.
     */
    public static InternalConversation obtainConversation(final ConversationType type, final String targetId, String targetAppkey, String title, long lastMsgDate, boolean saveAsync) {
        InternalConversation conv;
        // When this check fails the method returns null, even for valid arguments.
        if (!CallbackHelper.checkLoggedInWithCallback(s[42], null)) {
            conv = null;
        } else if (type != null && !TextUtils.isEmpty(targetId)) {
            // Group and chatroom ids must parse as a long, because resolveTitle parses group ids;
            // for example "123" passes while "abc" logs an error and returns null.
            if (type == ConversationType.group || type == ConversationType.chatroom) {
                try {
                    Long.parseLong(targetId);
                } catch (NumberFormatException e) {
                    Logger.error(s[6], s[36], e);
                    return null;
                }
            }
            // A single conversation with no app key gets the value from IdGenerator.generate(), so
            // it is matched under that key from here on.
            if (ConversationType.single == type && TextUtils.isEmpty(targetAppkey))
                targetAppkey = IdGenerator.generate();
            synchronized (lock) {
                conv = ConversationManager.getInstance().getOrCreateConversation(type, targetId, targetAppkey);
                // A non-null result from the manager is returned as it is, with no tables created
                // and no row written; only a null result leads to building and saving.
                if (conv == null) {
                    // Chatroom conversations get no message tables and no app key; single and
                    // group conversations get both.
                    if (type != ConversationType.single && type != ConversationType.group) {
                        if (type == ConversationType.chatroom) {
                            conv = new ChatRoomConversation();
                            conv.setType(type);
                            conv.setTargetId(targetId);
                            conv.setLastMsgDate(lastMsgDate);
                        }
                    } else {
                        conv = new InternalConversation();
                        conv.setType(type);
                        conv.setTargetId(targetId);
                        conv.setLastMsgDate(lastMsgDate);
                        conv.setTargetAppKey(targetAppkey);
                        // Both table names end in the same hash of target id plus app key, so the
                        // same pair always maps to the same tables.
                        String firstHash = hashKey(conv.getTargetId(), conv.getTargetAppKey());
                        String secondHash = hashKey(conv.getTargetId(), conv.getTargetAppKey());
                        conv.setMessageTableName(s[43] + firstHash);
                        conv.setSecondaryTableName(s[32] + secondHash);
                        Logger.debug(s[6], s[39] + conv.getSecondaryTableName());
                        String tableName = conv.getMessageTableName();
                        // Creates the per-conversation message table, named with the s[43] prefix,
                        // and then the secondary table from TableSql; both run before the row is
                        // written.
                        AsyncSqlHelper.execute(s[37] + tableName + s[41]);
                        AsyncSqlHelper.execute(TableSql.createStatement(conv.getSecondaryTableName()));
                    }
                    // The title and avatar path must be set before toValues so that they reach the
                    // stored row.
                    resolveTitle(conv, title);
                    // The asynchronous path decides between update and insert only after a
                    // background count; the synchronous path below does the same on the calling
                    // thread.
                    if (saveAsync) {
                        ContentValues contentvalues = toValues(conv);
                        ConversationType convType = conv.getType();
                        String convTargetId = conv.getTargetId();
                        String convAppKey = conv.getTargetAppKey();
                        Task task;
                        // A false result from the initialization check, or a missing type or
                        // target id, makes SaveConversation take its insert branch.
                        if (!CallbackHelper.checkInitialized(s[40])) {
                            task = Task.forResult(false);
                        } else if (convType != null && convTargetId != null) {
                            String selection = buildSelection(convType);
                            String[] args = buildArgs(convType, convTargetId, convAppKey);
                            String sql = s[16];
                            // Same query as countRows, run in the background: CountRows turns the
                            // cursor into a number, and HasRows turns it into true when it is
                            // above zero.
                            task = AsyncSqlHelper.executeAsync(!TextUtils.isEmpty(selection) ? sql + s[15] + selection : sql, args)
                                    .continueWith(new CountRows()).continueWith(new HasRows());
                        } else {
                            Logger.warn(s[6], s[45] + convType + s[44] + convTargetId + s[49] + convAppKey);
                            task = Task.forResult(false);
                        }
                        // update the stored row if it already exists, otherwise insert it
                        task.continueWithTask(new SaveConversation(contentvalues, conv));
                    } else {
                        // Synchronous save: count the matching rows, then update or insert before
                        // returning.
                        ContentValues contentvalues = toValues(conv);
                        ConversationType convType = conv.getType();
                        String convTargetId = conv.getTargetId();
                        String convAppKey = conv.getTargetAppKey();
                        boolean exists;
                        if (CallbackHelper.checkInitialized(s[47])) {
                            if (convType != null && convTargetId != null) {
                                // Uses the same match as updateConversation, so a row saved
                                // earlier for this type, target and app key counts as existing.
                                exists = countRows(buildSelection(convType), buildArgs(convType, convTargetId, convAppKey)) > 0;
                            } else {
                                Logger.warn(s[6], s[38] + convType + s[44] + convTargetId + s[49] + convAppKey);
                                exists = false;
                            }
                        } else {
                            exists = false;
                        }
                        if (exists) {
                            // The update is matched by the clause s[48] and the conversation's id,
                            // not by type and target.
                            AsyncSqlHelper.update(s[3], contentvalues, s[48], new String[] {conv.getId()});
                        } else {
                            // Taken when no matching row is found, or when the initialization
                            // check or the type and target check fails.
                            AsyncSqlHelper.insert(s[3], contentvalues, 4);
                        }
                    }
                }
            }
        } else {
            Logger.info(s[6], s[46] + type + s[44] + targetId);
            conv = null;
        }
        return conv;
    }

    /**
     * Group and chatroom rows are matched by type and target id only; every other type also
     * matches the app key column. The order must equal the order of values in buildArgs.
     */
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

    /**
     * Hashes target id plus app key into a non-negative decimal string used as a table suffix.
     * Widening to long before Math.abs keeps Integer.MIN_VALUE positive: a hash of -2147483648
     * gives "2147483648". Any two pairs with the same concatenation, such as "ab" + "c" and "a" +
     * "bc", give the same value.
     */
    public static String hashKey(String targetId, String appKey) {
        Logger.debug(s[6], s[9] + targetId + s[11] + appKey);
        Logger.debug(s[6], s[10] + String.valueOf(Math.abs((long) (targetId + appKey).hashCode())));
        return String.valueOf(Math.abs((long) (targetId + appKey).hashCode()));
    }

    /**
     * Returns the s[14] value of every row, the column toValues fills from getMessageTableName.
     */
    public static List<String> getAllConversationIds() {
        return readTargetKeys(AsyncSqlHelper.query(s[3], new String[0], null, null, null, null));
    }

    /**
     * Adds one parsed conversation per row to the caller's list and returns that same list; the
     * cursor is closed on every path, including a parse exception.
     */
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

    /**
     * Loads every stored conversation in the order given by s[19] and appends them to list.
     */
    public static <T extends Conversation> List<T> getAllConversations(List<T> list) {
        return fillList(AsyncSqlHelper.query(s[3], null, null, null, s[19], null), list);
    }

    /**
     * Sets the title and avatar path from the argument, the user cache or the group cache. An
     * explicit non-empty title always wins; the avatar path is set only when the cached file
     * exists.
     */
    private static void resolveTitle(InternalConversation conv, String title) {
        File file = null;
        ConversationType type = conv.getType();
        String targetId = conv.getTargetId();
        String targetAppKey = conv.getTargetAppKey();
        // For a cached user the order is title, note name, nickname, then target id; for an
        // uncached user it is title, then target id.
        if (ConversationType.single == type) {
            UserInfo userinfo = UserCache.getInstance().getUserByName(targetId, targetAppKey);
            if (userinfo != null) {
                file = userinfo.getAvatarFile();
                if (!TextUtils.isEmpty(title)) {
                    Logger.debug(s[6], s[54] + title);
                    conv.setTitle(title);
                } else
                if (!TextUtils.isEmpty(userinfo.getNotename())) {
                    Logger.debug(s[6], s[59] + userinfo.getNotename());
                    conv.setTitle(userinfo.getNotename());
                } else
                if (!TextUtils.isEmpty(userinfo.getNickname())) {
                    Logger.debug(s[6], s[52] + userinfo.getNickname());
                    conv.setTitle(userinfo.getNickname());
                } else {
                    Logger.debug(s[6], s[56]);
                    conv.setTitle(targetId);
                }
            } else
            if (!TextUtils.isEmpty(title)) {
                Logger.debug(s[6], s[54] + title);
                conv.setTitle(title);
            } else {
                Logger.debug(s[6], s[60]);
                conv.setTitle(targetId);
            }
        } else
        if (ConversationType.group == type) {
            // This parse throws for a non-numeric group id; obtainConversation rejects such ids
            // before calling here, but parseConversation does not.
            long groupId = Long.parseLong(conv.getTargetId());
            GroupEntity groupInfo = GroupInfoCache.getInstance().getGroupInfo(groupId);
            if (groupInfo != null)
                file = groupInfo.getAvatarFile();
            // For groups the order is title, group name, buildTitle, then target id; buildTitle
            // only runs when title is empty.
            if (!TextUtils.isEmpty(title)) {
                Logger.debug(s[6], s[54] + title);
                conv.setTitle(title);
            } else
            if (groupInfo != null && !TextUtils.isEmpty(groupInfo.getGroupName())) {
                Logger.debug(s[6], s[58] + groupInfo.getGroupName());
                conv.setTitle(String.valueOf(groupInfo.getGroupName()));
            } else
            if (groupInfo != null) {
                Logger.debug(s[6], s[53]);
                conv.setTitle(groupInfo.buildTitle(title));
            } else {
                Logger.debug(s[6], s[55]);
                conv.setTitle(targetId);
            }
        } else
        if (ConversationType.chatroom == type) {
            // Chatrooms have no avatar and take their title or fall back to the target id.
            if (!TextUtils.isEmpty(title)) {
                Logger.debug(s[6], s[54] + title);
                conv.setTitle(title);
            } else {
                conv.setTitle(targetId);
            }
        }
        if (file != null && file.exists()) {
            Logger.debug(s[6], s[57] + file.getAbsolutePath());
            conv.setAvatarPath(file.getAbsolutePath());
        }
    }

    /**
     * Synchronous counterpart of updateConversation for the extra column; returns the boolean that
     * AsyncSqlHelper.update gives.
     */
    public static boolean updateExtra(ConversationType type, String targetId, String targetAppKey, String extra) {
        ContentValues contentvalues = new ContentValues();
        contentvalues.put(s[22], extra);
        return updateRow(type, targetId, targetAppKey, contentvalues);
    }

    /**
     * Reads the s[8] column, which toValues fills from getUnReadMsgCnt, for the one matching row,
     * or 0 when none matches.
     */
    public static int getUnreadCount(ConversationType type, String targetId, String targetAppKey) {
        Cursor cursor = AsyncSqlHelper.query(s[3], new String[0], buildSelection(type), buildArgs(type, targetId, targetAppKey), null, null);
        return readUnreadCount(cursor);
    }

    /**
     * Stores the given path without checking that a file exists, unlike toValues and resolveTitle.
     */
    public static Task<Boolean> updateAvatar(ConversationType type, String targetId, String targetAppKey, String avatarPath) {
        ContentValues contentvalues = new ContentValues();
        contentvalues.put(s[24], avatarPath);
        return updateConversation(type, targetId, targetAppKey, contentvalues);
    }

    /**
     * Rebuilds one conversation from the cursor's current row. Single and group conversations get
     * their title again from the caches; only chatrooms pass their stored title on as the explicit
     * one.
     */
    private static InternalConversation parseConversation(Cursor cursor) {
        InternalConversation conv = null;
        String title = null;
        if (cursor != null) {
            String targetId = cursor.getString(cursor.getColumnIndex(s[25]));
            // valueOf throws for a stored type name that is not a ConversationType constant.
            ConversationType type = ConversationType.valueOf(cursor.getString(cursor.getColumnIndex(s[27])));
            if (type == ConversationType.single || type == ConversationType.group)
                conv = new InternalConversation();
            else
            if (type == ConversationType.chatroom) {
                conv = new ChatRoomConversation();
                title = cursor.getString(cursor.getColumnIndex(s[20]));
            } else {
                conv = null;
            }
            conv.setId(cursor.getString(cursor.getColumnIndex(s[21])));
            conv.setTargetId(targetId);
            conv.setType(type);
            conv.setContentType(ContentType.valueOf(cursor.getString(cursor.getColumnIndex(s[1]))));
            conv.setLatestText(cursor.getString(cursor.getColumnIndex(s[0])));
            conv.setLastMsgDate(cursor.getLong(cursor.getColumnIndex(s[2])));
            conv.setUnReadMsgCnt(cursor.getInt(cursor.getColumnIndex(s[8])));
            conv.setMessageTableName(cursor.getString(cursor.getColumnIndex(s[14])));
            conv.setExtra(cursor.getString(cursor.getColumnIndex(s[22])));
            String targetAppKey = cursor.getString(cursor.getColumnIndex(s[23]));
            if (TextUtils.isEmpty(targetAppKey) && type == ConversationType.single) {
                // single conversations stored without an app key get the default one
                IdGenerator.generate();
                conv.setTargetAppKey(IdGenerator.generate());
                // A false initialization check or a null target id leaves the stored row as it is;
                // the object still gets the generated key.
                if (!CallbackHelper.checkInitialized(s[30])) {
                    Task.forResult(false);
                } else if (targetId == null) {
                    Logger.warn(s[6], s[28]);
                    Task.forResult(false);
                } else {
                    ContentValues contentvalues = new ContentValues();
                    contentvalues.put(s[23], IdGenerator.generate());
                    // Writes the generated key back, matched by type and target id only, so the
                    // next load finds it; the write is not awaited.
                    AsyncSqlHelper.updateAsync(s[3], contentvalues, HashUtil.buildWhereClause(new String[] {
                        s[27], s[25]
                    }), new String[] {
                        type.toString(), targetId
                    });
                }
            } else {
                conv.setTargetAppKey(targetAppKey);
            }
            // Title resolution runs after the app key is set, because the user cache lookup needs
            // it.
            resolveTitle(conv, title);
            // The secondary table name is rebuilt from the hash, while the message table name
            // comes from the row; both follow the hashKey rule used in obtainConversation.
            String hash = hashKey(conv.getTargetId(), conv.getTargetAppKey());
            conv.setSecondaryTableName(s[32] + hash);
            conv.setUpdateTime(cursor.getLong(cursor.getColumnIndex(s[26])));
            Logger.debug(s[6], s[29] + conv.getSecondaryTableName());
            Logger.debug(s[6], s[31] + conv);
        }
        return conv;
    }

    /**
     * Synchronous update with the same matching rules as updateConversation; returns false when
     * the initialization check fails or targetId is null.
     */
    public static boolean updateRow(ConversationType type, String targetId, String targetAppKey, ContentValues contentvalues) {
        if (CallbackHelper.checkInitialized(s[35])) {
            if (targetId == null) {
                Logger.warn(s[6], s[34] + type + s[7] + targetId);
                return false;
            }
            Logger.debug(s[6], s[33] + contentvalues);
            String selection = buildSelection(type);
            boolean updated = AsyncSqlHelper.update(s[3], contentvalues, selection, buildArgs(type, targetId, targetAppKey));
            return updated;
        } else {
            return false;
        }
    }

    /**
     * Returns the s[8] value of the last row read, or 0 for a null or empty cursor; the cursor is
     * always closed.
     */
    private static int readUnreadCount(Cursor cursor) {
        int count = 0;
        if (cursor != null && cursor.getCount() > 0)
            try {
                while (cursor.moveToNext()) {
                    int column = cursor.getColumnIndex(s[8]);
                    count = cursor.getInt(column);
                }
            }
            finally {
                cursor.close();
            }
        else
        if (cursor != null)
            cursor.close();
        return count;
    }

    /**
     * Sets the stored unread count to 0; the in-memory conversation is not touched here.
     */
    public static Task<Boolean> clearUnreadCount(ConversationType type, String targetId, String targetAppKey) {
        ContentValues contentvalues = new ContentValues();
        contentvalues.put(s[8], 0);
        return updateConversation(type, targetId, targetAppKey, contentvalues);
    }

    /** The conversation list keeps no remark column; the remark lives on the cached conversation. */
    public static Task<Boolean> updateRemark(ConversationType type, String targetId, String targetAppKey, String remark) {
        return Task.forResult(Boolean.FALSE);
    }

    /**
     * Changes only the stored title; parseConversation reads it back only for chatrooms.
     */
    public static Task<Boolean> updateTitle(ConversationType type, String targetId, String targetAppKey, String title) {
        ContentValues contentvalues = new ContentValues();
        contentvalues.put(s[20], title);
        return updateConversation(type, targetId, targetAppKey, contentvalues);
    }

    /**
     * Deletes the matching row in the background and resolves to whether the delete reported TRUE;
     * a null type or target id resolves to false without a query.
     */
    public static Task<Boolean> deleteConversation(final ConversationType type, final String targetId, final String targetAppKey, final String path) {
        if (type == null || targetId == null) {
            Logger.warn(s[6], s[5] + type + s[7] + targetId + s[4] + targetAppKey);
            return Task.forResult(false);
        } else {
            String selection = buildSelection(type);
            return AsyncSqlHelper.deleteAsync(s[3], selection, buildArgs(type, targetId, targetAppKey)).continueWith(new Continuation() {

                @Override
                public final Object then(Task task)
                    throws Exception
                {
                    // Files are removed only after a successful delete and only when a path is
                    // given; the cached file is found by files directory, user id, type, target id
                    // and app key.
                    if (Boolean.TRUE.equals(task.getResult()) && path != null) {
                        CleanupHelper.cleanUp(path);
                        FileUtils.deleteCachedFile(AppContext.context.getFilesDir().getAbsolutePath(), String.valueOf(BizConfig.getUserId()), type.toString(), targetId, targetAppKey);
                    }
                    // The result depends only on the delete, not on whether file cleanup ran.
                    return Boolean.TRUE.equals(task.getResult());
                }
            });
        }
    }

    /**
     * Returns the first matching row, in s[19] order, as a conversation, or null when arguments
     * are missing, the initialization check fails or nothing matches.
     */
    public static InternalConversation queryConversation(ConversationType type, String targetId, String targetAppKey) {
        InternalConversation conv = null;
        if (type == null || targetId == null) {
            Logger.warn(s[6], s[50] + type + s[44] + targetId + s[49] + targetAppKey);
        } else {
            String selection = buildSelection(type);
            String[] args = buildArgs(type, targetId, targetAppKey);
            if (CallbackHelper.checkInitialized(s[51])) {
                conv = firstConversation(AsyncSqlHelper.query(s[3], null, selection, args, s[19], null));
            }
        }
        return conv;
    }

    /**
     * Parses only the first row and closes the cursor on every path.
     */
    private static InternalConversation firstConversation(Cursor c) {
        InternalConversation conversation = null;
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

    /**
     * Collects the s[14] string of each row in cursor order; a null or empty cursor gives an empty
     * list.
     */
    private static List<String> readTargetKeys(Cursor cursor) {
        List<String> keys = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0)
            try {
                while (cursor.moveToNext()) {
                    int column = cursor.getColumnIndex(s[14]);
                    String key = cursor.getString(column);
                    keys.add(key);
                }
            }
            finally {
                cursor.close();
            }
        else
        if (cursor != null)
            cursor.close();
        return keys;
    }

    /**
     * Values in the same order as buildSelection: type name, target id, then app key for
     * non-group, non-chatroom types. For example group "42" gives ["group", "42"].
     */
    private static String[] buildArgs(ConversationType type, String targetId, String targetAppKey) {
        if (ConversationType.group == type || ConversationType.chatroom == type) {
            String args[] = new String[2];
            args[0] = type.toString();
            args[1] = targetId;
            return args;
        } else {
            String args[] = new String[3];
            args[0] = type.toString();
            args[1] = targetId;
            args[2] = targetAppKey;
            return args;
        }
    }

    /**
     * Returns the s[18] value of the last row read, or 0 for a null or empty cursor; used by
     * countRows and CountRows.
     */
    static int readCount(Cursor cursor) {
        int count = 0;
        if (cursor != null && cursor.getCount() > 0)
            try {
                while (cursor.moveToNext()) {
                    int column = cursor.getColumnIndex(s[18]);
                    count = cursor.getInt(column);
                }
            }
            finally {
                cursor.close();
            }
        else
        if (cursor != null)
            cursor.close();
        Logger.debug(s[6], s[17] + count);
        return count;
    }

    /**
     * Runs once at class load: fills the 61 entries of s and creates the lock, so every index used
     * above must be below 61.
     */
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

    /**
     * Last step of the asynchronous save: takes the Boolean "row exists" result and either updates
     * or inserts the values captured when obtainConversation ran.
     */
    static final class SaveConversation implements Continuation {

        private static final String s[];
        /**
         * Values are captured before the background count runs, so later changes to the
         * conversation do not reach this write.
         */
        final ContentValues values;
        final InternalConversation conversation;

        /**
         * Fills this class's own two-entry table, separate from the outer s.
         */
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

        SaveConversation(ContentValues contentvalues, InternalConversation conversation)
        {
            values = contentvalues;
            this.conversation = conversation;
        }

        @Override
        public final Object then(Task task)
            throws Exception
        {
            // Returns the write task itself, so continueWithTask waits for the update or insert;
            // an insert result goes through InsertSucceeded to become a Boolean.
            return (Boolean) task.getResult() ? AsyncSqlHelper.updateAsync(s[0], values, s[1], new String[0])
                    : AsyncSqlHelper.insertAsync(s[0], values).continueWith(new InsertSucceeded(this));
        }
    }

    /**
     * Turns the count from CountRows into a Boolean; for example 0 becomes false, which sends
     * SaveConversation to insert.
     */
    static final class HasRows implements Continuation {

        private static final String s[];

        /**
         * Fills this class's own two-entry table; s[0] is passed as the log tag and s[1] as the
         * message prefix.
         */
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
            Logger.debug(s[0], s[1] + ((Integer) task.getResult() > 0));
            return (Integer) task.getResult() > 0;
        }
    }

    // Counts the rows a query found.
    static final class CountRows implements Continuation {

        @Override
        public final Object then(Task task)
            throws Exception
        {
            // readCount also closes the cursor, so the query's cursor is not left open after this
            // step.
            return readCount((Cursor) task.getResult());
        }
    }

    // Tells whether the conversation's row was inserted.
    static final class InsertSucceeded implements Continuation {

        /**
         * Kept from the SaveConversation that created this step; then does not read it.
         */
        final SaveConversation parent;

        InsertSucceeded(SaveConversation parent)
        {
            this.parent = parent;
        }

        @Override
        public final Object then(Task task)
            throws Exception
        {
            // The insert result is taken as a row id: zero or more counts as success, and a
            // negative id such as -1 gives false.
            return (Long) task.getResult() >= 0L;
        }
    }
}

/*
 * Reads and writes rows of one user table in SQLite and keeps conversation state in step with
 * those rows. Writes go through AsyncSqlHelper, either as bolts Tasks or as synchronous calls. A
 * successful insert or update is followed by syncUserCaches, which picks a conversation title,
 * pushes avatar and profile changes to ConversationManager, and notifies AppContext and SdkState.
 * Reads turn cursor rows into InternalUser objects through readUser, or into one column value
 * through small helpers that close the cursor on every path. Most public entry points first call
 * CallbackHelper.checkInitialized and fall back to false, 0 or null when it fails.
 */
package cn.zensaro.biz.conversation2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.zensaro.biz.AppContext;
import cn.zensaro.biz.chatroom.InternalUser;
import cn.zensaro.biz.conversation.ConversationManager;
import cn.zensaro.biz.conversation.UserCache;
import cn.zensaro.biz.send.CallbackHelper;
import cn.zensaro.biz.send.HashUtil;
import cn.zensaro.biz.send.SdkState;
import cn.zensaro.common.log.Logger;
import bolts.Continuation;
import bolts.Task;
import cn.zensaro.core.config.IdGenerator;
import cn.zensaro.storage.db.HttpCleaner;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.exceptions.JMessageException;
import cn.jpush.im.android.api.model.UserInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class UserDao {
    /**
     * Table of 43 entries that supplies the table name, column names, SQL fragments and log text
     * used across the class. Every query reads it by fixed index, so reordering entries would
     * point queries at the wrong columns.
     */
    static final String[] strings;

    // Decodes the obfuscated string table
    static {
        // Each outer pass turns the current text into one entry and stores it at index. The switch
        // on stage then sets the next index, so entries are filled strictly in order from 0 up to
        // 42 before the array is published.
        String[] decoded = new String[43];
        int index = 0;
        String encoded = "";
        int stage = -1;
        outer:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int ready;
            if (length <= 1) {
                ready = 0;
            } else {
                ready = 1;
            }
            while (true) {
                // Each char is XORed with one of five keys chosen by its position modulo 5. With a
                // non-zero length the inner loop exits after one char and comes back through the
                // length check, so chars are handled one at a time until pos reaches length.
                if (ready == 0) {
                    int keyPos = pos;
                    char[] buffer = chars;
                    while (true) {
                        char ch = buffer[pos];
                        int key;
                        switch (keyPos % 5) {
                            case 0:
                                key = 6;
                                break;
                            case 1:
                                key = 111;
                                break;
                            case 2:
                                key = 95;
                                break;
                            case 3:
                                key = 16;
                                break;
                            default:
                                key = 82;
                                break;
                        }
                        buffer[pos] = (char) (key ^ ch);
                        pos = keyPos + 1;
                        if (length != 0) {
                            break;
                        }
                        buffer = chars;
                        keyPos = pos;
                        pos = length;
                    }
                    ready = 1;
                    continue;
                }
                // Once every char has been transformed, the text is interned and stored. Stage 41
                // is the last step and the only one that assigns the finished array to strings.
                if (length <= pos) {
                    String value = new String(chars).intern();
                    switch (stage) {
                        case 0:
                            decoded[index] = value;
                            index = 2;
                            encoded = "";
                            stage = 1;
                            continue outer;
                        case 1:
                            decoded[index] = value;
                            index = 3;
                            encoded = "";
                            stage = 2;
                            continue outer;
                        case 2:
                            decoded[index] = value;
                            index = 4;
                            encoded = "";
                            stage = 3;
                            continue outer;
                        case 3:
                            decoded[index] = value;
                            index = 5;
                            encoded = "";
                            stage = 4;
                            continue outer;
                        case 4:
                            decoded[index] = value;
                            index = 6;
                            encoded = "";
                            stage = 5;
                            continue outer;
                        case 5:
                            decoded[index] = value;
                            index = 7;
                            encoded = "";
                            stage = 6;
                            continue outer;
                        case 6:
                            decoded[index] = value;
                            index = 8;
                            encoded = "";
                            stage = 7;
                            continue outer;
                        case 7:
                            decoded[index] = value;
                            index = 9;
                            encoded = "";
                            stage = 8;
                            continue outer;
                        case 8:
                            decoded[index] = value;
                            index = 10;
                            encoded = "";
                            stage = 9;
                            continue outer;
                        case 9:
                            decoded[index] = value;
                            index = 11;
                            encoded = "";
                            stage = 10;
                            continue outer;
                        case 10:
                            decoded[index] = value;
                            index = 12;
                            encoded = "";
                            stage = 11;
                            continue outer;
                        case 11:
                            decoded[index] = value;
                            index = 13;
                            encoded = "";
                            stage = 12;
                            continue outer;
                        case 12:
                            decoded[index] = value;
                            index = 14;
                            encoded = "";
                            stage = 13;
                            continue outer;
                        case 13:
                            decoded[index] = value;
                            index = 15;
                            encoded = "";
                            stage = 14;
                            continue outer;
                        case 14:
                            decoded[index] = value;
                            index = 16;
                            encoded = "";
                            stage = 15;
                            continue outer;
                        case 15:
                            decoded[index] = value;
                            index = 17;
                            encoded = "";
                            stage = 16;
                            continue outer;
                        case 16:
                            decoded[index] = value;
                            index = 18;
                            encoded = "";
                            stage = 17;
                            continue outer;
                        case 17:
                            decoded[index] = value;
                            index = 19;
                            encoded = "";
                            stage = 18;
                            continue outer;
                        case 18:
                            decoded[index] = value;
                            index = 20;
                            encoded = "";
                            stage = 19;
                            continue outer;
                        case 19:
                            decoded[index] = value;
                            index = 21;
                            encoded = "";
                            stage = 20;
                            continue outer;
                        case 20:
                            decoded[index] = value;
                            index = 22;
                            encoded = "";
                            stage = 21;
                            continue outer;
                        case 21:
                            decoded[index] = value;
                            index = 23;
                            encoded = "";
                            stage = 22;
                            continue outer;
                        case 22:
                            decoded[index] = value;
                            index = 24;
                            encoded = "";
                            stage = 23;
                            continue outer;
                        case 23:
                            decoded[index] = value;
                            index = 25;
                            encoded = "";
                            stage = 24;
                            continue outer;
                        case 24:
                            decoded[index] = value;
                            index = 26;
                            encoded = "";
                            stage = 25;
                            continue outer;
                        case 25:
                            decoded[index] = value;
                            index = 27;
                            encoded = "";
                            stage = 26;
                            continue outer;
                        case 26:
                            decoded[index] = value;
                            index = 28;
                            encoded = "";
                            stage = 27;
                            continue outer;
                        case 27:
                            decoded[index] = value;
                            index = 29;
                            encoded = "";
                            stage = 28;
                            continue outer;
                        case 28:
                            decoded[index] = value;
                            index = 30;
                            encoded = "";
                            stage = 29;
                            continue outer;
                        case 29:
                            decoded[index] = value;
                            index = 31;
                            encoded = "";
                            stage = 30;
                            continue outer;
                        case 30:
                            decoded[index] = value;
                            index = 32;
                            encoded = "";
                            stage = 31;
                            continue outer;
                        case 31:
                            decoded[index] = value;
                            index = 33;
                            encoded = "";
                            stage = 32;
                            continue outer;
                        case 32:
                            decoded[index] = value;
                            index = 34;
                            encoded = "";
                            stage = 33;
                            continue outer;
                        case 33:
                            decoded[index] = value;
                            index = 35;
                            encoded = "";
                            stage = 34;
                            continue outer;
                        case 34:
                            decoded[index] = value;
                            index = 36;
                            encoded = "";
                            stage = 35;
                            continue outer;
                        case 35:
                            decoded[index] = value;
                            index = 37;
                            encoded = "";
                            stage = 36;
                            continue outer;
                        case 36:
                            decoded[index] = value;
                            index = 38;
                            encoded = "";
                            stage = 37;
                            continue outer;
                        case 37:
                            decoded[index] = value;
                            index = 39;
                            encoded = "";
                            stage = 38;
                            continue outer;
                        case 38:
                            decoded[index] = value;
                            index = 40;
                            encoded = "";
                            stage = 39;
                            continue outer;
                        case 39:
                            decoded[index] = value;
                            index = 41;
                            encoded = "";
                            stage = 40;
                            continue outer;
                        case 40:
                            decoded[index] = value;
                            index = 42;
                            encoded = "";
                            stage = 41;
                            continue outer;
                        case 41:
                            decoded[index] = value;
                            strings = decoded;
                            break outer;
                        default:
                            decoded[index] = value;
                            index = 1;
                            encoded = "";
                            stage = 0;
                            continue outer;
                    }
                }
                ready = 0;
            }
        }
    }

    /**
     * Returns the named int column from the first row only, or 0 when the cursor is null or has no
     * rows. The cursor is closed on every path, including when getInt throws, so callers must not
     * use it afterwards.
     */
    private static int readInt(Cursor cur, String colName) {
        int value = 0;
        if(cur != null && cur.getCount() > 0) {
            try {
                if(cur.moveToNext()) {
                    value = cur.getInt(cur.getColumnIndex(colName));
                }
            }
            finally {
                cur.close();
            }
        }
        else {
            if(cur != null) {
                cur.close();
            }
            value = 0;
        }

        return value;
    }

    /**
     * Builds the selection from the given column name plus the fixed suffix at strings[3], binds
     * argv, and reads colName from the first matching row. Unlike most public readers, it makes no
     * initialization check.
     */
    private static int queryInt(String whereClause, String[] argv, String colName) {
        Cursor cur = AsyncSqlHelper.query(UserDao.strings[0], new String[0], whereClause + UserDao.strings[3], argv, null, null);
        return readInt(cur, colName);
    }

    /**
     * Runs on the caller's database handle rather than through AsyncSqlHelper. It selects only the
     * ID column, filtered on the user-name column alone, so the same name under two app keys
     * returns whichever row comes first. A result of 0 means either not found or not initialized.
     */
    public static long findUserId(SQLiteDatabase db, String userName) {
        long cur = 0;
        if(CallbackHelper.checkInitialized(UserDao.strings[18])) {
            Cursor cursor = db.query(UserDao.strings[0], new String[]{UserDao.strings[2]}, HashUtil.buildWhereClause(new String[]{UserDao.strings[13]}), new String[]{userName}, null, null, null);
            if(cursor != null && cursor.getCount() > 0) {
                try {
                    if(cursor.moveToNext()) {
                        cur = cursor.getLong(cursor.getColumnIndex(UserDao.strings[2]));
                    }
                }
                finally {
                    cursor.close();
                }
            }
            else {
                if(cursor != null) {
                    cursor.close();
                }
            }
        }

        return cur;
    }

    /**
     * Same lookup as findUserId, but filtered on user name and app key together and run through
     * AsyncSqlHelper. readUserId turns an empty result into 0.
     */
    public static long findFirstUserId(String userName, String appKey) {
        if(!CallbackHelper.checkInitialized(UserDao.strings[39])) {
            return 0;
        }
        else {
            Cursor c = AsyncSqlHelper.query(UserDao.strings[0], new String[0], HashUtil.buildWhereClause(new String[]{UserDao.strings[13], UserDao.strings[16]}), new String[]{userName, appKey}, null, null);
            return UserDao.readUserId(c);
        }
    }

    /**
     * Builds the column map for an insert or update. The thirteen base columns are always written.
     * Each flag adds an optional group that an update otherwise leaves untouched: the first adds
     * the column readUser maps to blacklist, the second the no-disturb column, and the third the
     * friend flag with note name and note text. For example, saveUser's update path passes all
     * false, so a profile refresh never overwrites a stored note name, while inserts pass all
     * true.
     */
    static ContentValues toContentValues(InternalUser user, boolean isMainUser, boolean readNote, boolean needUpdateBlack) {
        ContentValues cv = new ContentValues();
        cv.put(UserDao.strings[2], user.getUserID());
        cv.put(UserDao.strings[13], user.getUserName());
        cv.put(UserDao.strings[21], user.getNickname());
        cv.put(UserDao.strings[36], user.getSignature());
        cv.put(UserDao.strings[29], user.getGenderText());
        cv.put(UserDao.strings[31], user.getBirthdayText());
        cv.put(UserDao.strings[34], user.getRegion());
        cv.put(UserDao.strings[33], user.getAvatar());
        cv.put(UserDao.strings[16], user.getAppKey());
        cv.put(UserDao.strings[30], user.getStar());
        cv.put(UserDao.strings[38], user.getAddress());
        cv.put(UserDao.strings[37], user.getmTime());
        cv.put(UserDao.strings[32], user.getExtras());

        if(isMainUser) {
            cv.put(UserDao.strings[27], user.getBlacklist());
        }

        if(readNote) {
            cv.put(UserDao.strings[24], user.getNoDisturb());
        }

        if(needUpdateBlack) {
            // Stored as 1 or 0 because readUser treats only the value 1 as a friend.
            cv.put(UserDao.strings[11], user.isFriend() ? 1 : 0);
            cv.put(UserDao.strings[25], user.getNotename());
            cv.put(UserDao.strings[12], user.getNoteText());
        }

        return cv;
    }

    public static Task<Boolean> updateUserById(ContentValues cv, long userID) {
        // Updates the row with this ID asynchronously and yields false without touching the
        // database when not initialized. On success it syncs using whatever user UserCache
        // currently holds for the ID; if that is null, syncUserCaches does nothing.
        return !CallbackHelper.checkInitialized(UserDao.strings[1])?Task.forResult(false):AsyncSqlHelper.updateAsync(UserDao.strings[0], cv, HashUtil.buildWhereClause(new String[]{UserDao.strings[2]}), new String[]{String.valueOf(userID)}).continueWith(new Continuation() {
            public final Object then(Task task) throws Exception {
                boolean ret = (Boolean) task.getResult();
                if(ret) {
                    UserDao.syncUserCaches(UserCache.getInstance().getUser(userID), cv);
                }

                return ret;
            }
        });
    }

    /**
     * Inserts or updates one user keyed by user name plus app key, as a chain of Tasks. A lookup
     * query comes first, then either an update of the base columns or an insert with every column.
     * Each path runs syncUserCaches only when it changed a row, and a null user resolves to false
     * at once.
     */
    public static Task<Boolean> saveUser(final InternalUser user) {
        Task ret = null;
        if(user == null) {
            Logger.fatal(UserDao.strings[6], UserDao.strings[15]);
            ret = Task.forResult(false);
        }
        else {
            // Sets the gender enum from the stored gender text before the object is used further;
            // toContentValues itself writes the text, not the enum.
            normalizeGender(user);
            final String userName = user.getUserName();
            final String appKey = user.getAppKey();
            return (!CallbackHelper.checkInitialized(UserDao.strings[14]) ?
                    Task.forResult(false) :
                    AsyncSqlHelper.rawQueryAsync(UserDao.strings[17] + HashUtil.buildWhereClause(new String[]{UserDao.strings[13], UserDao.strings[16]}), new String[]{userName, appKey}).continueWith(new Continuation() {
                        public final Object then(Task task) {
                            return UserDao.hasRows((Cursor)task.getResult());
                        }
                    })).continueWithTask(new Continuation() {
                        public final Object then(Task task) {
                            if((Boolean) task.getResult()) {
                                // Initialization is checked again at this stage; if it fails, the
                                // stage yields false and nothing is written.
                                if(CallbackHelper.checkInitialized(UserDao.strings[1]) && user != null) {
                                    // All flags are false, so only the base profile columns are
                                    // overwritten. Blacklist, no-disturb, friend and note values
                                    // already in the row survive the update.
                                    final ContentValues cv = UserDao.toContentValues(user, false, false, false);
                                    return AsyncSqlHelper.updateAsync(UserDao.strings[0], cv, HashUtil.buildWhereClause(new String[]{UserDao.strings[13], UserDao.strings[16]}), new String[]{userName, appKey}).continueWith(new Continuation() {
                                        public final Object then(Task t) {
                                            boolean updated = (Boolean) t.getResult();
                                            if(updated) {
                                                UserDao.syncUserCaches(user, cv);
                                            }

                                            return updated;
                                        }
                                    });
                                }
                                return Task.forResult(false);
                            }
                            else {
                                // A new row gets every optional group, so it carries the user's
                                // blacklist, no-disturb, friend and note values from the start.
                                ContentValues cv = UserDao.toContentValues(user, true, true, true);
                                return AsyncSqlHelper.insertAsync(UserDao.strings[0], cv).continueWithTask(new Continuation() {
                                    public final Object then(Task t) {
                                        // The row ID from insertAsync decides the cache sync. The
                                        // task itself is passed on unchanged, so the next stage
                                        // turns the same ID into the boolean result: any positive
                                        // ID means true.
                                        long id = (Long) t.getResult();
                                        if(id > 0L) {
                                            UserDao.syncUserCaches(user, cv);
                                        }

                                        return t;
                                    }
                                }).continueWith(new Continuation() {
                                    public final Object then(Task task) {
                                        boolean b = false;
                                        if((Long) task.getResult() > 0L) {
                                            b = true;
                                        }

                                        return b;
                                    }
                                });
                            }
                        }
                    });
        }

        return ret;
    }

    public static Task<Boolean> updateUsersByIds(final Collection<Long> userIds, final ContentValues cv) {
        // Applies one set of values to every listed ID in a single UPDATE. The IN clause is built
        // inline, which is why no selection arguments are passed. A null or empty collection
        // yields false without a query.
        Task ret = !CallbackHelper.checkInitialized(UserDao.strings[1]) || userIds == null || userIds.isEmpty() ?
                Task.forResult(false) :
                AsyncSqlHelper.updateAsync(UserDao.strings[0], cv, HashUtil.buildInClause(UserDao.strings[2], userIds), null).continueWith(new Continuation() {
                    public final Object then(Task task) {
                        // On success each ID is synced in turn. An ID absent from UserCache gives
                        // a null user, which syncUserCaches skips.
                        if((Boolean) task.getResult()) {
                            Iterator iter = userIds.iterator();
                            while(iter.hasNext()) {
                                Long userID = (Long) iter.next();
                                UserDao.syncUserCaches(UserCache.getInstance().getUser(userID), cv);
                            }
                        }

                        return task.getResult();
                    }
                });
        return ret;
    }

    /**
     * Upserts each user in list order from inside AsyncSqlHelper.runInTransaction and passes the
     * four flags to upsertUser unchanged. No initialization check is made here, because upsertUser
     * makes its own.
     */
    public static Task<Void> saveUsers(final List<InternalUser> users, final boolean isMainUser, final boolean readNote, final boolean needUpdateBlack, final boolean groupBy) {
        return AsyncSqlHelper.runInTransaction(new AsyncSqlHelper.Transaction() {
            // Three entries. Index 2 is the first argument to both Logger.debug calls; indexes 0
            // and 1 are the second argument, before and after the loop.
            private static final String[] logStrings;

            // Decodes the obfuscated log strings
            static {
                // Same stepwise scheme as the class table, with its own five keys. It fills
                // indexes 0, 1 and then 2, and publishes the array at stage 1.
                String[] decoded = new String[3];
                String encoded = "";
                int stage = -1;
                int index = 0;
                outer:
                while (true) {
                    char[] chars = encoded.toCharArray();
                    int length = chars.length;
                    int pos;
                    int ready;
                    if (length <= 1) {
                        pos = 0;
                        ready = 0;
                    } else {
                        pos = 0;
                        ready = 1;
                    }
                    while (true) {
                        if (ready == 0) {
                            int keyPos = pos;
                            char[] buffer = chars;
                            while (true) {
                                char ch = buffer[pos];
                                int key;
                                switch (keyPos % 5) {
                                    case 0:
                                        key = 112;
                                        break;
                                    case 1:
                                        key = 49;
                                        break;
                                    case 2:
                                        key = 89;
                                        break;
                                    case 3:
                                        key = 28;
                                        break;
                                    default:
                                        key = 10;
                                        break;
                                }
                                buffer[pos] = (char) (key ^ ch);
                                pos = keyPos + 1;
                                if (length != 0) {
                                    break;
                                }
                                buffer = chars;
                                keyPos = pos;
                                pos = length;
                            }
                            ready = 1;
                            continue;
                        }
                        if (length <= pos) {
                            String value = new String(chars).intern();
                            switch (stage) {
                                case 0:
                                    decoded[index] = value;
                                    index = 2;
                                    encoded = "";
                                    stage = 1;
                                    continue outer;
                                case 1:
                                    decoded[index] = value;
                                    logStrings = decoded;
                                    break outer;
                                default:
                                    decoded[index] = value;
                                    encoded = "";
                                    index = 1;
                                    stage = 0;
                                    continue outer;
                            }
                        }
                        ready = 0;
                    }
                }
            }

            // The boolean from each upsertUser call is ignored, so a user that fails to write does
            // not stop the loop unless it throws.
            public final Object execInTransaction(HttpCleaner db) throws JMessageException {
                Logger.debug(logStrings[2], logStrings[0]);
                Iterator userIter = users.iterator();
                while(userIter.hasNext()) {
                    InternalUser user = ((InternalUser)userIter.next());
                    UserDao.upsertUser(user, isMainUser, readNote, needUpdateBlack, groupBy);
                }

                Logger.debug(logStrings[2], logStrings[1]);
                return null;
            }
        });
    }

    /**
     * Queries all columns for the ID. If several rows match, readLastUser keeps the last one. The
     * result is null when not initialized or when no row matches.
     */
    public static InternalUser getUserById(long userID) {
        InternalUser ret = null;
        String whereClause = HashUtil.buildWhereClause(new String[]{UserDao.strings[2]});
        String[] argv = new String[]{String.valueOf(userID)};
        if(CallbackHelper.checkInitialized(UserDao.strings[14])) {
            Cursor cursor = AsyncSqlHelper.query(UserDao.strings[0], null, whereClause, argv, null, null);
            ret = readLastUser(cursor);
        }

        return ret;
    }

    public static List<UserInfo> getAllUsers() {
        List ret = null;
        // A null result means not initialized, while an empty list means the query found no rows.
        // strings[9] is passed as the selection with no arguments.
        if(CallbackHelper.checkInitialized(UserDao.strings[10])) {
            Cursor c = AsyncSqlHelper.query(UserDao.strings[0], null, UserDao.strings[9], null, null, null);
            ret = readUserList(c);
        }

        return ret;
    }

    /**
     * Reads every row into a fresh InternalUser and puts it under its ID, replacing the object the
     * map held for that key. IDs with no matching row keep their old value, and the cursor is
     * closed on every path.
     */
    private static void fillUserMap(Cursor cursor, Map<Long, InternalUser> map) {
        InternalUser iu;
        if(cursor != null && cursor.getCount() > 0) {
            try {
                while(cursor.moveToNext()) {
                    iu = UserDao.readUser(cursor);
                    map.put(iu.getUserID(), iu);
                }
            }
            finally {
                cursor.close();
            }
        }
        else {
            if(cursor != null) {
                cursor.close();
            }
        }

        map.values();
    }

    /**
     * Refreshes the given map in place from the table, for all of its keys. When buildInClause
     * returns empty text, no query runs: the method logs at debug and then warns, and the map
     * stays as passed.
     */
    public static void loadUsers(Map<Long, InternalUser> users) {
        if(CallbackHelper.checkInitialized(UserDao.strings[5])) {
            Set keys = users.keySet();
            String inClause = HashUtil.buildInClause(UserDao.strings[2], keys);
            String sql;
            if(TextUtils.isEmpty(inClause)) {
                Logger.debug(UserDao.strings[6], UserDao.strings[7]);
                sql = null;
            }
            else {
                // The IN clause is appended to a fixed SQL prefix and run as a raw query with no
                // bound arguments, since the IDs are inlined in the text.
                sql = UserDao.strings[8] + inClause;
            }

            if(sql == null) {
                Logger.warn(UserDao.strings[6], UserDao.strings[4]);
            }
            else {
                Cursor cursor = AsyncSqlHelper.rawQuery(sql, null);
                fillUserMap(cursor, users);
            }
        }
    }

    /**
     * Synchronous counterpart of saveUser, used by saveUsers. It looks for a row with the user's
     * name and app key and then updates or inserts. On update, the blacklist group follows
     * readNote, the no-disturb column follows needUpdateBlack, and the friend-and-note group
     * follows groupBy; the cache sync runs only when isMainUser is set. On insert, all columns are
     * written and the sync follows any positive row ID. Returns true only when a row changed.
     */
    public static boolean upsertUser(InternalUser user, boolean isMainUser, boolean readNote, boolean needUpdateBlack, boolean groupBy) {
        boolean success = false;
        if(user == null) {
            Logger.fatal(UserDao.strings[6], UserDao.strings[42]);
        }
        else {
            normalizeGender(user);

            String userName = user.getUserName();
            String appKey = user.getAppKey();
            boolean newUserExists = false;
            if(CallbackHelper.checkInitialized(UserDao.strings[14])) {
                Cursor cursor = AsyncSqlHelper.rawQuery(UserDao.strings[17] + HashUtil.buildWhereClause(new String[]{UserDao.strings[13], UserDao.strings[16]}), new String[]{userName, appKey});
                newUserExists = hasRows(cursor);
            }

            if(newUserExists) {
                if(CallbackHelper.checkInitialized(UserDao.strings[1]) && user != null) {
                    ContentValues cv = toContentValues(user, readNote, needUpdateBlack, groupBy);
                    success = AsyncSqlHelper.update(UserDao.strings[0], cv, HashUtil.buildWhereClause(new String[] {UserDao.strings[13], UserDao.strings[16]}), new String[] {user.getUserName(), user.getAppKey()});
                    if(success && isMainUser) {
                        syncUserCaches(user, cv);
                    }
                }
            }
            else {
                ContentValues cv = toContentValues(user, true, true, true);
                // A positive return from insert is needed both for the cache sync and for the true
                // result.
                long ivp = AsyncSqlHelper.insert(UserDao.strings[0], cv, 4);
                if(ivp > 0L) {
                    syncUserCaches(user, cv);
                }

                if(ivp > 0L) {
                    success = true;
                }
            }
        }

        return success;
    }


    /**
     * Maps the current cursor row onto a new InternalUser without moving the cursor; the caller
     * owns positioning and closing. The friend column counts as true only when it holds exactly 1.
     * The gender text is set before normalizeGender so the enum follows the stored text.
     */
    private static InternalUser readUser(Cursor cursor) {
        InternalUser user;
        if(cursor == null) {
            user = null;
        }
        else {
            user = new InternalUser();
            user.setUserID(cursor.getLong(cursor.getColumnIndex(UserDao.strings[2])));
            user.setUserName(cursor.getString(cursor.getColumnIndex(UserDao.strings[13])));
            user.setNickname(cursor.getString(cursor.getColumnIndex(UserDao.strings[21])));
            user.setNotename(cursor.getString(cursor.getColumnIndex(UserDao.strings[25])));
            user.setNoteText(cursor.getString(cursor.getColumnIndex(UserDao.strings[12])));
            user.setSignature(cursor.getString(cursor.getColumnIndex(UserDao.strings[36])));
            user.setBirthdayText(cursor.getString(cursor.getColumnIndex(UserDao.strings[31])));
            user.setRegion(cursor.getString(cursor.getColumnIndex(UserDao.strings[34])));
            user.setAddress(cursor.getString(cursor.getColumnIndex(UserDao.strings[38])));
            user.setStar(cursor.getInt(cursor.getColumnIndex(UserDao.strings[30])));
            user.setBlacklist(cursor.getInt(cursor.getColumnIndex(UserDao.strings[27])));
            user.setNoDisturb(cursor.getInt(cursor.getColumnIndex(UserDao.strings[24])));
            String genderStr = cursor.getString(cursor.getColumnIndex(UserDao.strings[29]));
            user.setFriend(cursor.getInt(cursor.getColumnIndex(UserDao.strings[11])) == 1);
            user.setExtras(cursor.getString(cursor.getColumnIndex(UserDao.strings[32])));
            user.setGenderText(genderStr);
            normalizeGender(user);
            user.setAvatar(cursor.getString(cursor.getColumnIndex(UserDao.strings[33])));
            user.setmTime(cursor.getInt(cursor.getColumnIndex(UserDao.strings[37])));
            String appKey = cursor.getString(cursor.getColumnIndex(UserDao.strings[16]));
            // When the app-key column is empty, the default app key is set in memory and a
            // background update writes it to every row with the same user name. That update is not
            // awaited, so a read straight afterwards may still see the empty column.
            if(TextUtils.isEmpty(appKey)) {
                user.setAppKey(IdGenerator.getAppKey());

                String userName = user.getUserName();
                // When not initialized, or when the name is null, only the in-memory app key is
                // set and nothing is written.
                if(!CallbackHelper.checkInitialized(UserDao.strings[35])) {
                    Task.forResult(false);
                }
                else if(userName == null) {
                    Logger.error(UserDao.strings[6], UserDao.strings[28]);
                    Task.forResult(false);
                }
                else {
                    ContentValues cv = new ContentValues();
                    cv.put(UserDao.strings[16], IdGenerator.getAppKey());
                    AsyncSqlHelper.updateAsync(UserDao.strings[0], cv, HashUtil.buildWhereClause(new String[] {UserDao.strings[13]}), new String[] {userName});
                }
            }
            else {
                user.setAppKey(appKey);
            }
        }

        return user;
    }

    /**
     * Text counterpart of readInt: it reads the first row only, returns the empty string when the
     * cursor is null or has no rows, and always closes the cursor. A SQL NULL in the column comes
     * back as null from getString, so callers can get null as well as empty text.
     */
    private static String readStringColumn(Cursor cur, String colName) {
        String value = "";
        if(cur != null && cur.getCount() > 0) {
            try {
                if(cur.moveToNext()) {
                    value = cur.getString(cur.getColumnIndex(colName));
                }
            }
            finally {
                cur.close();
            }
        }
        else {
            if(cur != null) {
                cur.close();
            }
            value = "";
        }

        return value;
    }

    /**
     * Same selection pattern as queryInt, returning the column as text.
     */
    private static String queryString(String whereClause, String[] argv, String colName) {
        Cursor cur = AsyncSqlHelper.query(UserDao.strings[0], new String[0], whereClause + UserDao.strings[3], argv, null, null);
        return UserDao.readStringColumn(cur, colName);
    }

    /**
     * Pushes a just-written set of column values out to conversation state for one user. A null
     * user makes it a no-op. It always forwards cv to ConversationManager and calls SdkState,
     * whichever title branch is taken.
     */
    private static void syncUserCaches(InternalUser user, ContentValues cv) {
        String noteOrNickName;
        boolean shouldUpdate = false;
        if(user != null) {
            String userName = user.getUserName();
            String appKey = user.getAppKey();
            long userID = user.getUserID();
            String newNickname = cv.getAsString(UserDao.strings[21]);
            String newNotename = cv.getAsString(UserDao.strings[25]);
            // Title choice, where a note name wins over a nickname. A non-empty new note name
            // becomes the title. Otherwise a non-empty new nickname becomes the title only if the
            // stored note name is empty; for example, nickname Bob with stored note Boss leaves
            // the title alone. Otherwise an empty but present note name falls back to the stored
            // nickname when that is non-empty. With neither key present, nothing changes.
            if(!TextUtils.isEmpty(newNotename)) {
                Logger.debug(UserDao.strings[6], UserDao.strings[20]);
                noteOrNickName = newNotename;
                shouldUpdate = true;
            }
            else if(!TextUtils.isEmpty(newNickname)) {
                // Every caller reaches here only after its write succeeded, so this reads the row
                // as it now stands.
                String noteName = UserDao.queryString(UserDao.strings[2], new String[]{String.valueOf(userID)}, UserDao.strings[25]);
                if(TextUtils.isEmpty(noteName)) {
                    Logger.debug(UserDao.strings[6], UserDao.strings[19]);
                    noteOrNickName = newNickname;
                    shouldUpdate = true;
                }
                else {
                    noteOrNickName = null;
                    shouldUpdate = false;
                }
            }
            else if(newNotename != null) {
                String nickname = UserDao.queryString(UserDao.strings[2], new String[]{String.valueOf(userID)}, UserDao.strings[21]);
                if(!TextUtils.isEmpty(nickname)) {
                    Logger.debug(UserDao.strings[6], UserDao.strings[22]);
                    noteOrNickName = nickname;
                    shouldUpdate = true;
                }
                else {
                    noteOrNickName = null;
                    shouldUpdate = false;
                }
            }
            else {
                noteOrNickName = null;
                shouldUpdate = false;
            }

            if(shouldUpdate) {
                Logger.debug(UserDao.strings[6], UserDao.strings[26] + noteOrNickName);
                ConversationManager.getInstance().updateTitle(ConversationType.single, userName, appKey, noteOrNickName);
            }

            // The avatar path is pushed only when the in-memory user holds an avatar file; cv is
            // not consulted for this.
            if(user.getAvatarFile() != null) {
                Logger.debug(UserDao.strings[6], UserDao.strings[23] + user.getAvatarFile());
                ConversationManager.getInstance().updateAvatarPath(ConversationType.single, userName, appKey, user.getAvatarFile().getAbsolutePath());
            }

            ConversationManager.getInstance().onUserInfoUpdated(userName, appKey, cv);
            // Only the presence of the key matters, not its value. Writes built without the
            // no-disturb group never trigger this notification.
            if(cv.containsKey(UserDao.strings[24])) {
                AppContext.notifyNoDisturbChanged();
            }

            SdkState.onUserUpdated(userName, appKey, userID);
        }
    }

    public static String[] getUserKey(long userID) {
        // Returns {user name, app key} for the ID. The result is null when not initialized, and a
        // two-element array of nulls when no row matches.
        return CallbackHelper.checkInitialized(UserDao.strings[41])?readUserKey(AsyncSqlHelper.query(UserDao.strings[0], new String[0], HashUtil.buildWhereClause(new String[] {UserDao.strings[2]}), new String[] {String.valueOf(userID)}, null, null)):null;
    }

    public static int getBlacklist(long userID) {
        // No initialization check is made; 0 when no row matches.
        return queryInt(UserDao.strings[2], new String[]{String.valueOf(userID)}, UserDao.strings[27]);
    }

    /**
     * Walks every row and keeps the last one read; null for a null or empty cursor. Each row still
     * goes through readUser's app-key repair.
     */
    private static InternalUser readLastUser(Cursor cursor) {
        InternalUser user = null;
        if(cursor != null && cursor.getCount() > 0) {
            try {
                while(cursor.moveToNext()) {
                    user = readUser(cursor);
                }
            }
            finally {
                cursor.close();
            }
        }
        else {
            if(cursor != null) {
                cursor.close();
            }
        }

        return user;
    }

    /**
     * Sets the gender enum from the gender text through three equality checks in turn. Text
     * matching none of them leaves the enum as it was. The text must be non-null, since equals is
     * called on it.
     */
    private static void normalizeGender(InternalUser user) {
        String genderStr = user.getGenderText();
        if(genderStr.equals("")) {
            user.setGender(UserInfo.Gender.unknown);
        }
        else if(genderStr.equals("")) {
            user.setGender(UserInfo.Gender.male);
        }
        else if(genderStr.equals("")) {
            user.setGender(UserInfo.Gender.female);
        }

    }

    public static int getNoDisturb(long userID) {
        // No initialization check is made; 0 when no row matches.
        return UserDao.queryInt(UserDao.strings[2], new String[]{String.valueOf(userID)}, UserDao.strings[24]);
    }

    /**
     * Reads the column at strings[40] on every row and keeps the last value. Returns true only
     * when that value is above zero, so a null or empty cursor gives false.
     */
    private static boolean hasRows(Cursor cur) {
        boolean exists = false;
        int flag = 0;
        if(cur != null && cur.getCount() > 0) {
            try {
                while(cur.moveToNext()) {
                    flag = cur.getInt(cur.getColumnIndex(UserDao.strings[40]));
                }
            }
            finally {
                cur.close();
            }
        }
        else {
            if(cur != null) {
                cur.close();
            }

            flag = 0;
        }

        if(flag > 0) {
            exists = true;
        }

        return exists;
    }

    public static int getFriendFlag(long userID) {
        // No initialization check is made; 0 when no row matches, and readUser reads the value 1
        // as a friend.
        return queryInt(UserDao.strings[2], new String[] {String.valueOf(userID)}, UserDao.strings[11]);
    }

    /**
     * Reads only the first row. Index 0 holds the user-name column and index 1 the app-key column;
     * both stay null when there is no row.
     */
    private static String[] readUserKey(Cursor cur) {
        String[] key = new String[2];
        if(cur != null && cur.getCount() > 0) {
            try {
                if(cur.moveToNext()) {
                    key[0] = cur.getString(cur.getColumnIndex(UserDao.strings[13]));
                    key[1] = cur.getString(cur.getColumnIndex(UserDao.strings[16]));
                }
            }
            finally {
                cur.close();
            }
        }
        else {
            if(cur != null) {
                cur.close();
            }
        }

        return key;
    }

    /**
     * Returns the ID column of the first row, or 0 for a null or empty cursor, and closes the
     * cursor either way.
     */
    private static long readUserId(Cursor cur) {
        long value = 0;
        if(cur != null && cur.getCount() > 0) {
            try {
                if(cur.moveToNext()) {
                    value = cur.getLong(cur.getColumnIndex(UserDao.strings[2]));
                }
            }
            finally {
                cur.close();
            }
        }
        else {
            if(cur != null) {
                cur.close();
            }
            value = 0;
        }

        return value;
    }

    public static String getNoteName(long userID) {
        // Returns the empty string when no row matches, or null when the stored note name is SQL
        // NULL.
        return queryString(UserDao.strings[2], new String[]{String.valueOf(userID)}, UserDao.strings[25]);
    }

    public static String getNoteText(long userID) {
        // Same contract as getNoteName, for the note-text column.
        return queryString(UserDao.strings[2], new String[]{String.valueOf(userID)}, UserDao.strings[12]);
    }

    /**
     * Turns every row into an InternalUser in cursor order. The list is never null, and each row
     * may start readUser's background app-key write.
     */
    private static List<UserInfo> readUserList(Cursor cur) {
        List<UserInfo> userList = new ArrayList();
        if(cur != null && cur.getCount() > 0) {
            try {
                while(cur.moveToNext()) {
                    InternalUser user = UserDao.readUser(cur);
                    userList.add(user);
                }
            }
            finally {
                cur.close();
            }
        }
        else {
            if(cur != null) {
                cur.close();
            }
        }

        return userList;
    }
}

/*
 * Keeps an in-memory map from user id to InternalUser in front of UserDao: reads check the map
 * first, fall back to the database and cache what they find. Each write method changes the
 * database first, through UserDao or AsyncSqlHelper, and then patches the matching cached object
 * in place if one is present. No write method adds an absent user to the map. One shared instance
 * comes from getInstance, while the static helpers call UserDao directly and never touch the map.
 * The keys put into ContentValues and the logging strings are read from string tables that static
 * initializers fill when the classes load.
 */
package cn.zensaro.biz.conversation;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.zensaro.biz.chatroom.InternalUser;
import cn.zensaro.biz.conversation2.AsyncSqlHelper;
import cn.zensaro.biz.conversation2.UserDao;
import cn.zensaro.biz.httptask.task.JsonModels;
import cn.zensaro.biz.send.SdkState;
import cn.zensaro.common.log.Logger;
import cn.zensaro.util.JsonUtils;
import cn.zensaro.core.cache.Cache;
import cn.zensaro.core.cache.memory.MemoryCache;
import cn.zensaro.storage.db.HttpCleaner;
import cn.jpush.im.android.api.exceptions.JMessageException;
import cn.jpush.im.android.api.model.UserInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class UserCache {
    /**
     * Filled once by the static block below with 18 entries. The update methods index it for their
     * ContentValues keys; indexes 6, 7 and 8 always travel with the friend, note-name and
     * note-text setters.
     */
    private static final String[] strings;
    /**
     * Created lazily by getInstance. The static block sets it to null only after strings has been
     * published.
     */
    private static UserCache instance;
    /**
     * Map from user id to the cached InternalUser. Only the read paths (getUser, getUserByName,
     * getUsers) put entries into it; clearCache empties it.
     */
    private Cache<Long, InternalUser> cache = new MemoryCache<>();

    // Decodes the string table.
    static {
        // Output slots. Entries are written in order, from slot 0 through slot 17.
        String[] decoded = new String[18];
        int slot = 0;
        String encoded = "";
        // Step -1 makes the first finished entry take the default branch, which writes slot 0 and
        // moves to step 0.
        int step = -1;
        nextString: while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int checkFirst;
            // An entry of one character or fewer goes straight to the XOR loop; a longer one
            // reaches the end-of-entry check first.
            if (length <= 1) {
                checkFirst = 0;
            } else {
                checkFirst = 1;
            }
            while (true) {
                if (checkFirst == 0) {
                    int keyPos = pos;
                    char[] buffer = chars;
                    // Turns one character per pass, in place. The key comes from the character's
                    // index modulo 5, so index 7 uses the key listed under case 2, and the cycle
                    // of five keys repeats along the entry.
                    while (true) {
                        char ch = buffer[pos];
                        int key;
                        switch (keyPos % 5) {
                            case 0:
                                key = 19;
                                break;
                            case 1:
                                key = 116;
                                break;
                            case 2:
                                key = 87;
                                break;
                            case 3:
                                key = 62;
                                break;
                            default:
                                key = 118;
                                break;
                        }
                        buffer[pos] = (char) (key ^ ch);
                        pos = keyPos + 1;
                        // For any non-empty entry this exits after one character; control then
                        // returns to the length check, which sends it back here for the next
                        // index.
                        if (length != 0) {
                            break;
                        }
                        buffer = chars;
                        keyPos = pos;
                        pos = length;
                    }
                    checkFirst = 1;
                    continue;
                }
                // Once pos has passed the last index, the entry is finished. The interned result
                // is stored in the current slot, and the step number picks the next slot.
                if (length <= pos) {
                    String value = new String(chars).intern();
                    // The default branch fills slot 0. Steps 0 to 15 fill slots 1 to 16, each
                    // advancing both slot and step by one. Step 16 fills slot 17, publishes the
                    // array and leaves the outer loop, so strings is never seen half filled.
                    switch (step) {
                        case 0:
                            decoded[slot] = value;
                            slot = 2;
                            encoded = "";
                            step = 1;
                            continue nextString;
                        case 1:
                            decoded[slot] = value;
                            slot = 3;
                            encoded = "";
                            step = 2;
                            continue nextString;
                        case 2:
                            decoded[slot] = value;
                            slot = 4;
                            encoded = "";
                            step = 3;
                            continue nextString;
                        case 3:
                            decoded[slot] = value;
                            slot = 5;
                            encoded = "";
                            step = 4;
                            continue nextString;
                        case 4:
                            decoded[slot] = value;
                            slot = 6;
                            encoded = "";
                            step = 5;
                            continue nextString;
                        case 5:
                            decoded[slot] = value;
                            slot = 7;
                            encoded = "";
                            step = 6;
                            continue nextString;
                        case 6:
                            decoded[slot] = value;
                            slot = 8;
                            encoded = "";
                            step = 7;
                            continue nextString;
                        case 7:
                            decoded[slot] = value;
                            slot = 9;
                            encoded = "";
                            step = 8;
                            continue nextString;
                        case 8:
                            decoded[slot] = value;
                            slot = 10;
                            encoded = "";
                            step = 9;
                            continue nextString;
                        case 9:
                            decoded[slot] = value;
                            slot = 11;
                            encoded = "";
                            step = 10;
                            continue nextString;
                        case 10:
                            decoded[slot] = value;
                            slot = 12;
                            encoded = "";
                            step = 11;
                            continue nextString;
                        case 11:
                            decoded[slot] = value;
                            slot = 13;
                            encoded = "";
                            step = 12;
                            continue nextString;
                        case 12:
                            decoded[slot] = value;
                            slot = 14;
                            encoded = "";
                            step = 13;
                            continue nextString;
                        case 13:
                            decoded[slot] = value;
                            slot = 15;
                            encoded = "";
                            step = 14;
                            continue nextString;
                        case 14:
                            decoded[slot] = value;
                            slot = 16;
                            encoded = "";
                            step = 15;
                            continue nextString;
                        case 15:
                            decoded[slot] = value;
                            slot = 17;
                            encoded = "";
                            step = 16;
                            continue nextString;
                        case 16:
                            decoded[slot] = value;
                            strings = decoded;
                            instance = null;
                            break nextString;
                        default:
                            decoded[slot] = value;
                            slot = 1;
                            encoded = "";
                            step = 0;
                            continue nextString;
                    }
                }
                checkFirst = 0;
            }
        }
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private UserCache() {}

    /**
     * Goes to the database only; the cache is neither read nor filled. The result is whatever
     * UserDao.findFirstUserId returns for this name and app key.
     */
    public static long queryUserIdByName(String username, String appKey) {
        return UserDao.findFirstUserId(username, appKey);
    }

    /**
     * Goes straight to UserDao. The returned users are not added to the cache.
     */
    public static List<UserInfo> getAllUsers() {
        return UserDao.getAllUsers();
    }

    /**
     * Looks the id up through the database handle the caller passes in, so it can run on a handle
     * the caller already holds, such as one inside a transaction.
     */
    public static long queryUserIdFromDb(SQLiteDatabase database, String name) {
        return UserDao.findUserId(database, name);
    }

    /**
     * Synchronized, so concurrent first calls still create one instance. Later calls return that
     * same object.
     */
    public static synchronized UserCache getInstance() {
        if (instance == null) {
            instance = new UserCache();
        }
        return instance;
    }

    private InternalUser getCachedUser(long userId) {
        return cache.get(userId);
    }

    /**
     * Returns false and caches nothing when user is null; otherwise the entry is keyed by the
     * user's own id.
     */
    private boolean cacheUser(InternalUser user) {
        boolean cached;
        if (user != null) {
            cache.put(user.getUserID(), user);
            cached = true;
        } else {
            cached = false;
        }
        return cached;
    }

    /**
     * Skips entries whose key or value is null, so ids the database did not resolve leave no null
     * entries in the cache. Always returns true.
     */
    private boolean cacheUsers(Map<Long, InternalUser> users) {
        for (Map.Entry<Long, InternalUser> entry : users.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                cache.put(entry.getKey(), entry.getValue());
            }
        }
        return true;
    }

    /**
     * Each getter below reads one stored value for the id from UserDao and bypasses the cache.
     * This one returns UserDao.getFriendFlag's result.
     */
    public static int getVerifiedFlag(long userId) {
        return UserDao.getFriendFlag(userId);
    }

    /**
     * Returns what UserDao.getBlacklist gives for this id.
     */
    public static int getStarFlag(long userId) {
        return UserDao.getBlacklist(userId);
    }

    /**
     * Returns what UserDao.getNoDisturb gives for this id.
     */
    public static int getBlockFlag(long userId) {
        return UserDao.getNoDisturb(userId);
    }

    /**
     * Returns what UserDao.getNoteName gives for this id.
     */
    public static String getUsername(long userId) {
        return UserDao.getNoteName(userId);
    }

    /**
     * Returns what UserDao.getNoteText gives for this id.
     */
    public static String getAppKey(long userId) {
        return UserDao.getNoteText(userId);
    }

    /**
     * Returns the array from UserDao.getUserKey for this id.
     */
    public static String[] getTagNames(long userId) {
        return UserDao.getUserKey(userId);
    }

    /**
     * Read-through lookup: cache hit first, then UserDao.getUserById on a miss, caching any
     * non-null result. An id with no stored row returns null and caches nothing, so every later
     * call for that id queries the database again.
     */
    public final InternalUser getUser(long userId) {
        InternalUser user = getCachedUser(userId);
        if (user == null) {
            user = UserDao.getUserById(userId);
            if (user != null) {
                cacheUser(user);
            }
        }
        return user;
    }

    /**
     * Resolves the name and app key to an id with SdkState.getUserId, then follows the same
     * read-through steps as getUser.
     */
    public final InternalUser getUserByName(String username, String appKey) {
        long userId = SdkState.getUserId(username, appKey);
        InternalUser user = getCachedUser(userId);
        if (user == null) {
            user = UserDao.getUserById(userId);
            if (user != null) {
                cacheUser(user);
            }
        }
        return user;
    }

    /**
     * Returns null for a null collection. Each element is unboxed, so the collection must not
     * contain null. Duplicate ids give one result, and results keep the order in which ids first
     * appear.
     */
    public final List<InternalUser> getUsers(Collection<Long> userIds) {
        List<InternalUser> users;
        if (userIds != null) {
            // Insertion-ordered map that fixes the output order. Cache misses are held in it as
            // null placeholders until they are filled below.
            Map<Long, InternalUser> ordered = new LinkedHashMap<>();
            Map<Long, InternalUser> missing = new HashMap<>();
            users = new ArrayList<>();
            for (Long id : userIds) {
                long userId = id;
                InternalUser user = getCachedUser(userId);
                ordered.put(userId, user);
                if (user == null) {
                    missing.put(userId, null);
                }
            }
            // Looks all misses up in one UserDao.loadUsers call on the missing map. Whatever
            // values that map then holds are cached (non-null only) and written over the
            // placeholders. Re-putting an existing key keeps its place in a LinkedHashMap.
            if (missing.size() > 0) {
                UserDao.loadUsers(missing);
                cacheUsers(missing);
                ordered.putAll(missing);
            }
            users.addAll(ordered.values());
            // Drops ids that are still unresolved. Example: for ids 5, 3, 5 with only 3 cached,
            // the result is [user 5, user 3] if the database has 5, and [user 3] if it does not.
            users.removeAll(Collections.singleton(null));
        } else {
            users = null;
        }
        return users;
    }

    /**
     * info must not be null. Every entry is written to the stored row. The extras value is stored
     * as JSON; every other value goes through String.valueOf, so a null value becomes the text
     * "null".
     */
    public final void updateUserInfo(long userId, Map<String, Object> info) {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, Object> entry : info.entrySet()) {
            if (UserInfo.Field.extras.toString().equals(entry.getKey())) {
                values.put(entry.getKey(), JsonUtils.toJson(entry.getValue()));
                continue;
            }
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        UserDao.updateUserById(values, userId);
        InternalUser user = getCachedUser(userId);
        // Only the seven profile fields listed below are copied into the cached object; other keys
        // change only the stored row. Gender must be an Integer and the others Strings, except
        // extras, which must be a Map; otherwise the casts throw after the database write has
        // already happened.
        if (user != null) {
            // only the fields given change
            if (info.containsKey(UserInfo.Field.address.toString())) user.setAddress((String) info.get(UserInfo.Field.address.toString()));
            if (info.containsKey(UserInfo.Field.birthday.toString())) user.setBirthday((String) info.get(UserInfo.Field.birthday.toString()));
            if (info.containsKey(UserInfo.Field.gender.toString())) user.setGender(UserInfo.Gender.get((Integer) info.get(UserInfo.Field.gender.toString())));
            if (info.containsKey(UserInfo.Field.region.toString())) user.setRegion((String) info.get(UserInfo.Field.region.toString()));
            if (info.containsKey(UserInfo.Field.nickname.toString())) user.setNickname((String) info.get(UserInfo.Field.nickname.toString()));
            if (info.containsKey(UserInfo.Field.signature.toString())) user.setSignature((String) info.get(UserInfo.Field.signature.toString()));
            if (info.containsKey(UserInfo.Field.extras.toString())) user.setUserExtras((Map) info.get(UserInfo.Field.extras.toString()));
        }
    }

    /**
     * Returns true for any non-null user, whatever UserDao.saveUser did. A cached copy is
     * refreshed through updateFromOtherUser with all three keep flags false.
     */
    public final boolean updateUser(InternalUser user) {
        boolean updated = false;
        if (user != null) {
            UserDao.saveUser(user);
            InternalUser cached = getCachedUser(user.getUserID());
            if (cached != null) {
                cached.updateFromOtherUser(user, false, false, false);
            }
            updated = true;
        }
        return updated;
    }

    /**
     * The elements must not be null, since each one's id is read. The three keep flags go
     * unchanged to both UserDao.saveUsers and each cached copy's updateFromOtherUser, so the
     * database and the cache apply the same merge.
     */
    public final boolean updateUsers(List<InternalUser> users, boolean insertIfAbsent, boolean keepFriendship,
                                     boolean keepNotename, boolean keepNoteText) {
        boolean updated;
        if (users != null) {
            UserDao.saveUsers(users, insertIfAbsent, keepFriendship, keepNotename, keepNoteText);
            for (InternalUser user : users) {
                InternalUser cached = getCachedUser(user.getUserID());
                if (cached != null) {
                    cached.updateFromOtherUser(user, keepFriendship, keepNotename, keepNoteText);
                }
            }
            updated = true;
        } else {
            updated = false;
        }
        return updated;
    }

    /**
     * Same pattern as the single-field updates below: write one key to the row for userId, mirror
     * the value into the cached object if present, and return true without checking the database
     * result.
     */
    public final boolean updateUserFlag(long userId, int flag) {
        ContentValues values = new ContentValues();
        values.put(strings[16], flag);
        UserDao.updateUserById(values, userId);
        InternalUser user = getCachedUser(userId);
        if (user != null) {
            user.setUserFlag(flag);
        }
        return true;
    }

    /**
     * gender must not be null. The database gets its ordinal as text, so a constant with ordinal 2
     * is stored as "2", while the cached object gets the enum itself.
     */
    public final boolean updateUserForGender(long userId, UserInfo.Gender gender) {
        String value = String.valueOf(gender.ordinal());
        ContentValues values = new ContentValues();
        values.put(strings[9], value);
        UserDao.updateUserById(values, userId);
        InternalUser user = getCachedUser(userId);
        if (user != null) {
            user.setGender(gender);
        }
        return true;
    }

    /**
     * Stores the nickname under key 1 and mirrors it with setNickname.
     */
    public final boolean updateUserNickName(long userId, String nickname) {
        ContentValues values = new ContentValues();
        values.put(strings[1], nickname);
        UserDao.updateUserById(values, userId);
        InternalUser user = getCachedUser(userId);
        if (user != null) {
            user.setNickname(nickname);
        }
        return true;
    }

    /**
     * Key 7 holds the note name. clearNotes and clearAllNotes reset this key and setNotename
     * together.
     */
    public final boolean updateNotename(long userId, String notename) {
        ContentValues values = new ContentValues();
        values.put(strings[7], notename);
        UserDao.updateUserById(values, userId);
        InternalUser user = getCachedUser(userId);
        if (user != null) {
            user.setNotename(notename);
        }
        return true;
    }

    /**
     * Key 8 holds the note text, paired with setNoteText here and in the clear methods.
     */
    public final boolean updateNoteText(long userId, String noteText) {
        ContentValues values = new ContentValues();
        values.put(strings[8], noteText);
        UserDao.updateUserById(values, userId);
        InternalUser user = getCachedUser(userId);
        if (user != null) {
            user.setNoteText(noteText);
        }
        return true;
    }

    /**
     * Stores the path under key 14; a cached user gets it through setAvatarPath.
     */
    public final boolean updateAvatarPath(long userId, String avatarPath) {
        ContentValues values = new ContentValues();
        values.put(strings[14], avatarPath);
        UserDao.updateUserById(values, userId);
        InternalUser user = getCachedUser(userId);
        if (user != null) {
            user.setAvatarPath(avatarPath);
        }
        return true;
    }

    /**
     * Stores the signature under key 12 and mirrors it with setSignature.
     */
    public final boolean updateSignature(long userId, String signature) {
        ContentValues values = new ContentValues();
        values.put(strings[12], signature);
        UserDao.updateUserById(values, userId);
        InternalUser user = getCachedUser(userId);
        if (user != null) {
            user.setSignature(signature);
        }
        return true;
    }

    /**
     * Stores the region under key 0 and mirrors it with setRegion.
     */
    public final boolean updateRegion(long userId, String region) {
        ContentValues values = new ContentValues();
        values.put(strings[0], region);
        UserDao.updateUserById(values, userId);
        InternalUser user = getCachedUser(userId);
        if (user != null) {
            user.setRegion(region);
        }
        return true;
    }

    /**
     * Stores the address under key 3 and mirrors it with setAddress.
     */
    public final boolean updateAddress(long userId, String address) {
        ContentValues values = new ContentValues();
        values.put(strings[3], address);
        UserDao.updateUserById(values, userId);
        InternalUser user = getCachedUser(userId);
        if (user != null) {
            user.setAddress(address);
        }
        return true;
    }

    /**
     * Stores the value under key 5 and mirrors it with setCustomField.
     */
    public final boolean updateCustomField(long userId, String value) {
        ContentValues values = new ContentValues();
        values.put(strings[5], value);
        UserDao.updateUserById(values, userId);
        InternalUser user = getCachedUser(userId);
        if (user != null) {
            user.setCustomField(value);
        }
        return true;
    }

    /**
     * Stores the birthday under key 17 and mirrors it with setBirthday.
     */
    public final boolean updateBirthday(long userId, String birthday) {
        ContentValues values = new ContentValues();
        values.put(strings[17], birthday);
        UserDao.updateUserById(values, userId);
        InternalUser user = getCachedUser(userId);
        if (user != null) {
            user.setBirthday(birthday);
        }
        return true;
    }

    /**
     * Empties only the memory map; stored rows stay, and later reads refill the cache from the
     * database.
     */
    public final void clearCache() {
        cache.clear();
    }

    /**
     * Unlike updateUser, the result is UserDao.upsertUser's own outcome, and a cached copy is
     * refreshed only when that outcome is true. The first upsert flag is true and the three keep
     * flags are false.
     */
    public final boolean saveUser(InternalUser user) {
        boolean saved;
        if (user != null) {
            saved = UserDao.upsertUser(user, true, false, false, false);
            if (saved) {
                InternalUser cached = getCachedUser(user.getUserID());
                if (cached != null) {
                    cached.updateFromOtherUser(user, false, false, false);
                }
            }
        } else {
            saved = false;
        }
        return saved;
    }

    /**
     * A boolean is stored as 1 or 0 under key 4, and the same number goes to setStarFlag.
     */
    public final boolean updateStarred(long userId, boolean starred) {
        ContentValues values = new ContentValues();
        values.put(strings[4], starred ? 1 : 0);
        UserDao.updateUserById(values, userId);
        InternalUser user = getCachedUser(userId);
        if (user != null) {
            user.setStarFlag(starred ? 1 : 0);
        }
        return true;
    }

    /**
     * userIds must not be null. All rows change in one UserDao.updateUsersByIds call, then each
     * cached id is patched; ids not in the cache are skipped.
     */
    public final boolean updateStarredBatch(Collection<Long> userIds, boolean starred) {
        ContentValues values = new ContentValues();
        values.put(strings[4], starred ? 1 : 0);
        UserDao.updateUsersByIds(userIds, values);
        for (Long userId : userIds) {
            InternalUser user = getCachedUser(userId);
            if (user != null) {
                user.setStarFlag(starred ? 1 : 0);
            }
        }
        return true;
    }

    /**
     * Sets key 4 to 0 with a single AsyncSqlHelper.update and no selection arguments. It then
     * zeroes the star flag on every cached user, whichever rows the update touched.
     */
    public final boolean clearAllStarred() {
        ContentValues values = new ContentValues();
        values.put(strings[4], 0);
        AsyncSqlHelper.update(strings[10], values, strings[13], null);
        for (InternalUser user : this.cache.values()) {
            if (user != null) {
                user.setStarFlag(0);
            }
        }
        return true;
    }

    /**
     * Same shape as updateStarred but on key 2 and setBlockFlag.
     */
    public final boolean updateBlocked(long userId, boolean blocked) {
        ContentValues values = new ContentValues();
        values.put(strings[2], blocked ? 1 : 0);
        UserDao.updateUserById(values, userId);
        InternalUser user = getCachedUser(userId);
        if (user != null) {
            user.setBlockFlag(blocked ? 1 : 0);
        }
        return true;
    }

    /**
     * userIds must not be null; key 2 is written for all of them in one call, then cached users
     * are patched one by one.
     */
    public final boolean updateBlockedBatch(Collection<Long> userIds, boolean blocked) {
        ContentValues values = new ContentValues();
        values.put(strings[2], blocked ? 1 : 0);
        UserDao.updateUsersByIds(userIds, values);
        for (Long userId : userIds) {
            InternalUser user = getCachedUser(userId);
            if (user != null) {
                user.setBlockFlag(blocked ? 1 : 0);
            }
        }
        return true;
    }

    /**
     * Writes 0 to key 2 through AsyncSqlHelper.update, then resets the block flag on every cached
     * user.
     */
    public final boolean clearAllBlocked() {
        ContentValues values = new ContentValues();
        values.put(strings[2], 0);
        AsyncSqlHelper.update(strings[10], values, strings[11], null);
        for (InternalUser user : this.cache.values()) {
            if (user != null) {
                user.setBlockFlag(0);
            }
        }
        return true;
    }

    /**
     * Key 6 stores the friend state as 1 or 0; the cached object gets the boolean through
     * setFriend.
     */
    public final boolean updateFriend(long userId, boolean friend) {
        int flag = friend ? 1 : 0;
        ContentValues values = new ContentValues();
        values.put(strings[6], flag);
        UserDao.updateUserById(values, userId);
        InternalUser user = getCachedUser(userId);
        if (user != null) {
            user.setFriend(friend);
        }
        return true;
    }

    /**
     * Returns false for a null map and true otherwise, whatever happens inside the transaction.
     * Every listed user gets key 6 set to 1 (friend), and all row updates run inside one
     * AsyncSqlHelper transaction.
     */
    public final boolean updateRemarks(final Map<Long, JsonModels.ContactInfoEntity> contacts) {
        boolean updated = true;
        if (contacts == null) {
            updated = false;
        } else {
            final ContentValues values = new ContentValues();
            // Created once outside the loop, so key 6 = 1 stays in every row update. Only the two
            // note keys are reset for each entry.
            values.put(strings[6], 1);
            AsyncSqlHelper.runInTransaction(new AsyncSqlHelper.Transaction() {
                // Inside this anonymous class, strings means this five-entry table, not the outer
                // one. Key 6 above is the outer table; the indexes in execInTransaction are this
                // table's.
                private static final String[] strings;

                // Decodes the string table.
                static {
                    // Same scheme as the outer static block, with its own five keys and five
                    // slots: the default branch fills slot 0, steps 0 to 2 fill slots 1 to 3, and
                    // step 3 fills slot 4 and publishes.
                    String[] decoded = new String[5];
                    int slot = 0;
                    String encoded = "";
                    int step = -1;
                    nextString: while (true) {
                        char[] chars = encoded.toCharArray();
                        int length = chars.length;
                        int pos = 0;
                        int checkFirst;
                        if (length <= 1) {
                            checkFirst = 0;
                        } else {
                            checkFirst = 1;
                        }
                        while (true) {
                            if (checkFirst == 0) {
                                int keyPos = pos;
                                char[] buffer = chars;
                                while (true) {
                                    char ch = buffer[pos];
                                    int key;
                                    // The key is again chosen by the character's index modulo 5,
                                    // from this block's own five-value cycle.
                                    switch (keyPos % 5) {
                                        case 0:
                                            key = 8;
                                            break;
                                        case 1:
                                            key = 13;
                                            break;
                                        case 2:
                                            key = 5;
                                            break;
                                        case 3:
                                            key = 30;
                                            break;
                                        default:
                                            key = 115;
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
                                checkFirst = 1;
                                continue;
                            }
                            if (length <= pos) {
                                String value = new String(chars).intern();
                                // Each finished entry is stored and the next slot chosen; after
                                // slot 4 the table is published and the loop ends.
                                switch (step) {
                                    case 0:
                                        decoded[slot] = value;
                                        slot = 2;
                                        encoded = "";
                                        step = 1;
                                        continue nextString;
                                    case 1:
                                        decoded[slot] = value;
                                        slot = 3;
                                        encoded = "";
                                        step = 2;
                                        continue nextString;
                                    case 2:
                                        decoded[slot] = value;
                                        slot = 4;
                                        encoded = "";
                                        step = 3;
                                        continue nextString;
                                    case 3:
                                        decoded[slot] = value;
                                        strings = decoded;
                                        break nextString;
                                    default:
                                        decoded[slot] = value;
                                        slot = 1;
                                        encoded = "";
                                        step = 0;
                                        continue nextString;
                                }
                            }
                            checkFirst = 0;
                        }
                    }
                }

                // Runs once for the whole map. A null contact still marks the user as a friend,
                // but leaves both note fields unchanged in the row and in the cache.
                @Override
                public final Object execInTransaction(HttpCleaner helper) throws JMessageException {
                    for (Map.Entry<Long, JsonModels.ContactInfoEntity> entry : contacts.entrySet()) {
                        long userId = entry.getKey();
                        JsonModels.ContactInfoEntity contact = entry.getValue();
                        // Both note keys are removed before each entry is applied. Without this, a
                        // note from the previous contact would be written into this user's row
                        // whenever this contact's note is null.
                        values.remove(strings[1]);
                        values.remove(strings[3]);
                        if (contact != null && contact.memo_name != null) {
                            values.put(strings[1], contact.memo_name);
                        }
                        if (contact != null && contact.memo_others != null) {
                            values.put(strings[3], contact.memo_others);
                        }
                        UserDao.updateUserById(values, userId);
                        // UserCache.this is needed because this code runs in the anonymous class.
                        // The cached user is set to friend even when no note values are present.
                        InternalUser user = UserCache.this.getCachedUser(userId);
                        if (user != null) {
                            user.setFriend(true);
                            if (contact != null && contact.memo_name != null) {
                                user.setNotename(contact.memo_name);
                            }
                            if (contact != null && contact.memo_others != null) {
                                user.setNoteText(contact.memo_others);
                            }
                        }
                        // Logs each user's id with the exact values written to its row, including
                        // key 6 and any note keys that were added.
                        Logger.info(strings[2],
                                strings[4] + userId + strings[0] + values);
                    }
                    // Nothing is returned from the transaction; updateRemarks ignores the result
                    // anyway.
                    return null;
                }
            });
        }
        return updated;
    }

    /**
     * userIds must not be null. Clears the friend flag and sets both notes to the empty string,
     * not null, in the rows and in any cached users.
     */
    public final boolean clearNotes(Collection<Long> userIds) {
        ContentValues values = new ContentValues();
        values.put(strings[6], 0);
        values.put(strings[7], "");
        values.put(strings[8], "");
        UserDao.updateUsersByIds(userIds, values);
        for (Long userId : userIds) {
            InternalUser user = getCachedUser(userId);
            if (user != null) {
                user.setFriend(false);
                user.setNotename("");
                user.setNoteText("");
            }
        }
        return true;
    }

    /**
     * Applies the clearNotes changes to every row matched by AsyncSqlHelper.update, then resets
     * the friend flag and both notes on every cached user.
     */
    public final boolean clearAllNotes() {
        ContentValues values = new ContentValues();
        values.put(strings[6], 0);
        values.put(strings[7], "");
        values.put(strings[8], "");
        AsyncSqlHelper.update(strings[10], values, strings[15], null);
        for (InternalUser user : this.cache.values()) {
            if (user != null) {
                user.setFriend(false);
                user.setNotename("");
                user.setNoteText("");
            }
        }
        return true;
    }
}

/*
 * Holds a user's profile together with per-user flags, and its paired setters keep linked fields
 * in step: gender with its text, birthday with its text, and the extras map with its JSON string.
 * Several setters are aliases of one field (star, blacklist, extras), so callers using different
 * names change the same value. updateFromOtherUser merges a freshly fetched copy into this object
 * and lets the caller keep friend status and notes. getDisplayName picks the name to show from the
 * note name, nickname and user name.
 */
package cn.zensaro.biz.chatroom;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.model.UserInfo;

/**
 * A user as the engine keeps it: profile, the signed-in user's flags about them (friend, star,
 * block, no-disturb, note) and the local avatar.
 */
public class InternalUser extends UserInfo {

    private long userID;
    private String userName, appKey, nickname, notename, noteText, signature, region, address, avatar,
            avatarPath, genderText = "", birthdayText, extras, customField, language, country;
    private Gender gender = Gender.unknown;
    private long birthday;
    private int star, blacklist, noDisturb, mTime, userFlag, status, age;
    private boolean friend;
    private Map<String, String> userExtras = new HashMap<>();

    @Override
    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public String getNotename() {
        return notename;
    }

    public void setNotename(String notename) {
        this.notename = notename;
    }

    public String getNoteText() {
        return noteText;
    }

    public void setNoteText(String noteText) {
        this.noteText = noteText;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    @Override
    public File getAvatarFile() {
        return avatarPath == null ? null : new File(avatarPath);
    }

    public void setGender(Gender gender) {
        this.gender = gender == null ? Gender.unknown : gender;
        // The text follows the enum's toString, so a null gender gives the text of Gender.unknown.
        this.genderText = this.gender.toString();
    }

    public void setGender(int gender) {
        setGender(Gender.get(gender));
    }

    public String getGenderText() {
        return genderText;
    }

    public void setGenderText(String genderText) {
        this.genderText = genderText == null ? "" : genderText;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
        // The text is the decimal form, e.g. 19900101 gives "19900101".
        this.birthdayText = String.valueOf(birthday);
    }

    public void setBirthday(String birthday) {
        // The text keeps the input as given, while the number falls back to 0 for null, empty or
        // unparseable input, e.g. "abc" stores text "abc" and birthday 0.
        this.birthdayText = birthday;
        try {
            this.birthday = TextUtils.isEmpty(birthday) ? 0 : Long.parseLong(birthday);
        } catch (NumberFormatException e) {
            this.birthday = 0;
        }
    }

    public String getBirthdayText() {
        return birthdayText;
    }

    public void setBirthdayText(String birthdayText) {
        this.birthdayText = birthdayText;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setStarFlag(int star) {
        // Alias of setStar.
        this.star = star;
    }

    public int getBlacklist() {
        return blacklist;
    }

    public void setBlacklist(int blacklist) {
        this.blacklist = blacklist;
    }

    public void setBlockFlag(int blacklist) {
        // setBlacklist, setBlockFlag and setBlacklisted all write blacklist; the boolean form
        // stores 1 or 0.
        this.blacklist = blacklist;
    }

    public void setBlacklisted(boolean blacklisted) {
        this.blacklist = blacklisted ? 1 : 0;
    }

    @Override
    public int getNoDisturb() {
        return noDisturb;
    }

    public void setNoDisturb(int noDisturb) {
        this.noDisturb = noDisturb;
    }

    @Override
    public int getmTime() {
        return mTime;
    }

    public void setmTime(int mTime) {
        this.mTime = mTime;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public void setExtra(String extras) {
        // Alias of setExtras; neither of them updates userExtras.
        this.extras = extras;
    }

    public void setUserExtras(Map extras) {
        // The map is copied, so later changes to the caller's map don't reach this user; extras is
        // rewritten as the map's JSON, and a null map gives an empty map and "{}".
        userExtras = extras == null ? new HashMap<String, String>() : new HashMap<String, String>(extras);
        this.extras = new Gson().toJson(userExtras);
    }

    public void setCustomField(String customField) {
        this.customField = customField;
    }

    public void setUserFlag(int userFlag) {
        this.userFlag = userFlag;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /** The note name if one is set and allowed, else the nickname, else the user name. */
    public String getDisplayName(boolean withNotename) {
        // TextUtils.isEmpty treats null and empty alike, e.g. an empty notename with nickname
        // "nick" gives "nick", and with no nickname the user name, which may itself be null.
        if (withNotename && !TextUtils.isEmpty(notename)) {
            return notename;
        }
        return !TextUtils.isEmpty(nickname) ? nickname : userName;
    }

    /** Takes in the profile of the same user fetched again, keeping the signed-in user's own marks as asked. */
    public void updateFromOtherUser(InternalUser other, boolean keepFriendship, boolean keepNotename, boolean keepNoteText) {
        // userID, avatarPath, customField, userExtras, userFlag, status, age, language and country
        // are not copied and keep this object's values.
        userName = other.userName;
        appKey = other.appKey;
        nickname = other.nickname;
        signature = other.signature;
        region = other.region;
        address = other.address;
        avatar = other.avatar;
        gender = other.gender;
        genderText = other.genderText;
        birthday = other.birthday;
        birthdayText = other.birthdayText;
        extras = other.extras;
        mTime = other.mTime;
        // star, blacklist and noDisturb are taken from the other copy whatever the keep flags say.
        star = other.star;
        blacklist = other.blacklist;
        noDisturb = other.noDisturb;
        // Each keep flag set to true preserves the local value; false takes the other's.
        if (!keepFriendship) {
            friend = other.friend;
        }
        if (!keepNotename) {
            notename = other.notename;
        }
        if (!keepNoteText) {
            noteText = other.noteText;
        }
    }
}

package cn.jpush.im.android.api.model;

import java.io.File;

/** A user as the API shows it. */
public abstract class UserInfo {

	/** The profile fields a user can change. */
	public enum Field {
		nickname, birthday, signature, gender, region, address, extras
	}

	public enum Gender {
		unknown, male, female;

		public static Gender get(Integer value) {
			// Null, negative and out-of-range values all map to unknown, so 3 gives unknown.
			if (value == null || value < 0 || value >= values().length) {
				return unknown;
			}
			// Relies on the declaration order: 0 is unknown, 1 is male, 2 is female.
			return values()[value];
		}
	}

	public abstract long getUserID();

	public abstract String getNickname();

	public abstract String getNotename();

	public abstract int getNoDisturb();

	public abstract int getmTime();

	public abstract File getAvatarFile();
}

package cn.zensaro.biz.httptask.task;

import com.google.gson.annotations.Expose;

import cn.zensaro.biz.chatroom.InternalUser;

/** The JSON shapes of the IM server's HTTP answers. */
public final class JsonModels {

	private JsonModels() {
	}

	/** A friend's note fields. */
	public static class ContactInfoEntity {
		/**
		 * Field names are the JSON keys as they stand, so renaming a field breaks its mapping.
		 */
		@Expose
		public String memo_name;
		@Expose
		public String memo_others;
	}

	/** A blocked user and when they were blocked. */
	public static class BlacklistEntity {
		@Expose
		public long ctime;
		@Expose
		public InternalUser userInfo;
	}
}

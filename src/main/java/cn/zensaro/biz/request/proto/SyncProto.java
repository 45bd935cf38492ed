package cn.zensaro.biz.request.proto;

import com.google.protobuf.ByteString;

/** A message sent from another device of the signed-in user (plain values; no generated code). */
public final class SyncProto {

	private SyncProto() {
	}

	public static class SendRequest {
		public long senderUid, createTime, serverMsgId;
		/**
		 * Both default to ByteString.EMPTY, not null, so callers can read them without null
		 * checks.
		 */
		public ByteString contentJson = ByteString.EMPTY, key = ByteString.EMPTY;

		public long getSenderUid() {
			return senderUid;
		}

		public long getCreateTime() {
			return createTime;
		}

		public long getServerMsgId() {
			return serverMsgId;
		}

		public ByteString getContentJson() {
			return contentJson;
		}

		public ByteString getKey() {
			return key;
		}
	}
}

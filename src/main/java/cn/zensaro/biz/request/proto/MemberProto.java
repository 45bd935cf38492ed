package cn.zensaro.biz.request.proto;

/** Receipt state of a message sent to a group (plain values; no generated code). */
public final class MemberProto {

	private MemberProto() {
	}

	/**
	 * Plain holder; every value is 0 until set.
	 */
	public static class MemberInfo {
		public long msgId, unreceiptMtime;
		public int unreceiptCount;

		public long getMsgId() {
			return msgId;
		}

		public int getUnreceiptCount() {
			return unreceiptCount;
		}

		public long getUnreceiptMtime() {
			return unreceiptMtime;
		}
	}
}

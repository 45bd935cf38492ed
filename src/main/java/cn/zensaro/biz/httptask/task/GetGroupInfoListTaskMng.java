package cn.zensaro.biz.httptask.task;

/** The state of a batch fetch of groups' information. */
public class GetGroupInfoListTaskMng {

	/** One group of the batch: its id and, once fetched, its information. */
	public static class GroupEntity {
		public final long gid;
		/**
		 * Not final so it can be filled in once fetched; until then it holds what the constructor
		 * was given.
		 */
		public cn.zensaro.biz.chatroom.GroupEntity info;

		public GroupEntity(long gid, cn.zensaro.biz.chatroom.GroupEntity info) {
			this.gid = gid;
			this.info = info;
		}
	}
}

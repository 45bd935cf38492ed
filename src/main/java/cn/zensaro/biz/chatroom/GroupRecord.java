/*
 * Pairs a group id with a string of data; both values are fixed in the constructor.
 */
package cn.zensaro.biz.chatroom;

/** One stored row about a group. */
public class GroupRecord {

    private final long groupID;
    private final String data;

    public GroupRecord(long groupID, String data) {
        this.groupID = groupID;
        this.data = data;
    }

    public long getGroupID() {
        return groupID;
    }

    public String getData() {
        return data;
    }
}

/*
 * Plain holders for chat messages and sync events, each with getters over public fields. A
 * ChatMessage holds its body, which holds a notification, plus options, meta and route, all
 * created with it. ByteString fields start as ByteString.EMPTY and lists start empty, so a new
 * object's getters return non-null values until a field is set to null.
 */
package cn.zensaro.biz.request.proto;

import com.google.protobuf.ByteString;

import java.util.ArrayList;
import java.util.List;

/** Messages and sync events as the IM server sends them (plain values; no generated code). */
public final class MessageProto {

	private MessageProto() {
	}

	public static class Notification {
		public boolean customNotificationEnabled;
		/**
		 * EMPTY defaults let callers read these without a null check.
		 */
		public ByteString title = ByteString.EMPTY, text = ByteString.EMPTY, atPrefix = ByteString.EMPTY;

		public boolean isCustomNotificationEnabled() {
			return customNotificationEnabled;
		}

		public ByteString getTitle() {
			return title;
		}

		public ByteString getText() {
			return text;
		}

		public ByteString getAtPrefix() {
			return atPrefix;
		}
	}

	public static class MsgBody {
		public ByteString contentJson = ByteString.EMPTY;
		public Notification notification = new Notification();

		public ByteString getContentJson() {
			return contentJson;
		}

		public Notification getNotification() {
			return notification;
		}
	}

	public static class Options {
		public boolean notificationDisabled;
		/**
		 * Boxed so that absent differs from zero: getMsgCount gives 0 both for no count and for a
		 * count of 0, so hasMsgCount tells them apart.
		 */
		public Integer msgCount;

		public boolean isNotificationDisabled() {
			return notificationDisabled;
		}

		public boolean hasMsgCount() {
			return msgCount != null;
		}

		public int getMsgCount() {
			return msgCount == null ? 0 : msgCount;
		}
	}

	public static class MessageMeta {
		public ByteString key = ByteString.EMPTY;

		public ByteString getKey() {
			return key;
		}
	}

	public static class Route {
		public long source, destination;
		public int domain;

		public long getSource() {
			return source;
		}

		public int getDomain() {
			return domain;
		}

		public long getDestination() {
			return destination;
		}
	}

	public static class ChatMessage {
		public long senderUid, createTime, serverMsgId;
		/**
		 * Because these parts exist from the start, getMsgBody().getNotification().getTitle()
		 * works on a new message.
		 */
		public MsgBody msgBody = new MsgBody();
		public Options options = new Options();
		public MessageMeta meta = new MessageMeta();
		public Route route = new Route();

		public long getSenderUid() {
			return senderUid;
		}

		public long getCreateTime() {
			return createTime;
		}

		public long getServerMsgId() {
			return serverMsgId;
		}

		public MsgBody getMsgBody() {
			return msgBody;
		}

		public Options getOptions() {
			return options;
		}

		public MessageMeta getMeta() {
			return meta;
		}

		public Route getRoute() {
			return route;
		}
	}

	public static class SyncEventMessage {
		/**
		 * Numeric fields start at 0 when the server sets nothing.
		 */
		public long eventId, fromUid, ctime, gid, fromGid;
		public int eventType, returnCode;
		public int extra;
		public ByteString desc = ByteString.EMPTY;
		/**
		 * A mutable empty list at first; GroupMemberSync.syncEvents reads every id in it.
		 */
		public List<Long> toUidList = new ArrayList<>();

		public long getEventId() {
			return eventId;
		}

		public int getEventType() {
			return eventType;
		}

		public long getFromUid() {
			return fromUid;
		}

		public long getCtime() {
			return ctime;
		}

		public long getGid() {
			return gid;
		}

		public long getFromGid() {
			return fromGid;
		}

		public int getReturnCode() {
			return returnCode;
		}

		public int getExtra() {
			return extra;
		}

		public ByteString getDesc() {
			return desc;
		}

		public List<Long> getToUidList() {
			return toUidList;
		}
	}
}

/*
 * Turns incoming chat data (sync requests or protobuf chat messages) into internal messages and
 * makes sure media is downloaded first where the content type needs it. It then either processes
 * each message or holds it until the queue is started. Processing refreshes cached group or user
 * data in the background, updates the conversation's latest message and posts an event on the
 * default EventBus. For received messages it may also raise a system notification. One shared
 * instance owns the notification manager, a running flag, a pending queue and the time of the last
 * notification that kept its sound/vibrate/light flags. Until startQueue sets the flag, messages
 * pile up in the queue; clearAll resets both.
 */
package cn.zensaro.biz.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;
import cn.zensaro.common.log.Logger;
import bolts.Continuation;
import bolts.Task;
import cn.zensaro.util.MessageQueue;
import cn.zensaro.biz.AppContext;
import cn.zensaro.biz.BizConfig;
import cn.zensaro.biz.chatroom.GroupEntity;
import cn.zensaro.biz.chatroom.InternalConversation;
import cn.zensaro.biz.chatroom.InternalMessage;
import cn.zensaro.biz.chatroom.InternalUser;
import cn.zensaro.biz.conversation.ConversationManager;
import cn.zensaro.biz.conversation.GroupInfoCache;
import cn.zensaro.biz.conversation.UserCache;
import cn.zensaro.biz.download.MediaDownloader;
import cn.zensaro.biz.httptask.task.GetGroupInfoTask;
import cn.zensaro.biz.httptask.task.GetGroupMembersTask;
import cn.zensaro.biz.httptask.task.GetUserInfoTask;
import cn.zensaro.biz.message.build.MessageBuilder;
import cn.zensaro.biz.request.proto.MessageProto;
import cn.zensaro.biz.request.proto.MemberProto.MemberInfo;
import cn.zensaro.biz.request.proto.SyncProto.SendRequest;
import cn.zensaro.biz.send.CallbackHelper;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.content.CompoundContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.ChatRoomMessageEvent;
import cn.jpush.im.android.api.event.MessageBaseEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.helpers.IMReceiver;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Singleton reached only through getInstance; the private constructor reads AppContext.context, so
 * that context must be set before the first call.
 */
public final class NotificationHelper
{
  /**
   * Created lazily by getInstance and never replaced afterwards.
   */
  private static NotificationHelper instance = null;
  /**
   * Decoded once at class load and then used only by index, as log tags, log texts, format
   * patterns, intent extra keys and names for reflective lookups.
   */
  private static final String[] STRINGS = decodeStrings(new String[] {
    "", "", "", "", "", "", "", "", "", "",
    "", "", "", "", "", "", "", "", "", "",
    "", "", "", "", "", "", "", "", "", "",
    "", "", "", "", "", "", "", "", "", "",
    "", "", "", "", "", "", "", "", "", "",
    "", "", "", "", "", "", "", "", "", "" }, new int[] { 90, 120, 5, 90, 35 });
  /**
   * Separate table used only by the queue-draining thread in startQueue for its log tag and text.
   */
  private static final String[] WORKER_STRINGS = decodeStrings(new String[] { "", "" }, new int[] { 121, 24, 66, 85, 51 });
  /**
   * Separate table used only by MediaDownloadCallback for its log tag and text.
   */
  private static final String[] CALLBACK_STRINGS = decodeStrings(new String[] { "", "" }, new int[] { 8, 5, 95, 66, 33 });
  /**
   * False until startQueue; enqueue reads it to choose between parking a message and handling it
   * at once, and clearAll sets it back to false.
   */
  private AtomicBoolean running = new AtomicBoolean(false);
  private NotificationManager notificationManager;
  /**
   * Wall-clock milliseconds of the last notification that kept its flags; it is updated only when
   * at least 5000 ms have passed.
   */
  private long lastNotifyTime = 0L;
  /**
   * Holds PendingMessage entries created while running is false; startQueue drains it and clearAll
   * empties it.
   */
  private MessageQueue pendingQueue = new MessageQueue();

  // Every character is XOR-ed with the key entry at its position modulo five
  private static String[] decodeStrings(String[] encoded, int[] key)
  {
    // The output keeps the input's length and order, so callers can rely on fixed indexes.
    String[] decoded = new String[encoded.length];
    for (int index = 0; index < encoded.length; index++)
    {
      char[] chars = encoded[index].toCharArray();
      int pos = 0;
      do
      {
        chars[pos] = (char)(key[pos % 5] ^ chars[pos]);
        pos++;
      }
      while (pos < chars.length);
      // Interning makes every decoded entry share the JVM's canonical String instance.
      decoded[index] = new String(chars).intern();
    }
    return decoded;
  }

  /**
   * Returns the built message right away, even while its media is still downloading. Returns null
   * when the user check fails; the builder may also yield null, in which case nothing is queued.
   */
  InternalMessage loadMessage(MessageProto.ChatMessage msgProto, boolean notify, int messageFlag)
  {
    if (!CallbackHelper.checkUserId(STRINGS[50]))
    {
      Logger.error(STRINGS[6], STRINGS[46]);
      return null;
    }

    MessageProto.MessageMeta meta = msgProto.getMeta();
    Logger.debug(STRINGS[6], STRINGS[45] + meta.getKey().toStringUtf8());
    Logger.debug(STRINGS[6], STRINGS[47] + msgProto.getRoute().getSource() + STRINGS[48] + msgProto.getRoute().getDomain() + STRINGS[49] + msgProto.getRoute().getDestination());
    InternalMessage msg = (InternalMessage)MessageBuilder.fromProtoMessage(msgProto, messageFlag);
    // A started download means the callback will enqueue the message later, so it is enqueued here
    // only when no download began; doing both would handle it twice.
    if ((msg != null) && (!downloadMediaIfNeeded(msg, notify, true, false))) enqueue(msg, notify, true);

    return msg;
  }

  /**
   * Synchronized so that two threads racing on the first call cannot create two instances with
   * separate queues.
   */
  public static synchronized NotificationHelper getInstance()
  {
    if (instance == null) instance = new NotificationHelper();

    return instance;
  }

  /** Tells the app that a received message could not be taken in. */
  public static void postError(int code, String desc, Message msg)
  {
    postMessageEvent(code, desc, msg);
  }

  /**
   * Chatroom messages are wrapped in a one-element list inside a ChatRoomMessageEvent. Every other
   * case, including a null msg, is posted as a plain MessageEvent.
   */
  public static void postMessageEvent(int seqId, String logInfo, Message msg)
  {
    MessageBaseEvent e;
    if ((msg != null) && (msg.getTargetType() == ConversationType.chatroom))
      e = new ChatRoomMessageEvent(seqId, logInfo, Collections.singletonList(msg));
    else
      e = new MessageEvent(seqId, logInfo, msg);

    EventBus.getDefault().post(e);
  }

  private void enqueue(InternalMessage msg, boolean notify, boolean markRead)
  {
    // Before startQueue the message waits in pendingQueue; afterwards it is handled synchronously
    // on the calling thread.
    if (!this.running.get())
    {
      Logger.debug(STRINGS[6], STRINGS[43] + this.pendingQueue.size);

      this.pendingQueue.put(new PendingMessage(msg, notify, markRead));
    }
    else
    {
      Logger.debug(STRINGS[6], STRINGS[44]);
      handleMessage(msg, notify, markRead);
    }
  }

  /**
   * Returns true for image, voice and compound content, where the callback later enqueues with the
   * same notify and markRead. It returns false for everything else, and the caller must then
   * enqueue itself. ignoreError is passed only to the image and voice downloads.
   */
  private boolean downloadMediaIfNeeded(InternalMessage msg, boolean notify, boolean markRead, boolean ignoreError)
  {
    boolean isMediaMsg = false;
    MediaDownloader dl = new MediaDownloader();
    MediaDownloadCallback downloadCallback = new MediaDownloadCallback(msg, notify, markRead);

    if ((msg.getContent() instanceof ImageContent))
    {
      ImageContent imgContent = (ImageContent)msg.getContent();
      dl.downloadImage(msg, imgContent.getWidth(), imgContent.getHeight(), imgContent.getMediaID(), downloadCallback, ignoreError);
      isMediaMsg = true;
    }
    else if ((msg.getContent() instanceof VoiceContent))
    {
      VoiceContent voiceContent = (VoiceContent)msg.getContent();
      dl.downloadVoice(msg, voiceContent.getMediaID(), downloadCallback, ignoreError);
      isMediaMsg = true;
    }
    else if ((msg.getContent() instanceof CompoundContent))
    {
      CompoundContent compoundContent = (CompoundContent)msg.getContent();
      // Compound content starts its own downloads and is handed the same callback, which enqueues
      // the message when it completes.
      compoundContent.autoDownloadWhenMsgReceived(msg, downloadCallback);
      isMediaMsg = true;
    }

    return isMediaMsg;
  }

  private void showNotification(InternalMessage msg)
  {
    if (AppContext.stopped)
    {
      Logger.debug(STRINGS[6], STRINGS[31]);
      return;
    }
    // Global do-not-disturb is on only when the stored value equals 1; any other value leaves it
    // off.
    boolean isGlobalNoDisturb = 1 == BizConfig.getNoDisturbGlobal();
    boolean isNoDisturb = false;
    ConversationType conversationType = msg.getTargetType();

    String convKey = null;
    // A one-to-one conversation is keyed by target ID plus app key, while other types use the
    // target ID alone. The key is compared with the chat currently open, so no notification
    // appears for the conversation the user is viewing.
    if (ConversationType.single == conversationType)
    {
      convKey = msg.getTargetID() + msg.getTargetAppKey();

      UserInfo userInfo = (UserInfo)msg.getTargetInfo();
      isNoDisturb = 1 == userInfo.getNoDisturb();
    }
    else
    {
      convKey = msg.getTargetID();

      GroupInfo groupInfo = (GroupInfo)msg.getTargetInfo();
      isNoDisturb = 1 == groupInfo.getNoDisturb();
    }

    // A message without sending options is allowed to notify by default.
    boolean mayShow = msg.getMessageSendingOptions() != null ? msg.getMessageSendingOptions().isShowNotification() : true;

    boolean isCurrentConv = convKey.equals(AppContext.currentChatKey);
    // The top bit of the notification flag (the int's sign bit) suppresses every notification,
    // independently of the lower bits.
    boolean isQuietTime = (BizConfig.getNotificationFlag() & 0x80000000) != 0;

    boolean canShowNotification = (!isGlobalNoDisturb) && (!isNoDisturb) && (mayShow) && (!isCurrentConv) && (!isQuietTime);

    if (!canShowNotification)
    {
      return;
    }
    
    long currTime = System.currentTimeMillis();
    int notifyFlag = BizConfig.getNotificationFlag();
    // Throttles the alert flags. A notification at t=10000 keeps its flags and records 10000. One
    // at 12000 falls within 5000 ms, so it is shown with flag 0 and leaves the record unchanged.
    // One at 15500 is 5500 ms after the record, so it keeps its flags again. Math.abs also covers
    // a clock that moved backwards.
    if (Math.abs(currTime - this.lastNotifyTime) < 5000L)
    {
      notifyFlag = 0;
    }
    else
    {
      this.lastNotifyTime = currTime;
    }

    Notification n = null;
    InternalConversation conv = ConversationManager.getInstance().getOrCreateConversation(msg.getTargetType(), msg.getTargetID(), msg.getTargetAppKey());

    if (conv == null)
    {
      Logger.warn(STRINGS[6], STRINGS[8]);
      return;
    }
    // An unread count above 1 is formatted into a suffix for the title; with 0 or 1 the suffix is
    // empty.
    int unreadCnt = conv.getUnReadMsgCnt();
    InternalUser sender = (InternalUser)msg.getFromUser();

    String name = msg.getFromName();
    // A non-empty from-name is kept as is only when fromType is 1. Otherwise a non-empty note name
    // on the sender replaces it. Failing that, an empty name falls back to the sender's display
    // name, or to the sender ID when there is no sender object.
    if ((TextUtils.isEmpty(name)) || (msg.getFromType() != 1))
    {
      if ((sender != null) && (!TextUtils.isEmpty(sender.getNotename())))
        name = sender.getNotename();
      else if (TextUtils.isEmpty(name))
        name = sender != null ? sender.getDisplayName(false) : msg.getFromID();
    }

    String title = name;
    String extraInfo = unreadCnt > 1 ? String.format(Locale.CHINA, STRINGS[22], new Object[] { unreadCnt }) : "";
    // Group titles prefer the group name, then the conversation title, then a fixed string; the
    // unread suffix is still appended afterwards.
    if (ConversationType.group == conv.getType())
    {
      GroupEntity groupEntity = (GroupEntity)conv.getTargetInfo();
      if ((groupEntity != null) && (!TextUtils.isEmpty(groupEntity.getGroupName())))
        title = groupEntity.getGroupName();
      else if (!TextUtils.isEmpty(conv.getTitle()))
      {
        title = conv.getTitle();
      }
      else title = STRINGS[39];
    }
    
    title += extraInfo;
    String text = "";
    String ticker = "";
    // Prompt messages show their prompt text unchanged, with no @ prefix or sender name.
    if (ContentType.prompt == msg.getContentType())
    {
      text = ((PromptContent)msg.getContent()).getPromptText();
      ticker = text;
    }
    else
    {
      // An @all prefix overrides an @me prefix, and the sender name is always appended, so text
      // reads as prefix, name, then content.
      String atText = msg.isAtMe() ? STRINGS[16] : "";
      atText = msg.isAtAll() ? STRINGS[13] : atText;
      atText = atText + name + "";
      // Custom notification text replaces both title and text, which also drops the unread suffix
      // and the sender name. The configured @ prefix is added only when the message mentions the
      // user or everyone.
      if ((msg.getMessageSendingOptions() != null) && (msg.getMessageSendingOptions().isCustomNotficationEnabled()))
      {
        title = msg.getMessageSendingOptions().getNotificationTitle();
        String atString = "";
        if ((msg.isAtMe()) || (msg.isAtAll()))
        {
          atString = atString + msg.getMessageSendingOptions().getNotificationAtPrefix();
        }

        Logger.debug(STRINGS[6], STRINGS[37] + msg.isAtMe() + STRINGS[36] + msg.isAtAll() + STRINGS[33] + msg.getMessageSendingOptions().getNotificationAtPrefix());

        text = atString + msg.getMessageSendingOptions().getNotificationText();

        Logger.debug(STRINGS[6], STRINGS[35] + text);

        ticker = text;
      }
      else
      {
        // Text messages show their actual text. Every other type gets a fixed label, with separate
        // strings for the body and the ticker.
        switch (msg.getContentType())
        {
        case voice:
          text = atText + STRINGS[25];
          ticker = atText + STRINGS[1];
          break;
        case image:
          text = atText + STRINGS[15];
          ticker = atText + STRINGS[18];
          break;
        case text:
          text = atText + ((TextContent)msg.getContent()).getText();
          ticker = text;
          break;
        case video:
          text = atText + STRINGS[19];
          ticker = atText + STRINGS[7];
          break;
        case file:
          text = atText + STRINGS[20];
          ticker = atText + STRINGS[3];
          break;
        case location:
          text = atText + STRINGS[26];
          ticker = atText + STRINGS[11];
          break;
        case custom:
          text = atText + STRINGS[21];
          ticker = atText + STRINGS[17];
          break;
        default:
          text = atText + STRINGS[32];
          ticker = atText + STRINGS[17];
        }
      }
    }

    ApplicationInfo info = AppContext.context.getApplicationInfo();
    // Tapping is routed as a broadcast to IMReceiver, restricted by the app package as category.
    // The extras identify the conversation and the server message ID.
    Intent activityIntent = new Intent(AppContext.context, IMReceiver.class);
    activityIntent.addCategory(AppContext.context.getPackageName());
    activityIntent.putExtra(STRINGS[24], STRINGS[28]);
    activityIntent.putExtra(STRINGS[23], msg.getTargetID());
    activityIntent.putExtra(STRINGS[5], msg.getTargetAppKey());
    activityIntent.putExtra(STRINGS[0], conv.getType().toString());
    activityIntent.putExtra(STRINGS[12], msg.getServerMessageId());

    // 134217728 is PendingIntent.FLAG_UPDATE_CURRENT. The request code equals the notification ID,
    // so each conversation keeps one pending intent whose extras are refreshed by the newest
    // message.
    PendingIntent pendingIntent = PendingIntent.getBroadcast(AppContext.context, (msg.getTargetID() + msg
      .getTargetAppKey()).hashCode(), activityIntent, 134217728);

    // The legacy path for API levels below 11 builds the Notification by hand; flags 16 is
    // FLAG_AUTO_CANCEL.
    if (Build.VERSION.SDK_INT < 11)
    {
      n = new Notification();
      n.setLatestEventInfo(AppContext.context, title, text, pendingIntent);
      n.icon = info.icon;
      n.when = System.currentTimeMillis();
      n.tickerText = ticker;
      n.flags = 16;
    }
    else
    {
      // The small icon is looked up by resource name in the app's own package; a result of 0 means
      // no match and falls back to the application icon.
      int iconId = AppContext.context.getResources().getIdentifier(STRINGS[10], STRINGS[14], AppContext.context.getPackageName());
      if (iconId == 0) iconId = info.icon;
      Notification.Builder builder = new Notification.Builder(AppContext.context).setContentTitle(title).setContentText(text).setTicker(ticker).setSmallIcon(iconId).setLargeIcon(BitmapFactory.decodeResource(AppContext.context.getResources(), info.icon)).setAutoCancel(true).setContentIntent(pendingIntent);

      // Key and label both embed notifyFlag, so a throttled notification (flag 0) gets a different
      // key than a full one, for example flag 7.
      String flagKey = STRINGS[34] + notifyFlag;
      String flagLabel = STRINGS[2] + notifyFlag;

      if ((Build.VERSION.SDK_INT >= 26) && (AppContext.context.getApplicationInfo().targetSdkVersion >= 26)) {
        try {
          Class reflectedClass = Class.forName(STRINGS[38]);

          Constructor constructor = reflectedClass.getConstructor(new Class[] { String.class, CharSequence.class, Integer.TYPE });

          Object reflectedObject = constructor.newInstance(new Object[] { flagKey, 
            flagLabel, 3 });

          // Flag bits 2 and 4 are passed as booleans to two reflected setters. Only when bit 1 is
          // clear is a third setter called with a null Uri and null AudioAttributes. The object is
          // then registered through the notification manager, and its key is set on the builder.
          boolean hasFlag2 = (notifyFlag & 0x2) != 0;
          reflectedClass.getMethod(STRINGS[9], new Class[] { Boolean.TYPE }).invoke(reflectedObject, new Object[] { hasFlag2 });

          boolean hasFlag4 = (notifyFlag & 0x4) != 0;
          reflectedClass.getMethod(STRINGS[4], new Class[] { Boolean.TYPE }).invoke(reflectedObject, new Object[] { hasFlag4 });

          boolean hasFlag1 = (notifyFlag & 0x1) != 0;
          if (!hasFlag1) {
            reflectedClass.getMethod(STRINGS[27], new Class[] { Uri.class, AudioAttributes.class }).invoke(reflectedObject, new Object[] { null, null });
          }
          
          this.notificationManager.getClass().getMethod(STRINGS[29], new Class[] { reflectedClass }).invoke(this.notificationManager, new Object[] { reflectedObject });

          builder.getClass().getMethod(STRINGS[30], new Class[] { String.class }).invoke(builder, new Object[] { flagKey });
        } catch (NoSuchMethodException e) {
          e.printStackTrace();
        } catch (IllegalAccessException e) {
          e.printStackTrace();
        } catch (InvocationTargetException e) {
          e.printStackTrace();
        } catch (ClassNotFoundException e) {
          e.printStackTrace();
        } catch (InstantiationException e) {
          e.printStackTrace();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      // Builder.getNotification serves API levels below 16; build() is used from API 16 upward.
      if (Build.VERSION.SDK_INT < 16)
        n = builder.getNotification();
      else {
        n = builder.build();
      }
    }

    // Defaults and flags are left untouched on API 26+ when the app also targets 26+. Otherwise
    // bit 1 adds DEFAULT_SOUND, bit 2 adds DEFAULT_VIBRATE, and bit 4 adds FLAG_SHOW_LIGHTS plus
    // DEFAULT_LIGHTS.
    if ((Build.VERSION.SDK_INT >= 26) && (AppContext.context.getApplicationInfo().targetSdkVersion >= 26)) {
    }
    else {
      if ((notifyFlag & 0x1) != 0) n.defaults |= 1;

      if ((notifyFlag & 0x2) != 0) n.defaults |= 2;

      if ((notifyFlag & 0x4) != 0) {
        n.flags |= 1;
        n.defaults |= 4;
      }
    }

    // Posted only while a non-zero uid is configured. The ID hashes target ID plus app key, so a
    // newer message in the same conversation replaces the earlier notification, and
    // cancelNotification can remove it with the same pair.
    if ((n != null) && (BizConfig.getUid() != 0L))
    {
      this.notificationManager.notify((msg.getTargetID() + msg
        .getTargetAppKey()).hashCode(), n);
    }
  }

  private void handleMessage(InternalMessage msg, boolean notify, boolean setRead)
  {
    if (msg == null)
    {
      Logger.info(STRINGS[6], STRINGS[56]);
      return;
    }

    // If no conversation can be obtained, the message is only logged: no event is posted and no
    // notification is shown.
    InternalConversation conv = ConversationManager.getInstance().getOrCreateConversation(msg.getTargetType(), msg.getTargetID(), msg.getTargetAppKey());

    if (conv != null)
    {
      switch (conv.getType())
      {
      // A group target ID that is not numeric aborts the whole handling, so that message gets no
      // event and no notification.
      case group:
        long groupID = 0L;
        try
        {
          groupID = Long.parseLong(conv.getTargetId());
        }
        catch (NumberFormatException e)
        {
          Logger.fatal(STRINGS[6], STRINGS[55]);
          return;
        }

        // A group missing from the cache is fetched, and a cached group with no members gets its
        // members fetched. Neither fetch is awaited before the event is posted.
        GroupEntity group = GroupInfoCache.getInstance().getGroupInfo(groupID);

        if (group == null)
        {
          new GetGroupInfoTask(groupID, null, false, false).execute();
        }
        else
        {
          if (group.getMembers().isEmpty())
            new GetGroupMembersTask(groupID, false, true).execute();
        }
        break;
      // A one-to-one peer missing from the user cache is fetched without waiting; conversation
      // types other than group and single skip the cache step.
      case single:
        UserInfo user = UserCache.getInstance().getUserByName(conv.getTargetId(), conv.getTargetAppKey());

        if (user == null)
        {
          new GetUserInfoTask(conv.getTargetId(), conv.getTargetAppKey(), null, false, false, true).execute();
        }
      }

      // The batch path passes false here, so those messages neither refresh the sender nor update
      // the latest message nor post an event through this method.
      if (setRead)
      {
        UserInfo fromUser = msg.getFromUser();

        // The sender's profile is re-fetched only when the message carries a newer modification
        // time than the cached user.
        if ((fromUser != null) && (msg.getSenderUserInfoMTime() > fromUser.getmTime()))
        {
          Logger.debug(STRINGS[6], STRINGS[54]);

          new GetUserInfoTask(fromUser.getUserID(), null, true, false, false).execute();
        }

        conv.updateLatestMessage(msg.getServerMessageId(), msg.getCreateTime());

        postMessageEvent(0, STRINGS[57], msg);
      }

      // Only messages received from others can notify; messages in the send direction never do.
      if ((notify) && (msg.getDirect() == MessageDirect.receive))
      {
        showNotification(msg);
      }
    }
    else Logger.debug(STRINGS[6], STRINGS[58]);
  }

  /**
   * Builds all messages asynchronously and, in the continuation, decides downloads and the single
   * notification. The task result is the built collection, or null when the user check fails.
   */
  public final Task<Collection<InternalMessage>> receiveMessages(long fromAppSeqNo, List<MessageProto.ChatMessage> protos, Map<Long, MemberInfo> groupMemberInfo, final Collection<Long> notifyMessages, Collection<Long> readMessages)
  {
    if (!CallbackHelper.checkUserId(STRINGS[53]))
    {
      Logger.error(STRINGS[6], STRINGS[52]);
      return Task.forResult(null);
    }

    return MessageBuilder.buildMessages(fromAppSeqNo, protos, groupMemberInfo, notifyMessages, readMessages).continueWith(new Continuation() {
      @Override
      public final Object then(Task task) throws Exception { List<InternalMessage> msgs = (List<InternalMessage>)task.getResult();

        if (msgs == null) return null;

        InternalMessage newestMessage = null;
        // A notification is possible only when notifyMessages is non-empty, and then only at the
        // last index of the list.
        boolean showNotification = !notifyMessages.isEmpty();

        int listSize = msgs.size();
        int index = 0;
        for (InternalMessage msg : msgs) {
          // newestMessage tracks the latest message that allows notifications, so the one notified
          // at the end may be earlier than the last message.
          if (msg.getMessageSendingOptions() == null || msg.getMessageSendingOptions().isShowNotification()) {
            newestMessage = msg;
          }
          boolean needDownload = msg.getContent().needAutoDownloadWhenRecv();

          // Only the newest 20 are auto-downloaded. With 25 messages, indexes 0 to 4 satisfy 25-20
          // > index and skip, while indexes 5 to 24 download.
          if ((listSize > 20) && (listSize - 20 > index)) needDownload = false;

          boolean shouldNotify = (showNotification) && (listSize - 1 == index);

          // Batch downloads use markRead false and ignoreError true. When the last message
          // downloads, its callback carries shouldNotify, and the else branch is skipped.
          if (needDownload) NotificationHelper.this.downloadMediaIfNeeded(msg, shouldNotify, false, true);
          else if ((showNotification) && (shouldNotify))
          {
            NotificationHelper.this.enqueue(newestMessage, true, false);
          }
          index++;
        }
        // The same list from the build step is returned unchanged, whatever downloads were
        // started.
        return (Collection)task.getResult();
      }
    });
  }

  public final InternalMessage receiveMessage(SendRequest request, boolean notify, boolean markRead, int msgLevel)
  {
    if (!CallbackHelper.checkUserId(STRINGS[40]))
    {
      Logger.error(STRINGS[6], STRINGS[41]);
      return null;
    }

    String cid = request.getKey().toStringUtf8();
    Logger.debug(STRINGS[6], STRINGS[42] + cid);

    // msgLevel is passed through to the builder unchanged; notify and markRead come from the
    // caller, unlike loadMessage, which always marks read.
    InternalMessage message = (InternalMessage)MessageBuilder.fromSyncMessage(request, msgLevel);

    // As in loadMessage, a started download defers enqueueing to the callback.
    if (!downloadMediaIfNeeded(message, notify, markRead, false))
    {
      enqueue(message, notify, markRead);
    }
    return message;
  }

  /**
   * Shows a notification directly, bypassing the pending queue, the running flag and the
   * conversation update in handleMessage.
   */
  public final void onMessageReceived(InternalMessage msg)
  {
    if (msg != null)
    {
      showNotification(msg);
    }
  }

  public final void postReceive(SendRequest sendRequest)
  {
    // Task.callInBackground runs the work on a background executor, so the caller returns
    // immediately.
    Task.callInBackground(new PostReceiveTask(this, sendRequest));
  }

  public final void postLoad(MessageProto.ChatMessage msgProto, int messageFlag)
  {
    Task.callInBackground(new PostLoadTask(this, msgProto, messageFlag));
  }

  public final void cancelNotification(String userName, String appKey)
  {
    // The ID is the same hash showNotification uses; passing null for either argument makes this
    // call do nothing.
    if ((userName != null) && (appKey != null))
      this.notificationManager.cancel((userName + appKey).hashCode());
  }

  public final void clearAll()
  {
    // After this call, new messages are parked again until startQueue is called.
    this.notificationManager.cancelAll();
    this.running.set(false);
    this.pendingQueue.clear();
  }

  public final void startQueue()
  {
    // Setting the flag first means messages arriving from now on are handled by their callers
    // directly, while the new thread drains only what was parked earlier.
    this.running.set(true);

    if (this.running.get()) {
      Logger.debug(STRINGS[6], STRINGS[51] + this.pendingQueue.size);
      // Each call starts a fresh thread, which ends as soon as hasNext reports nothing left.
      new Thread(new Runnable()
      {
        @Override
        public final void run() {
          while (NotificationHelper.this.pendingQueue.hasNext()) {
            Logger.debug(WORKER_STRINGS[0], WORKER_STRINGS[1] + NotificationHelper.this.pendingQueue.size);

            NotificationHelper.PendingMessage pm = (NotificationHelper.PendingMessage)NotificationHelper.this.pendingQueue.take();

            NotificationHelper.this.handleMessage(pm.message, pm.notify, pm.markRead);
          }
        } } ).start();
    }
  }

  private NotificationHelper() {
    this.notificationManager = ((NotificationManager)AppContext.context.getSystemService(STRINGS[59]));
  }

  /**
   * Finishes a media message once its download ends and then enqueues it with the notify and
   * markRead values it was created with.
   */
  private final class MediaDownloadCallback extends DownloadCompletionCallback
  {
    private InternalMessage message;
    private boolean notify = true;
    private boolean markRead = true;

    MediaDownloadCallback(InternalMessage message, boolean notify, boolean markRead) {
      super(false);
      this.message = message;
      this.notify = notify;
      this.markRead = markRead;
    }

    @Override
    public final void onComplete(int status, String desc, File path)
    {
      String userName = this.message.getTargetID();
      ConversationType convType = this.message.getTargetType();

      InternalConversation conv = ConversationManager.getInstance().getOrCreateConversation(convType, userName, this.message.getTargetAppKey());

      // Without a conversation the message is dropped here and never enqueued.
      if (conv == null)
      {
        Logger.warn(CALLBACK_STRINGS[0], CALLBACK_STRINGS[1]);
      }
      else {
        // Compound content is not updated here; only its enqueueing happens below.
        if (!(this.message.getContent() instanceof CompoundContent))
        {
          MessageStatus newStatus = MessageStatus.receive_success;

          // Status 0 means success: a voice message stores its local file path and an image its
          // thumbnail path, and then the content is saved. Any other status marks the message
          // receive_fail.
          if (status == 0) {
            switch (this.message.getContentType()) {
            case voice:
              VoiceContent voice = (VoiceContent)this.message.getContent();
              voice.setLocalPath(path.getAbsolutePath());
              break;
            case image:
              ImageContent image = (ImageContent)this.message.getContent();
              image.setLocalThumbnailPath(path.getAbsolutePath());
              break;
            default:
              break;
            }

            conv.updateMessageContent(this.message, this.message.getContent());
          } else {
            newStatus = MessageStatus.receive_fail;
          }
          // Status is written only for received messages, but the message is enqueued whether the
          // download succeeded or failed.
          if (MessageDirect.receive == this.message.getDirect()) {
            conv.updateMessageStatus(this.message, newStatus);
          }
        }

        NotificationHelper.this.enqueue(this.message, this.notify, this.markRead);
      }
    }
  }

  /**
   * Carries the arguments of one deferred enqueue call until startQueue hands them to
   * handleMessage.
   */
  private final class PendingMessage
  {
    public InternalMessage message;
    boolean notify;
    boolean markRead;

    public PendingMessage(InternalMessage message, boolean notify, boolean markRead)
    {
      this.message = message;
      this.notify = notify;
      this.markRead = markRead;
    }
  }
}

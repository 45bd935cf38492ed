/*
 * Serializes outgoing chat messages through a single background thread so that only one send is in
 * flight at a time. Callers hand messages to enqueue, which groups them by a content hash into an
 * insertion-ordered map and posts the first task to a handler on this thread. Each SendTask
 * uploads any attached media, then sends by conversation type, and reports failure or cancellation
 * back through finishCurrent. finishCurrent settles every task sharing the finished key and then
 * starts the oldest remaining entry, so the map and the current task are shared state guarded by
 * the queue's monitor.
 */
package cn.zensaro.biz.send;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import cn.zensaro.common.log.Logger;
import cn.zensaro.biz.chatroom.InternalConversation;
import cn.zensaro.biz.chatroom.InternalMessage;
import cn.zensaro.biz.chatroom.InternalUser;
import cn.zensaro.biz.conversation.ConversationManager;
import cn.zensaro.biz.upload.MediaUploader;
import cn.zensaro.biz.prefs.Preferences;
import cn.zensaro.biz.request.RequestDispatcher;
import cn.zensaro.biz.request.RequestExecutor;
import cn.zensaro.util.CancelChecker;
import cn.jpush.im.android.api.content.CompoundContent;
import cn.jpush.im.android.api.content.MediaContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs its own looper; every send step posted through the handler executes on this one thread.
 */
public class MessageQueue extends HandlerThread {
    private static final String[] strings;

    private static final String TAG;
    private static MessageQueue instance = null;
    /**
     * Keyed by HashUtil.hash of a message; each list holds the tasks for equal messages, and the
     * first entry in insertion order is the next to run.
     */
    private Map<String, List<SendTask>> pendingTasks = new LinkedHashMap<String, List<SendTask>>();
    /**
     * The task posted to the handler and not yet settled; null means the queue is idle and the
     * next enqueue may start a send at once.
     */
    private SendTask currentTask = null;
    private Handler handler;

    /**
     * Turns what code 1 into a call to upload on the looper thread; other codes are ignored.
     */
    private static final class SendHandler extends Handler {
        SendHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ((SendTask) msg.obj).upload();
                    break;
            }
        }
    }

    static {
        // the string table is stored XOR-encoded with a five-value key
        String[] src = new String[] { "", "", "", "", "", "", "" };
        String[] decoded = new String[src.length];
        for (int n = 0; n < src.length; n++) {
            char[] chars = src[n].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int mask;
                // The key is picked by position modulo 5, so character index 7 gives 7 % 5 = 2 and
                // is XORed with 76.
                switch (i % 5) {
                    case 0:
                        mask = 61;
                        break;
                    case 1:
                        mask = 97;
                        break;
                    case 2:
                        mask = 76;
                        break;
                    case 3:
                        mask = 31;
                        break;
                    default:
                        mask = 105;
                        break;
                }
                chars[i] = (char) (chars[i] ^ mask);
            }
            decoded[n] = new String(chars).intern();
        }
        strings = decoded;
        TAG = MessageQueue.class.getSimpleName();
        instance = null;
    }

    private MessageQueue() {
        // The thread name is taken from the decoded table, so the static block must have run
        // first, which class initialization guarantees.
        super(strings[5]);
        // start must precede getLooper, because HandlerThread only has a looper once it is running
        // and getLooper waits until the looper is ready.
        this.start();
        this.handler = new SendHandler(this.getLooper());
    }

    /**
     * Lazy singleton; the class lock keeps two callers from each creating a thread.
     */
    public static synchronized MessageQueue getInstance() {
        if (instance == null) {
            instance = new MessageQueue();
        }
        return instance;
    }

    /**
     * Settles the running task and advances the queue; it is called from SendTask.finish on the
     * looper or callback thread.
     */
    public final synchronized void finishCurrent(int code, String message) {
        if (this.currentTask != null) {
            InternalMessage msg = this.currentTask.message;
            String key = HashUtil.hash(msg);
            List<SendTask> list = this.pendingTasks.get(key);
            if (list != null) {
                // Each equal message in the group receives the finished message's state before the
                // group is dropped, so duplicates end up with the same outcome without a send of
                // their own.
                for (SendTask st : list) {
                    st.message.mergeFrom(msg);
                }
            }
            CallbackHelper.completeCallbacks(msg.getTargetID(), msg.getTargetAppKey(), msg.getTargetType(), msg.getId(), code, message);
            // Removal comes after the merge because it discards the list the loop reads.
            this.pendingTasks.remove(key);
        }
        this.currentTask = null;
        if (!this.pendingTasks.isEmpty()) {
            // The LinkedHashMap keeps insertion order, so the next send is the first task of the
            // oldest remaining key; it is posted rather than called so it runs on the looper
            // thread.
            this.currentTask = this.pendingTasks.entrySet().iterator().next().getValue().get(0);
            Message.obtain(this.handler, 1, this.currentTask).sendToTarget();
        }
    }

    /**
     * Cancels by hash, so any equal message cancels the whole group; an unknown key does nothing.
     */
    public final synchronized void cancel(InternalMessage message) {
        String key = HashUtil.hash(message);
        if (this.currentTask != null && this.currentTask.key.equals(key)) {
            // A running task is only flagged; it notices the flag in upload or dispatch, or
            // through its canceller during upload and send, and then finishes itself via
            // finishCurrent.
            this.currentTask.cancelled = true;
        } else if (this.pendingTasks.containsKey(key)) {
            List<SendTask> list = this.pendingTasks.remove(key);
            InternalMessage msg = list.get(0).message;
            // Only the first message of the group gets its status stored in the conversation; the
            // others only have their in-memory status set below.
            InternalConversation conv = ConversationManager.getInstance().getOrCreateConversation(msg.getTargetType(), msg.getTargetID(), msg.getTargetAppKey());
            if (conv != null) {
                conv.updateMessageStatus(msg, MessageStatus.send_cancelled);
            }
            for (SendTask st : list) {
                st.message.setStatus(MessageStatus.send_cancelled);
            }
            CallbackHelper.completeCallbacks(msg.getTargetID(), msg.getTargetAppKey(), msg.getTargetType(), msg.getId(),
                    RequestExecutor.CANCELLED, strings[6]);
        }
    }

    /**
     * Rejects content types that cannot be sent, joins a message to an existing group with the
     * same hash, or opens a new group and starts it if the queue is idle.
     */
    public final synchronized void enqueue(InternalMessage message, MessageSendingOptions options) {
        ContentType type = message.getContentType();
        if (type == ContentType.eventNotification || type == ContentType.prompt || type == ContentType.unknown) {
            CallbackHelper.completeCallbacks(message.getTargetID(), message.getTargetAppKey(), message.getTargetType(), message.getId(),
                    871324, strings[4]);
        } else {
            InternalConversation conv = ConversationManager.getInstance().getOrCreateConversation(message.getTargetType(), message.getTargetID(), message.getTargetAppKey());
            InternalMessage msg = null;
            if (conv != null) {
                msg = (InternalMessage) conv.getMessage(message.getId());
            }
            if (msg != null) {
                // Copies the stored state of the conversation's copy into the caller's object
                // before hashing, so the key reflects what the conversation already holds.
                message.mergeFrom(msg);
            }
            String key = HashUtil.hash(message);
            if (this.pendingTasks.containsKey(key)) {
                Logger.debug(TAG, strings[0] + key);
                List<SendTask> list = this.pendingTasks.get(key);
                Iterator<SendTask> sti = list.iterator();
                while (sti.hasNext()) {
                    // Identity comparison: the same object queued twice is ignored, while a
                    // distinct but equal object is added to the group.
                    if (sti.next().message == message) {
                        return;
                    }
                }
                list.add(new SendTask(message, options, this));
            } else {
                MessageStatus status = message.getStatus();
                // A new group is only opened for a message that is new, failed, cancelled or
                // already going; any other status ends with code 871325 and no task.
                if (status == MessageStatus.created || status == MessageStatus.send_fail || status == MessageStatus.send_cancelled || status == MessageStatus.send_going) {
                    Logger.debug(TAG, strings[3] + System.currentTimeMillis());
                    // The last-sent record and the send_going status are written before the task
                    // is queued, so they are set even if the send later fails.
                    Preferences.saveLastSent(message.getTargetID(), message.getTargetAppKey(), message.getTargetType(), message.getId());
                    if (conv != null) {
                        conv.updateMessageStatus(message, MessageStatus.send_going);
                    }
                    List<SendTask> tasks = new ArrayList<SendTask>();
                    SendTask t = new SendTask(message, options, this);
                    tasks.add(t);
                    this.pendingTasks.put(key, tasks);
                    // If another task is running, this one waits until finishCurrent reaches its
                    // key.
                    if (this.currentTask == null) {
                        this.currentTask = t;
                        Message.obtain(this.handler, 1, this.currentTask).sendToTarget();
                    }
                } else {
                    Logger.error(TAG, strings[2] + status);
                    CallbackHelper.completeCallbacks(message.getTargetID(), message.getTargetAppKey(), message.getTargetType(), message.getId(),
                            871325, strings[1]);
                }
            }
        }
    }

    /**
     * Drops all groups without callbacks or status changes; a task already running still calls
     * finishCurrent later, which then finds no current task and fires no completion callback for
     * it.
     */
    public final synchronized void clear() {
        this.pendingTasks.clear();
        this.currentTask = null;
    }

    private static final class SendTask {
        final InternalMessage message;
        final MessageSendingOptions options;
        /**
         * Computed once at construction, so later changes to the message do not move the task to
         * another key.
         */
        final String key;
        MessageQueue queue;
        /**
         * Volatile because cancel sets it on the caller's thread while the looper and callback
         * threads read it.
         */
        volatile boolean cancelled = false;
        /**
         * Lets the uploader and the request dispatcher poll the same flag while they work.
         */
        CancelChecker canceller = new CancelChecker() {
            @Override
            public boolean isCancelled() {
                return SendTask.this.cancelled;
            }
        };
        private static final String[] strings;

        static {
            // the string table is stored XOR-encoded with a five-value key
            String[] src = new String[] { "", "", "", "", "" };
            String[] decoded = new String[src.length];
            for (int n = 0; n < src.length; n++) {
                char[] chars = src[n].toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    int mask;
                    switch (i % 5) {
                        case 0:
                            mask = 66;
                            break;
                        case 1:
                            mask = 57;
                            break;
                        case 2:
                            mask = 89;
                            break;
                        case 3:
                            mask = 34;
                            break;
                        default:
                            mask = 95;
                            break;
                    }
                    chars[i] = (char) (chars[i] ^ mask);
                }
                decoded[n] = new String(chars).intern();
            }
            strings = decoded;
        }

        SendTask(InternalMessage message, MessageSendingOptions options, MessageQueue queue) {
            this.message = message;
            this.options = options;
            this.queue = queue;
            this.key = HashUtil.hash(message);
        }

        /**
         * Failure path only: a CANCELLED code stores send_cancelled, any other code stores
         * send_fail, and the queue then moves on whatever the conversation lookup returned.
         */
        private void finish(int code, String message) {
            InternalConversation conv = ConversationManager.getInstance().getOrCreateConversation(this.message.getTargetType(), this.message.getTargetID(), this.message.getTargetAppKey());
            if (conv != null) {
                if (code == RequestExecutor.CANCELLED) {
                    conv.updateMessageStatus(this.message, MessageStatus.send_cancelled);
                } else {
                    conv.updateMessageStatus(this.message, MessageStatus.send_fail);
                }
            } else {
                Logger.warn(TAG, strings[4]);
            }
            this.queue.finishCurrent(code, message);
        }

        private void dispatch() {
            // Checked again here because cancel may have run while media was uploading.
            if (this.cancelled) {
                this.finish(RequestExecutor.CANCELLED, strings[0]);
            } else {
                ConversationType type = this.message.getTargetType();
                if (type == ConversationType.single) {
                    InternalUser user = (InternalUser) this.message.getTargetInfo();
                    if (user != null) {
                        final String name = user.getUserName();
                        // A single chat needs the target user's numeric id, which arrives
                        // asynchronously; the send then happens inside the callback, not on the
                        // looper thread.
                        SdkState.lookup(name, user.getAppKey(), new SdkState.LookupCallback() {
                            private static final String[] strings;

                            static {
                                // the string table is stored XOR-encoded with a five-value key
                                String[] src = new String[] { "", "" };
                                String[] decoded = new String[src.length];
                                for (int n = 0; n < src.length; n++) {
                                    char[] chars = src[n].toCharArray();
                                    for (int i = 0; i < chars.length; i++) {
                                        int mask;
                                        switch (i % 5) {
                                            case 0:
                                                mask = 70;
                                                break;
                                            case 1:
                                                mask = 108;
                                                break;
                                            case 2:
                                                mask = 2;
                                                break;
                                            case 3:
                                                mask = 7;
                                                break;
                                            default:
                                                mask = 127;
                                                break;
                                        }
                                        chars[i] = (char) (chars[i] ^ mask);
                                    }
                                    decoded[n] = new String(chars).intern();
                                }
                                strings = decoded;
                            }

                            @Override
                            public void gotResult(int code, String message, List<Long> ids) {
                                if (code == 0) {
                                    Logger.debug(TAG, strings[0] + name + strings[1] + ids);
                                    // Only the first returned id is used as the recipient.
                                    RequestDispatcher.MessageResult result = RequestDispatcher.sendMessageWithOptions(ids.get(0), SendTask.this.message, SendTask.this.options, CallbackHelper.getUserId(), SendTask.this.canceller);
                                    // A zero result leaves the task current; nothing in this class
                                    // calls finishCurrent for a successful send.
                                    if (result.getCode() != 0) {
                                        SendTask.this.finish(result.getCode(), result.getMessage());
                                    }
                                } else {
                                    SendTask.this.finish(code, message);
                                }
                            }
                        });
                    } else {
                        Logger.error(TAG, strings[3]);
                        this.finish(871301, strings[2]);
                    }
                } else if (type == ConversationType.group) {
                    long gid;
                    try {
                        // Group ids are numeric strings, so "12345" parses to 12345 while "abc"
                        // ends the task with code 871301 before any request.
                        gid = Long.parseLong(this.message.getTargetID());
                    } catch (NumberFormatException e1) {
                        Logger.severe(TAG, strings[1]);
                        this.finish(871301, strings[2]);
                        return;
                    }
                    // The group path passes options before the message, unlike the other two send
                    // calls.
                    RequestDispatcher.MessageResult result = RequestDispatcher.sendMessageWithOptionsFirst(gid, this.options, this.message, CallbackHelper.getUserId(), this.canceller);
                    if (result.getCode() != 0) {
                        this.finish(result.getCode(), result.getMessage());
                    }
                } else if (type == ConversationType.chatroom) {
                    long groupId;
                    try {
                        groupId = Long.parseLong(this.message.getTargetID());
                    } catch (NumberFormatException e) {
                        Logger.severe(TAG, strings[1]);
                        this.finish(871301, strings[2]);
                        return;
                    }
                    // The chatroom path sends without the sending options.
                    RequestDispatcher.MessageResult result = RequestDispatcher.sendMessage(groupId, this.message, CallbackHelper.getUserId(), this.canceller);
                    if (result.getCode() != 0) {
                        this.finish(result.getCode(), result.getMessage());
                    }
                }
            }
        }

        /**
         * Entry point from the handler: a cancelled task ends at once; otherwise attachments are
         * uploaded if needed and the message is then dispatched.
         */
        final void upload() {
            if (this.cancelled) {
                this.finish(RequestExecutor.CANCELLED, strings[0]);
            } else {
                boolean uploaded = true;
                MessageContent content = this.message.getContent();
                if (content instanceof MediaContent) {
                    uploaded = ((MediaContent) content).isFileUploaded();
                } else if (content instanceof CompoundContent) {
                    uploaded = ((CompoundContent) content).isUploadFinished();
                } else if (content == null) {
                    uploaded = false;
                } else {
                    // content without attachments is sent right away
                    this.dispatch();
                    return;
                }
                if (!uploaded) {
                    MediaUploader uploader = new MediaUploader();
                    // On success the upload callback dispatches from the uploader's callback
                    // thread; a non-zero code fails the task with the uploader's code and text.
                    uploader.uploadMedia(this.message, new BasicCallback(false) {
                        @Override
                        public void gotResult(int code, String message) {
                            if (code == 0) {
                                SendTask.this.dispatch();
                            } else {
                                SendTask.this.finish(code, message);
                            }

                        }
                    }, this.canceller);
                } else {
                    // Content that is already uploaded reports full progress (1.0) before sending,
                    // so listeners see completion without an upload having run.
                    CallbackHelper.notifyProgress(this.message.getTargetID(), this.message.getTargetAppKey(), this.message.getId(), 1.0);
                    this.dispatch();
                }
            }
        }
    }
}

/*
 * Wraps the voice engine for a Cocos2d-x Lua game. setUp initializes it through GvoiceManager,
 * routes engine callbacks to MsgHandler via GvoiceNotify, sets mode 1 and requests a message key,
 * and poll then runs engine.Poll every 500 ms so those callbacks get delivered. Recording goes
 * startRecord, finishRecord, uploadVoice, and the 1003 callback sends the returned file ID to Lua
 * as JSON. Playback goes downLoadVoice, the 1004 callback, then playVoice, with 1005 and several
 * failure paths calling LuaJavaBridgeTest.playFinish. All state is static and shared, so setUp
 * must run before the other calls.
 */
package com.app.code.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.app.code.MyApplication;
import com.app.code.util.SPUtil;
import com.raldanex.sample.LuaJavaBridgeTest.LuaJavaBridgeTest;
import com.tencent.gcloud.voice.GCloudVoiceEngine;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class GVoiceUtils {
    //region Fields
    private static GCloudVoiceEngine mEngine = null;//sdk引擎类
    private static AppActivity mActivity = null;//主Activity
    private static GvoiceManager mManager = null;//Gvoice管理类
    private static GvoiceNotify mNotify = null;//Gvoice回调类
    private static Handler mHandler = null;//接收回调通知的Handler
    private static String msgStr;//提示信息
    private static final int MSG_POLL = 1;//轮询事件
    private static Timer pollTimer;//轮询定时器
    /**
     * Set by startRecord and read by uploadVoice, so an upload with no earlier startRecord passes
     * null.
     */
    private static String mRecordingPath;//录音录制路径
    private static String mFileID;//音频文件ID
    /**
     * One timeout shared by the key request, the upload and the download.
     */
    private static int msTimeout = 10000;//超时时长(ms)
    private static boolean isAppliedKey = false;//是否已经申请到了key
    /**
     * Written by downLoadVoice and read later by the 1004 callback, so the callback always plays
     * the most recent download target.
     */
    private static String mDownloadPath;//下载路径
    /*录音状态*/
    private static boolean isRecording = false;
    public static Handler dealCountTimeHandler;
    public static int playanim = 0;
    //endregion

    //region Methods
    //region Public methods
    public static void setUp(AppActivity mainActivity) {
        mActivity = mainActivity;

        //1、Gvoice初始化
        mManager = GvoiceManager.getInstance();
        if (mManager != null) {
            //初始化Gvoice引擎
            int ret = mManager.initGvoice(mActivity);
            // initGvoice also returns 0 when the engine is already initialized, so a second setUp
            // call builds a new handler and notify object and sets the mode again.
            if (ret == 0) {
                msgStr = "GVoice 初始化成功!";

                //创建异步消息处理Handler
                mHandler = new MsgHandler();
                //初始化Gvoice回调对象
                mNotify = new GvoiceNotify(mainActivity, mHandler);
                //获取VoiceEngine对象
                mEngine = mManager.getVoiceEngine();
                //设置回调对象到 SDK
                mEngine.SetNotify(mNotify);

                //2、设置离线消息模式，并申请key
                enterMsgMode();
            } else {
                msgStr = "GVoice 初始化遇到错误!\t Error code: " + ret;
            }
        }
    }


    public static void poll() {
        // This local shadows the static mHandler and is a fresh PollHandler bound to the caller's
        // looper, so engine.Poll runs on that thread rather than on the timer thread.
        Handler mHandler = new PollHandler();

        // The task runs on the timer's own thread and only posts a message, leaving the engine
        // call to the handler's thread.
        TimerTask task = new TimerTask() {
            public void run() {
                Message msg = mHandler.obtainMessage();
                msg.what = MSG_POLL;
                mHandler.sendMessage(msg);
            }
        };

        // A daemon timer, so it does not keep the process alive. Each call replaces the one before.
        if (pollTimer != null) {
            pollTimer.cancel();
        }
        pollTimer = new Timer(true);
        // First tick after 500 ms, then every 500 ms until resume or another poll call cancels
        // this timer.
        pollTimer.schedule(task, 500, 500);
    }

    //Gvoice设置为离线消息模式，等待回调事件通知
    private static void enterMsgMode() {

        if (mManager != null) {
            if (mManager.isEngineInit()) {
                //设置Gvoice为离线消息模式
                int ret = mEngine.SetMode(1);
                if (ret == 0) {
                    msgStr = "GVoice已成功设置为离线消息模式!";
                    //申请key
                    applyMsgKey();
                } else {
                    msgStr = "设置GVoice为离线消息模式遇到错误!\n Error code: " + ret;
                }
            } else {
                msgStr = "GVoice还没有成功初始化，请先初始化!";
            }
        }
    }

    //申请key
    private static void applyMsgKey() {

        if (mEngine != null) {
            //申请key，结果通过回调通知
            int ret = mEngine.ApplyMessageKey(msTimeout);
            if (ret == 0) {
                msgStr = "ApplyMessageKey，结果将通过回调方法OnApplyMessageKey通知";
            } else {
                msgStr = "ApplyMessageKey遇到错误 \tError code: " + ret;
            }
        }
    }

    //开始录音
    public static void startRecord() {

        try {
            if (mEngine != null) {
                // Any running playback is stopped first, and Lua is told it finished so its
                // playing state resets; recording still starts if the stop fails.
                int ret = mEngine.StopPlayFile();
                if (ret == 0) {
                    msgStr = "播放停止";
                    LuaJavaBridgeTest.playFinish();
                } else {
                    msgStr = "未能成功停止播放 \tError code: " + ret;
                }

                //存放录音文件位置
                File recordingfile = new File(mActivity.getFilesDir(),
                        "recording.dat");
                mRecordingPath = recordingfile.getAbsolutePath();

                //开始录音
                int recordRet = mEngine.StartRecording(mRecordingPath);
                if (recordRet == 0) {
                    msgStr = "录音开始...";
                    isRecording = true;
                } else {
                    msgStr = "未能成功开始录音 \tError code: " + recordRet;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //结束录音 上传
    public static void finishRecord() {
        // Cleared before the engine call, so downloads are allowed again even if StopRecording
        // fails.
        isRecording = false;
        try {
            if (mEngine != null) {
                //结束录音
                int ret = mEngine.StopRecording();
                if (ret == 0) {
                    msgStr = "录音停止";
                    // Upload happens only after a successful stop; its result comes back as
                    // message 1003.
                    uploadVoice();
                } else {
                    msgStr = "未能成功停止录音 \tError code: " + ret;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //取消录音 不上传
    public static void cancelRecord() {
        // Same as finishRecord but with no upload; recording.dat stays on disk and the next
        // startRecord overwrites it.
        isRecording = false;
        try {
            if (mEngine != null) {
                //结束录音
                int ret = mEngine.StopRecording();
                if (ret == 0) {
                    msgStr = "录音停止";
                } else {
                    msgStr = "未能成功停止录音 \tError code: " + ret;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //上传录音文件
    public static void uploadVoice() {
        try {
            if (mEngine != null) {
                //上传录音文件
                int ret = mEngine.UploadRecordedFile(mRecordingPath, msTimeout);
                if (ret == 0) {
                    msgStr = "正在上传录音文件，上传结果通过回调方法OnUploadFile通知";
                } else {
                    msgStr = "录音文件未能成功上传 \tError code: " + ret;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //下载录音文件
    public static void downLoadVoice(final String mFileID) {
        // While recording, no download happens; Lua still gets playFinish so it does not keep
        // waiting for playback.
        if(isRecording){
            LuaJavaBridgeTest.playFinish();
            return;
        }
        try {
            // For a null or empty ID only msgStr is set, and Lua gets no playFinish.
            if (mFileID != null && mFileID.length() != 0) {
                //存放录音文件位置
                File downloadfile = new File(mActivity.getFilesDir(),
                        "download.dat");
                mDownloadPath = downloadfile.getAbsolutePath();

                //下载录音文件
                int ret = mEngine.DownloadRecordedFile(mFileID, mDownloadPath,
                        msTimeout);
                if (ret == 0) {
                    msgStr = "正在下载录音文件...";
                } else {
                    msgStr = "下载录音文件遇到错误 \tError code: " + ret;
                    LuaJavaBridgeTest.playFinish();
                }
            } else {
                msgStr = "FileID 为空，请先设置FileID，或先通过\"录音功能页面\"录制一段音频";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //播放录音文件
    public static void playVoice(String path) {
        try {
            //播放录音文件
            int ret = mEngine.PlayRecordedFile(path);
            if (ret == 0) {
                msgStr = "开始播放录音文件...";
                // Tells Lua that playback started; completion later arrives as message 1005.
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(-1, "playing");
            } else {
                msgStr = "播放录音文件遇到错误 \tError code: " + ret;
                LuaJavaBridgeTest.playFinish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception also ends playback on the Lua side, so the UI does not stay in a
            // playing state.
            LuaJavaBridgeTest.playFinish();
        }
    }

    /**
     * The poll timer is restarted on every resume, replacing any earlier one, even when the engine
     * is not initialized.
     */
    public static void resume() {
        isRecording = false;
        if (mManager != null && mManager.isEngineInit()) {
            mEngine.Resume();
        }
        poll();
    }

    /**
     * The poll timer is not cancelled here and keeps ticking until resume replaces it.
     */
    public static void pause() {
        isRecording = false;
        if (mManager != null && mManager.isEngineInit()) {
            mEngine.Pause();
        }
    }
    //endregion

    //region Internal Classes
    static class MsgHandler extends Handler {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //region 申请Key回调
                case 1006: {
                    // Only an arg1 of 7 marks the key as applied; any other value leaves
                    // isAppliedKey unchanged.
                    if (msg.arg1 == 7) {
                        isAppliedKey = true;
                    }
                    break;
                }
                //endregion

                //region 音频文件上传回调
                case 1003: {
                    if (msg.arg1 == 11) {
                        // The file ID is taken from the message's Bundle under the key fileId.
                        mFileID = msg.getData().getString("fileId");
                        msgStr = "录音文件上传成功 \t FileID: " + mFileID;
                        try {
                            // Builds e.g.
                            // {"msgType":"voice","voiceTime":60,"url":"{\"fileID\":\"…\",\"send_id\":…}"},
                            // where url holds the inner object as a string and voiceTime is always
                            // 60.
                            JSONObject json = new JSONObject();
                            JSONObject vc = new JSONObject();
                            vc.put("fileID",mFileID);
                            vc.put("send_id", SPUtil.getCurrentUserId(MyApplication.gameActivity));
                            json.put("msgType","voice");
                            json.put("voiceTime",60);
                            json.put("url",vc.toString());
                            LuaJavaBridgeTest.sendDataToLua("msg",json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Toasts are posted to the UI thread because this handler runs on
                            // whatever looper setUp was called from.
                            MyApplication.gameActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(MyApplication.gameActivity, "发送录音失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } else {
                        msgStr = "录音文件上传失败 \t Error code: " + msg.arg1;
                        MyApplication.gameActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MyApplication.gameActivity, "发送录音失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    break;
                }
                //endregion

                //region 音频文件下载回调，下载完成后播放
                case 1004: {
                    // Playback is posted to the UI thread and uses the path saved by the latest
                    // downLoadVoice call; msg.arg1 is not examined.
                    MyApplication.gameActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            playVoice(mDownloadPath);
                        }
                    });
                    break;
                }
                //endregion

                //region 音频文件播放回调
                case 1005: {
                    msgStr = "录音播放完成";
                    // playFinish is posted to the UI thread, as in the other Lua notifications
                    // from this handler.
                    MyApplication.gameActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LuaJavaBridgeTest.playFinish();
                        }
                    });
                    break;
                }
                //endregion
            }
        }
    }

    /**
     * Gets the engine from the singleton on each tick instead of using mEngine, and does nothing
     * until the engine reports it is initialized.
     */
    static class PollHandler extends Handler {
        public void handleMessage(Message msg) {
            GvoiceManager manager = GvoiceManager.getInstance();
            switch (msg.what) {
                case MSG_POLL:
                    if (manager != null && manager.isEngineInit()) {
                        GCloudVoiceEngine engine = manager.getVoiceEngine();
                        engine.Poll();
                    }
                    break;
                default:
                    break;
            }
        }
    }
    //endregion
    //endregion

}

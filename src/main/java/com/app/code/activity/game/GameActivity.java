/*
 * Hosts the cocos2d-x game activity inside this one through a LocalActivityManager, and forwards
 * lifecycle calls to it. Over the game it lays a press-to-talk voice panel and a small live
 * window. That window either pushes the camera as an RTMP stream through a Baidu LiveSession, or
 * plays a stream through a BVideoView. Outcomes go back to the game as comma-separated strings
 * written with Cocos2dxHelper.setStringForKey, mostly under "getLiveData". SDK callbacks change
 * session state mainly by sending messages to the main-thread handler, whose flags decide whether
 * pause, resume, restart and stop calls reach the session.
 */
package com.app.code.activity.game;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.code.MyApplication;
import com.app.code.activity.base.BaseActivity;
import com.app.code.activity.gamehall.R;
import com.app.code.constant.DouyouConstants;
import com.app.code.util.SPUtil;
import com.app.code.util.ToastUtil;
import com.app.code.utils.GVoiceUtils;
import com.app.code.view.PublicViews;
import com.baidu.cyberplayer.core.BVideoView;
import com.baidu.recorder.api.LiveSession;
import com.baidu.recorder.api.LiveSessionHW;
import com.baidu.recorder.api.LiveSessionSW;
import com.baidu.recorder.api.SessionStateListener;
import com.raldanex.sample.LuaJavaBridgeTest.LuaJavaBridgeTest;
import com.tencent.tauth.Tencent;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lua.AppActivity;

/**
 * 游戏页面 Activity
 */
public class GameActivity extends BaseActivity {
    /***********************************************************************  views  ***************************************************************************/
    protected LocalActivityManager mLocalActivityManager;

    /**
     * Holds the decor view of the embedded game activity that initView starts.
     */
    private RelativeLayout game_rl;
    private RelativeLayout live_rl;
    /**
     * Parent of the push SurfaceView or the playback BVideoView. Both are added at index 0, so
     * they are drawn beneath the button container.
     */
    private RelativeLayout live_container_rl;
    private RelativeLayout btn_container_rl;
    private ImageView live_zoom_bt;
    private ImageView live_close_bt;
    /**
     * Created anew by each startLive and removed again by stopLive, so it is null whenever no push
     * window exists.
     */
    private SurfaceView live_sfv;
    private RelativeLayout base_rl;
    private Camera mCamera;

    /***********************************************************************  values  ***************************************************************************/
    private LiveCallBack startLiveCallBack;
    /**
     * Replaced on every non-zoomed startLive by initRTMPSession, which destroys the previous
     * instance first.
     */
    private LiveSession mLiveSession = null;
    private SessionStateListener mStateListener = null;
    private String streamAddress;
    private String playAddress;

    /**
     * "0" when initRTMPSession picked LiveSessionHW and "1" for LiveSessionSW. It is appended to
     * the startLive success report.
     */
    private String decodeType = null;
    /**
     * isSessionReady is set by EVENT_SESSION_PREPARED. isSessionStarted follows the started and
     * stopped events, and isConnecting is cleared by either of them or by error -3. Calls on
     * mLiveSession are guarded by these flags.
     */
    private boolean isSessionReady = false;
    private boolean isSessionStarted = false;
    private boolean isConnecting = false;
    /**
     * isLiving marks a camera push and isPlaying marks stream playback. playLive refuses to run
     * while either is set, and the close button acts only when exactly one of them is set.
     */
    private boolean isLiving;
    private boolean isPlaying;
    /**
     * While true, the push keeps running with its window hidden, and the next startLive only
     * restores the window.
     */
    private boolean isLiveZoomed;
    private boolean isLiveBtnShowed;
    /**
     * Set when the buttons are tapped again during a fade-out, so that the pending hide leaves
     * them visible; the pending hide clears it again.
     */
    private boolean isLiveBtnHideInterrupt;
    private Timer hideLiveBtnTimer;
    /**
     * Set by EVENT_RESTART_STREAMING so that onSessionStopped starts the push again instead of
     * reporting a stop.
     */
    private boolean needRestartAfterStopped = false;
    /**
     * Counts weak-connection errors; the fifth one forces a restart and resets the count.
     */
    private int mWeakConnectionHintCount = 0;
    /**
     * Requested capture size. onSessionPrepared overwrites it with the size the session adapted
     * to, and that value carries over into later sessions.
     */
    private int mVideoWidth = 640;
    private int mVideoHeight = 480;
    private int mFrameRate = 15;
    /**
     * 1024 * 400 = 409,600, passed unchanged to the session constructor.
     */
    private int mBitrate = 1024*400;
    /**
     * Design size the live window is laid out against; the pre* values below are in these units
     * and are scaled by widthRatio and heightRatio.
     */
    private int baseLiveWidth = 960;
    private int baseLiveHeight = 540;
    /**
     * Example: on a 1920x1080 screen both ratios are 2.0, so the window is 546x456 with a left
     * margin of 676.
     */
    private int preLiveWidth = 273;
    private int preLiveHeight = 228;
    private int preLiveMarginLeft = 338;
    /**
     * Computed once in initView from the screen size divided by the base live size.
     */
    private double widthRatio;
    private double heightRatio;

    private BVideoView mVideoView = null;

    /**
     * 直播相关事件
     */
    private static final int EVENT_RECORDER_CONNECTING     = 0;
    private static final int EVENT_RECORDER_STARTED        = 1;
    private static final int EVENT_RECORDER_STOPPED        = 2;
    private static final int EVENT_SESSION_PREPARED        = 3;
    private static final int EVENT_RESTART_STREAMING       = 4;
    private static final int EVENT_RECONNECT_SERVER        = 5;
    private static final int EVENT_STOP_STREAMING          = 6;
    private static final int EVENT_SHOW_TOAST_MESSAGE      = 7;
    private static final int EVENT_RESIZE_CAMERA_PREVIEW   = 8;
    private static final int EVENT_START_LIVE              = 9;

    /***********************************************************************  consts  ***************************************************************************/
    private static final String TAG = "GameActivity";
    /**
     * Compared against the request code in onActivityResult to pick out the payment result.
     */
    private static final int REQUEST_CODE_PAYMENT = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.gameActivity = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_game);

        // The second argument puts the manager in single mode, in which only one embedded activity
        // is active at a time.
        mLocalActivityManager= new LocalActivityManager(this,true);
        mLocalActivityManager.dispatchCreate(savedInstanceState);

        initView();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        base_rl = (RelativeLayout) getViewById(R.id.base_rl);
        game_rl = (RelativeLayout) getViewById(R.id.game_rl);
        // The embedded activity is started under the id "game", and its window's decor view
        // becomes a child of game_rl.
        View fv = mLocalActivityManager.startActivity("game", new Intent(this, AppActivity.class)).getDecorView();
        game_rl.addView(fv);
        // Inflated with base_rl only to obtain layout params, then added hidden. The view is kept
        // in a static field on MyApplication.
        MyApplication.ly_record_voice = getLayoutInflater().inflate(R.layout.ly_record_voice, base_rl, false);
        MyApplication.ly_record_voice.setVisibility(View.GONE);
        base_rl.addView(MyApplication.ly_record_voice);
        // The voice button: press to record, release to send, release after moving up off it to cancel.
        final View notice_ly = MyApplication.ly_record_voice.findViewById(R.id.notice_ly);
        MyApplication.ly_record_voice.findViewById(R.id.record_ly).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    notice_ly.setVisibility(View.VISIBLE);
                    GVoiceUtils.startRecord();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    notice_ly.setVisibility(View.GONE);
                    // getY is relative to the touched view, so a release above its top edge, such
                    // as y = -30, is negative and cancels. ACTION_CANCEL always cancels.
                    if (event.getAction() == MotionEvent.ACTION_UP && event.getY() >= 0) {
                        GVoiceUtils.finishRecord();
                    } else {
                        GVoiceUtils.cancelRecord();
                    }
                }
                // Returning true consumes ACTION_DOWN; without it the view would not receive the
                // following UP or CANCEL.
                return true;
            }
        });

        widthRatio = (MyApplication.getInstance().getScreenWidth()/(double)baseLiveWidth);
        heightRatio = (MyApplication.getInstance().getScreenHeight()/(double)baseLiveHeight);

        live_rl = (RelativeLayout) getViewById(R.id.live_rl);
        // The margin is set on the params object just installed, which avoids a second
        // setLayoutParams call.
        live_rl.setLayoutParams(new RelativeLayout.LayoutParams((int)(preLiveWidth*widthRatio), (int)(preLiveHeight*heightRatio)));
        ((RelativeLayout.LayoutParams)live_rl.getLayoutParams()).leftMargin = (int)(preLiveMarginLeft*widthRatio);
        // Tapping the window fades the zoom and close buttons in, or keeps them up if they are
        // already shown.
        live_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLiveButtonContainer();
            }
        });

        live_container_rl = (RelativeLayout) getViewById(R.id.live_container_rl);

        btn_container_rl = (RelativeLayout) getViewById(R.id.btn_container_rl);

        live_zoom_bt = (ImageView)getViewById(R.id.live_zoom_bt);
        live_zoom_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Zoom hides the window but leaves the RTMP session running. The game is
                        // told with "zoomLive,0", and a later startLive brings the window back.
                        isLiveZoomed = true;
                        live_rl.setVisibility(View.GONE);
                        live_sfv.setVisibility(View.GONE);

                        StringBuffer liveBuff = new StringBuffer();
                        liveBuff.append("zoomLive").append(",");
                        liveBuff.append(0);
                        Cocos2dxHelper.setStringForKey("getLiveData", liveBuff.toString());
                    }
                });
            }
        });

        live_close_bt = (ImageView)getViewById(R.id.live_close_bt);
        live_close_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags false, or both true, makes the button do nothing.
                if(isLiving && !isPlaying){
                    stopLive();
                } else if(!isLiving && isPlaying){
                    stopPlayLive();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLocalActivityManager.dispatchResume();
        // Restarts the push that onPause stopped; a session still preparing or connecting goes on
        // by itself.
        if(isLiving) {
            // The connecting flag is set only when startRtmpSession reports that the start was
            // accepted.
            if (isSessionReady && !isSessionStarted && !isConnecting && mLiveSession.startRtmpSession(streamAddress)) {
                handler.sendEmptyMessage(EVENT_RECORDER_CONNECTING);
            }
        } else  if(isPlaying){
            mVideoView.start();
        }
    }

    @Override
    protected void onPause() {
        if(isLiving) {
            if (isSessionStarted) {
                mLiveSession.stopRtmpSession();
                isSessionStarted = false;
            }
        }else  if(isPlaying){
            if(mVideoView != null){
                mVideoView.stopPlayback();
            }
        }
        mLocalActivityManager.dispatchPause(isFinishing());
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (isSessionStarted) {
            mLiveSession.stopRtmpSession();
            isSessionStarted = false;
        }
        if (isSessionReady) {
            mLiveSession.destroyRtmpSession();
            mLiveSession = null;
            mStateListener = null;
            isSessionReady = false;
        }
        mLocalActivityManager.dispatchDestroy(isFinishing());
        super.onDestroy();
    }

        /**
         * 开始直播
         *
         * @param startX
         * @param startY
         * @param width
         * @param height
         * @param startLiveCallBack
         */
    public void startLive(final int startX, final int startY, final int width, final int height, LiveCallBack startLiveCallBack){
        if (isLiving && !isLiveZoomed) {
            return;
        }

        // Hides any playback view so that it does not cover the new push window.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mVideoView != null) {
                    mVideoView.setVisibility(View.GONE);
                }
            }
        });

        if(isLiveZoomed){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    live_rl.setVisibility(View.VISIBLE);
                    live_sfv.setVisibility(View.VISIBLE);

                    isLiveZoomed = false;

                    StringBuffer liveBuff = new StringBuffer();
                    liveBuff.append("zoomOutLive").append(",");
                    liveBuff.append(0);
                    Cocos2dxHelper.setStringForKey("getLiveData", liveBuff.toString());
                }
            });

            return;
        }

        this.startLiveCallBack = startLiveCallBack;
        isLiving = true;
        isPlaying = false;
        // The stream key is built from the stored user id, and the same value is used as the push
        // address and as the play address reported to the game.
        String temp = "ddz_" + SPUtil.getCurrentUserId(GameActivity.this);
        streamAddress = "" + temp;
        playAddress = "" + temp;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                live_sfv = new SurfaceView(GameActivity.this);

                // Media-overlay Z order places this surface above other surfaces in the window,
                // such as the game's, while keeping it below the window's normal views.
                live_sfv.setZOrderMediaOverlay(true);

                RelativeLayout.LayoutParams surfaceLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                // The inset is a twentieth of the window width. Example: with a ratio of 2.0, 546
                // / 20 = 27.3, truncated to 27 pixels on each side.
                int margin = (int) ((preLiveWidth*widthRatio)/20.0);
                surfaceLayoutParams.setMargins(margin, margin, margin, margin);

                live_sfv.setLayoutParams(surfaceLayoutParams);
                live_container_rl.addView(live_sfv, 0);


                // The listener must exist before initRTMPSession hands it to the new session.
                initStateListener();
                initRTMPSession(live_sfv.getHolder());

                live_rl.setVisibility(View.VISIBLE);
                if(hideLiveBtnTimer != null){
                    hideLiveBtnTimer.cancel();
                    hideLiveBtnTimer = null;
                }
                // Hides the buttons after 2000 ms. hideLiveButtonContainer posts its view work to
                // the UI thread, which is how this Timer thread gets at the views.
                hideLiveBtnTimer = new Timer();
                hideLiveBtnTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        hideLiveButtonContainer();

                        hideLiveBtnTimer.cancel();
                        hideLiveBtnTimer = null;
                    }
                }, 2000);
            }
        });
    }

    /**
     * 停止直播
     */
    public void stopLive() {
        // Sends the stop to the handler first, then removes the surface on the UI thread.
        // Whichever path runs, the game gets "stopLive,0".
        try {
            if(isLiving){
                // The handler stops a connect or restart in progress too.
                handler.sendEmptyMessage(EVENT_STOP_STREAMING);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // isLiving is cleared only when a surface was actually present to remove.
                        if(live_sfv != null){
                            live_container_rl.removeView(live_sfv);
                            live_sfv = null;

                            // Clearing the animation and setting alpha to 0 keeps the buttons
                            // invisible the next time the window appears.
                            btn_container_rl.clearAnimation();
                            btn_container_rl.setAlpha(0);
                            live_rl.setVisibility(View.GONE);

                            StringBuffer liveBuff = new StringBuffer();
                            liveBuff.append("stopLive");
                            liveBuff.append(",").append(0);
                            Cocos2dxHelper.setStringForKey("getLiveData",liveBuff.toString());

                            isLiving = false;
                        }
                    }
                });
            } else {
                StringBuffer liveBuff = new StringBuffer();
                liveBuff.append("stopLive");
                liveBuff.append(",").append(0);
                Cocos2dxHelper.setStringForKey("getLiveData",liveBuff.toString());
                isLiving = false;
            }
        } catch (Exception e){
            Log.e(TAG, e.getLocalizedMessage());

            StringBuffer liveBuff = new StringBuffer();
            liveBuff.append("stopLive");
            liveBuff.append(",").append(0);
            liveBuff.append(",").append("停止直播错误");
            // The exception path reports under getStartLiveData, with a third field carrying the
            // error text.
            Cocos2dxHelper.setStringForKey("getStartLiveData",liveBuff.toString());
        }
    }

    /**
     * The listener is built once and reused for every session until onDestroy drops it. Its
     * callbacks mostly change state by messaging the handler.
     */
    private void initStateListener() {
        if (mStateListener == null) {
            mStateListener = new SessionStateListener() {
                @Override
                public void onSessionPrepared(int code) {
                    // A code of 0 means the prepare succeeded. The ready flag is set through a
                    // queued message, so startRtmpSession below runs before isSessionReady becomes
                    // true.
                    if (code == 0 && handler != null) {
                        handler.sendEmptyMessage(EVENT_SESSION_PREPARED);
                        int realWidth = mLiveSession.getAdaptedVideoWidth();
                        int realHeight = mLiveSession.getAdaptedVideoHeight();
                        // Example: if 640x480 was requested and the session adapted to 640x360,
                        // the fields become 640x360 and the preview is refitted to that size.
                        if (realHeight != mVideoHeight || realWidth != mVideoWidth) {
                            mVideoHeight = realHeight;
                            mVideoWidth = realWidth;
                            handler.sendEmptyMessage(EVENT_RESIZE_CAMERA_PREVIEW);
                        }
                        mLiveSession.enableDefaultBeautyEffect(true);
                        mLiveSession.setBeautyEffectLevel(1.0f, 1.0f, 0.0f);
                        if (mLiveSession.startRtmpSession(streamAddress)) {
                            handler.sendEmptyMessage(EVENT_RECORDER_CONNECTING);
                        }
                    }
                }

                @Override
                public void onSessionStarted(int code) {
                    // On success the game receives "startLive,0,<playAddress>,<decodeType>". On
                    // failure only an error dialog and a log entry appear.
                    if (code == 0) {
                        handler.sendEmptyMessage(EVENT_RECORDER_STARTED);

                        if(startLiveCallBack != null){
                            StringBuffer liveBuff = new StringBuffer();
                            liveBuff.append("startLive").append(",");
                            liveBuff.append("0").append(",");
                            liveBuff.append(playAddress).append(",");
                            liveBuff.append(decodeType);
                            Cocos2dxHelper.setStringForKey("getLiveData",liveBuff.toString());
                        }
                    } else {
                        PublicViews.ShowErrorDialog(GameActivity.this, "开启直播失败");
                        Log.e(TAG, "开启直播失败,Starting Streaming failed!");
                    }
                }

                @Override
                public void onSessionStopped(int code) {
                    if (code == 0) {
                        // After a restart-driven stop, the push starts again directly.
                        // isConnecting stays true until the next onSessionStarted clears it.
                        if (needRestartAfterStopped && isSessionReady) {
                            mLiveSession.startRtmpSession(streamAddress);
                        }else {
                            handler.sendEmptyMessage(EVENT_RECORDER_STOPPED);
                        }
                        mLiveSession.enableDefaultBeautyEffect(false);
                    } else {
                        Log.e(TAG, "Stopping Streaming failed!");
                    }
                }

                @Override
                public void onSessionError(int code) {
                    String errorMsg = null;
                    switch (code) {
                        case -4:
                            errorMsg = "摄像头或MIC打开失败！请确认您已开启相关硬件使用权限！";
                            Log.e(TAG, "Error occurred while opening MIC!");
                            break;
                        case -5:
                            errorMsg = "摄像头或MIC打开失败！请确认您已开启相关硬件使用权限！";
                            Log.e(TAG, "Error occurred while opening Camera!");
                            break;
                        case -3:
                            errorMsg = "断开连接异常";
                            Log.e(TAG, "Error occurred while disconnecting from server!");
                            // A failed disconnect is treated as a stop, so the connecting and
                            // started flags are cleared.
                            isConnecting = false;
                            if (handler != null) {
                                handler.sendEmptyMessage(EVENT_RECORDER_STOPPED);
                            }
                            break;
                        case -1:
                            errorMsg = "直播初始化异常";
                            Log.e(TAG, "Error occurred while preparing recorder!");
                            onPrepareFailed();
                            break;
                        case -2:
                            Log.e(TAG, "Error occurred while connecting to server!");
                            if (handler != null) {
                                errorMsg = "连接服务器失败，正在重试！";
                                // The reconnect is retried after 2000 ms. EVENT_STOP_STREAMING
                                // removes it while it is still pending.
                                handler.sendEmptyMessageDelayed(EVENT_RECONNECT_SERVER, 2000);
                            }
                            break;
                        default:
                            errorMsg = onStreamingError(code);
                            break;
                    }

                    StringBuffer liveBuff = new StringBuffer();
                    liveBuff.append("startLive").append(",");
                    liveBuff.append("1").append(",");
                    liveBuff.append(errorMsg);
                    Cocos2dxHelper.setStringForKey("getLiveData", liveBuff.toString());
                }
            };
        }
    }

    /**
     * Destroys any earlier session, then builds a new one with the current size, frame rate and
     * bitrate. It binds the preview surface and prepares the session asynchronously, which leads
     * to onSessionPrepared.
     */
    private void initRTMPSession(SurfaceHolder sh) {
        Log.d(TAG, "Calling initRTMPSession...");
        // The session of an earlier live is released before a new one takes the camera.
        if (mLiveSession != null) {
            mLiveSession.destroyRtmpSession();
            isSessionReady = false;
        }
        // JELLY_BEAN_MR2 is API level 18. Devices at or above it get the hardware-encoding
        // session, and older ones get the software one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mLiveSession = new LiveSessionHW(this, mVideoWidth, mVideoHeight, mFrameRate, mBitrate, 1);
            decodeType = "0";
        } else {
            mLiveSession = new LiveSessionSW(this, mVideoWidth, mVideoHeight, mFrameRate, mBitrate, 1);
            decodeType = "1";
        }
        mLiveSession.setStateListener(mStateListener);
        mLiveSession.setAudioEnabled(true);
        mLiveSession.setVideoEnabled(true);

        mLiveSession.bindPreviewDisplay(sh);
        mLiveSession.prepareSessionAsync();
    }

    /**
     * Only clears readiness, so the guarded calls in onResume and the handler skip the session
     * afterwards.
     */
    private void onPrepareFailed() {
        isSessionReady = false;
    }

    /**
     * 处理推流错误
     * @param errno
     * @return
     */
    private String onStreamingError(int errno) {
        String errorMsg;
        switch (errno) {
            case -104:
            case -32:
                errorMsg = "因服务器异常，当前直播已经中断！正在尝试重新推流...";
                if (handler != null) {
                    handler.sendEmptyMessage(EVENT_RESTART_STREAMING);
                }
                break;
            case -35:
                Log.i(TAG, "Weak connection...");
                errorMsg = "当前网络不稳定，请检查网络信号！";
                // Example: four weak-connection errors only report the message. The fifth resets
                // the count to 0 and restarts.
                ++mWeakConnectionHintCount;
                if (handler != null && mWeakConnectionHintCount>=5) {
                    mWeakConnectionHintCount = 0;
                    handler.sendEmptyMessage(EVENT_RESTART_STREAMING);
                }
                break;
            case -110:
                Log.i(TAG, "Timeout when streaming...");
                errorMsg = "连接超时，请检查当前网络是否畅通！我们正在努力重连...";
                if (handler != null) {
                    handler.sendEmptyMessage(EVENT_RESTART_STREAMING);
                }
                break;
            default:
                Log.i(TAG, "Unknown error when streaming...");
                errorMsg = "未知错误，当前直播已经中断！正在重试！";
                if (handler != null) {
                    // Unknown errors restart after a 1000 ms delay instead of at once.
                    handler.sendEmptyMessageDelayed(EVENT_RESTART_STREAMING, 1000);
                }
                break;
        }
        return errorMsg;
    }

    /**
     * Sizes the preview to the largest rectangle that has the video's aspect ratio and fits inside
     * the root view.
     */
    private void fitPreviewToParentByResolution(SurfaceHolder holder, int videoWidth, int videoHeight) {
        // use the root view size as the available area
        int parentHeight = getWindow().getDecorView().getRootView().getHeight();
        int parentWidth = getWindow().getDecorView().getRootView().getWidth();
        // get orientation
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Swaps width and height without a temporary variable, so in portrait 640x480 becomes
            // 480x640.
            videoWidth = videoWidth ^ videoHeight;
            videoHeight = videoWidth ^ videoHeight;
            videoWidth = videoWidth ^ videoHeight;
        }
        // scale
        int lastHeight, lastWidth;
        // video is relatively wider than parent: fit to parent width
        if (videoWidth * parentHeight > videoHeight * parentWidth) {
            // Example: for a 1920x1080 parent and 640x480 video, 691,200 is not greater than
            // 921,600. The else branch gives 1080 high and 640 * 1080 / 480 = 1440 wide, with
            // integer division truncating.
            lastHeight = videoHeight * parentWidth / videoWidth;
            lastWidth = parentWidth;
        } else {
            lastHeight = parentHeight;
            lastWidth = videoWidth * parentHeight / videoHeight;
        }
        holder.setFixedSize(lastWidth, lastHeight);
    }

    /**
     * Created during field initialisation while the activity is constructed on the main thread.
     * Every case below therefore runs on the main thread, one message at a time.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EVENT_SESSION_PREPARED:
                    isSessionReady = true;
                    break;
                case EVENT_RECORDER_CONNECTING:
                    isConnecting = true;
                    break;
                case EVENT_RECORDER_STARTED:
                    Log.i(TAG, "Starting Streaming succeeded!");
                    isSessionStarted = true;
                    needRestartAfterStopped = false;
                    isConnecting = false;
                    break;
                case EVENT_RECORDER_STOPPED:
                    Log.i(TAG, "Stopping Streaming succeeded!");
                    isSessionStarted = false;
                    needRestartAfterStopped = false;
                    isConnecting = false;
                    break;
                case EVENT_RESTART_STREAMING:
                    // A restart is ignored while a connect is in progress. Otherwise it stops the
                    // session, and onSessionStopped starts it again because
                    // needRestartAfterStopped is set.
                    if (!isConnecting) {
                        Log.i(TAG, "Restarting session...");
                        isConnecting = true;
                        needRestartAfterStopped = true;
                        if (isSessionReady) {
                            mLiveSession.stopRtmpSession();
                        }
                        handler.sendEmptyMessage(EVENT_RECORDER_CONNECTING);
                    }
                    break;
                case EVENT_STOP_STREAMING:
                    // A stop while connecting or restarting also drops the restart and any
                    // reconnect still to come.
                    Log.i(TAG, "Stopping current session...");
                    needRestartAfterStopped = false;
                    handler.removeMessages(EVENT_RECONNECT_SERVER);
                    handler.removeMessages(EVENT_RESTART_STREAMING);
                    if (isSessionReady) {
                        mLiveSession.stopRtmpSession();
                    }
                    // Marks the stream stopped at once instead of waiting for the onSessionStopped
                    // callback.
                    handler.sendEmptyMessage(EVENT_RECORDER_STOPPED);
                    break;
                case EVENT_RECONNECT_SERVER:
                    Log.i(TAG, "Reconnecting to server...");
                    if (isSessionReady) {
                        // The start result is only logged; the connecting flag is set either way.
                        boolean resultRTMPSt = mLiveSession.startRtmpSession(streamAddress);
                        Log.i(TAG, "startRtmpSession=" + resultRTMPSt);
                    }
                    handler.sendEmptyMessage(EVENT_RECORDER_CONNECTING);
                    break;
                case EVENT_RESIZE_CAMERA_PREVIEW:
                    // Needs live_sfv to still exist, so it depends on the window not having been
                    // removed since the prepare.
                    fitPreviewToParentByResolution(live_sfv.getHolder(), mVideoWidth, mVideoHeight);
                    break;
                case EVENT_START_LIVE:
                    boolean resultRtmpSt = mLiveSession.startRtmpSession(streamAddress);
                    if (resultRtmpSt) {
                        handler.sendEmptyMessage(EVENT_RECORDER_CONNECTING);
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 开始播放直播
     *
     * @param startX
     * @param startY
     * @param width
     * @param height
     * @param playAddress
     * @param decodeType
     * @param liveCallBack
     */
    public void playLive(final int startX, final int startY, final int width, final int height, final String playAddress, final String decodeType, LiveCallBack liveCallBack){
       if(isPlaying || isLiving){
           return;
       }

       runOnUiThread(new Runnable() {
           @Override
           public void run() {
               if(live_sfv != null){
                   live_sfv.setVisibility(View.GONE);
               }
               try {
                   // The previous player is removed instead of being reused, so every call starts
                   // from a new view.
                   if(mVideoView != null){
                       live_container_rl.removeView(mVideoView);
                       mVideoView = null;
                   }

                   live_zoom_bt.setVisibility(View.GONE);

                   BVideoView.setAK("");

                   // Resets the window geometry to the same size and margin initView sets.
                   RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)(preLiveWidth*widthRatio), (int)(preLiveHeight*heightRatio));
                   layoutParams.leftMargin = (int)(preLiveMarginLeft*widthRatio);
                   live_rl.setLayoutParams(layoutParams);

                   mVideoView = new BVideoView(GameActivity.this);

                   int margin = (int) ((preLiveWidth*widthRatio)/20.0);
                   RelativeLayout.LayoutParams surfaceLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                   surfaceLayoutParams.setMargins(margin, margin, margin, margin);

                   mVideoView.setLayoutParams(surfaceLayoutParams);
                   live_container_rl.addView(mVideoView, 0);

                   live_rl.setVisibility(View.VISIBLE);

                   mVideoView.setOnPreparedListener(new BVideoView.OnPreparedListener() {
                       @Override
                       public void onPrepared() {
                       }
                   });

                   mVideoView.setOnCompletionListener(new BVideoView.OnCompletionListener() {
                       @Override
                       public void onCompletion() {
                       }
                   });

                   mVideoView.setOnErrorListener(new BVideoView.OnErrorListener() {
                       @Override
                       public boolean onError(int what, int extra) {
                           return false;
                       }
                   });

                   mVideoView.setOnInfoListener(new BVideoView.OnInfoListener() {
                       @Override
                       public boolean onInfo(int what, int extra) {
                           return false;
                       }
                   });

                   mVideoView.setDecodeMode(1);
                   mVideoView.setVideoPath(playAddress);
                   mVideoView.showCacheInfo(true);
                   mVideoView.start();
                   // The flags change only after start returns without throwing. A failed start
                   // therefore leaves both false.
                   isPlaying = true;
                   isLiving = false;

                   StringBuffer liveBuff = new StringBuffer();
                   liveBuff.append("playLive").append(",");
                   liveBuff.append("0");
                   Cocos2dxHelper.setStringForKey("getLiveData", liveBuff.toString());
               } catch (Exception e){
                   Log.e(TAG, e.getLocalizedMessage());

                   StringBuffer liveBuff = new StringBuffer();
                   liveBuff.append("playLive").append(",");
                   liveBuff.append("1").append(",");
                   liveBuff.append("播放视频错误");
                   Cocos2dxHelper.setStringForKey("getLiveData", liveBuff.toString());
               }
           }
       });
    }

    /**
     * Stops playback on the calling thread, then hides the player and the buttons on the UI
     * thread. The player stays attached until the next playLive removes it.
     */
    public void stopPlayLive(){
        try {
            if(isPlaying){
                mVideoView.stopPlayback();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(mVideoView != null){
                            mVideoView.setVisibility(View.GONE);
                            btn_container_rl.clearAnimation();
                            btn_container_rl.setAlpha(0);
                            live_rl.setVisibility(View.GONE);
                            StringBuffer liveBuff = new StringBuffer();
                            liveBuff.append("stopPlayLive").append(",");
                            liveBuff.append("0");
                            Cocos2dxHelper.setStringForKey("getLiveData", liveBuff.toString());
                            // isPlaying is cleared only if a player view exists at that point.
                            isPlaying = false;
                        }
                    }
                });
            } else {
                StringBuffer liveBuff = new StringBuffer();
                liveBuff.append("stopPlayLive").append(",");
                liveBuff.append("0");
                Cocos2dxHelper.setStringForKey("getLiveData", liveBuff.toString());
                isPlaying = false;
            }
        } catch (Exception e){
            Log.e(TAG, e.getLocalizedMessage());

            StringBuffer liveBuff = new StringBuffer();
            // Failures here are reported with the "playLive" tag and status 1, not with
            // "stopPlayLive".
            liveBuff.append("playLive").append(",");
            liveBuff.append("1").append(",");
            liveBuff.append("停止播放视频错误");
            Cocos2dxHelper.setStringForKey("getLiveData", liveBuff.toString());
        }
    }

    /**
     * When the buttons are already up, it cancels any fade-out in progress, marks that fade as
     * interrupted and restarts the 2000 ms hide timer. Otherwise it fades them in over 500 ms and
     * schedules the hide only after that fade ends.
     */
    private void showLiveButtonContainer(){
        if(isLiveBtnShowed){
            isLiveBtnHideInterrupt = true;
            btn_container_rl.clearAnimation();
            btn_container_rl.setAlpha(1);
            if(hideLiveBtnTimer != null){
                hideLiveBtnTimer.cancel();
                hideLiveBtnTimer = null;
            }
            hideLiveBtnTimer = new Timer();
            hideLiveBtnTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    hideLiveButtonContainer();

                    hideLiveBtnTimer.cancel();
                    hideLiveBtnTimer = null;
                }
            }, 2000);
        } else{
            AnimationSet animationSet = new AnimationSet(true);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(500);
            alphaAnimation.setFillAfter(true);
            animationSet.addAnimation(alphaAnimation);
            btn_container_rl.startAnimation(animationSet);
            btn_container_rl.postDelayed(new Runnable() {
                @Override
                public void run() {
                    btn_container_rl.setVisibility(View.VISIBLE);
                    if(hideLiveBtnTimer != null){
                        hideLiveBtnTimer.cancel();
                        hideLiveBtnTimer = null;
                    }
                    hideLiveBtnTimer = new Timer();
                    hideLiveBtnTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            hideLiveButtonContainer();

                            hideLiveBtnTimer.cancel();
                            hideLiveBtnTimer = null;
                        }
                    }, 2000);
                }
            }, 500);
        }
        // Set immediately, so a second tap during the 500 ms fade-in takes the already-shown
        // branch.
        isLiveBtnShowed = true;
    }

    /**
     * Fades the buttons out over 1000 ms, then sets them to GONE unless a tap interrupted the
     * fade. An interruption is used up by one hide.
     */
    private void hideLiveButtonContainer(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AnimationSet animationSet = new AnimationSet(true);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setDuration(1000);
                alphaAnimation.setFillAfter(true);
                animationSet.addAnimation(alphaAnimation);
                btn_container_rl.startAnimation(animationSet);

                btn_container_rl.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(!isLiveBtnHideInterrupt) {
                            btn_container_rl.setVisibility(View.GONE);
                            isLiveBtnShowed = false;
                        } else {
                            isLiveBtnHideInterrupt = false;
                        }
                    }
                }, 1000);
            }
        });
    }

    /**
     * startLive stores an implementation, and only whether it is null affects onSessionStarted.
     */
    public interface LiveCallBack {
        void onSuccess(String success);
        void onError(String message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,Intent data) {
        if (requestCode == REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                // 处理返回值
                if ("success".equals(result)) {
                    String rechargeamount = SPUtil.getString(GameActivity.this, "rechargeamount");
                    // A success reading becomes a recharge success only when a stored recharge
                    // amount exists; otherwise the game is told the recharge failed.
                    if (rechargeamount != null) {
                        LuaJavaBridgeTest.rechargeSuccess();
                    } else {
                        LuaJavaBridgeTest.rechargeFail();
                    }
                } else if ("cancel".equals(result)) {
                    ToastUtil.showBaseToast(GameActivity.this, "充值取消");
                    LuaJavaBridgeTest.rechargeFail();
                } else {
                    ToastUtil.showBaseToast(GameActivity.this, "充值失败");
                    LuaJavaBridgeTest.rechargeFail();

                }
                // The stored amount is reset to "0" after every OK payment result, whatever its
                // outcome.
                SPUtil.setString(GameActivity.this, "rechargeamount", "0");
            }
        }
        // The QQ login request is handed to the Tencent SDK with the shared login listener.
        if(requestCode == DouyouConstants.QQ_LOGIN_REQUEST_CODE){
            Tencent.onActivityResultData(requestCode, resultCode, data, PublicViews.loginListener);
        }

        // Every request code is passed on, so the SSO handler filters its own requests.
        if(PublicViews.mSsoHandler !=null){
            PublicViews.mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

    }

    /**
     * 获取金币数量
     */
    private void GetCoinAmount() {
        PublicViews.ShowLoading(GameActivity.this);
        String name = SPUtil.getString(MyApplication.gameActivity, SPUtil.SP_USERNAME);
        String pass = SPUtil.getString(MyApplication.gameActivity, SPUtil.SP_PASSWORD);


    }
}

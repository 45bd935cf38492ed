/*
 * Lazily created singleton that holds the voice engine and a flag recording whether its setup
 * succeeded. GVoiceUtils calls initGvoice from setUp, then uses getVoiceEngine and isEngineInit.
 * initGvoice runs init, SetAppInfo and Init in that order and stops at the first nonzero code. It
 * sets bEngineInit only when all three succeed, so a failed attempt can be retried by calling it
 * again.
 */
package com.app.code.utils;

import android.app.Activity;
import android.content.Context;

import com.tencent.gcloud.voice.GCloudVoiceEngine;

public class GvoiceManager {
	//region Fields
	private static String appID = "YOUR_APP_ID";//游戏授权码
	private static String appKey = "YOUR_APP_KEY";//游戏授权密钥
	private static String openID = "sample_player";//用户身份识别ID，一个ID对应一个用户身份，用以区分不同的用户
	private static GCloudVoiceEngine mVoiceEngine = null;
	private Activity mActivity;
	private boolean bEngineInit = false;
	private Context mContext;
	/**
	 * volatile makes the double-checked locking in getInstance publish a fully constructed
	 * instance to other threads.
	 */
	private static volatile GvoiceManager gvoiceManager = null;
	//endregion


	//region Constructions
	private GvoiceManager() {
		bEngineInit = false;
	}
	//endregion

	//region Methods
	//region Create instance methods
	/**
	 * 该类为单例设计模式
	 *
	 * @return GvoiceManager
	 */
	public static GvoiceManager getInstance() {
		if (gvoiceManager == null) {
			synchronized (GvoiceManager.class) {
				if (gvoiceManager == null) {
					gvoiceManager = new GvoiceManager();
				}
			}
		}

		return gvoiceManager;
	}

	//endregion

	//region Public methods
	/**
	 * 初始化过程 只有待bEngineInit == false的时候才是初始化
	 *
	 * @param activity 主Activity
	 * @return 初始化结果 0表示成功
	 */
	public int initGvoice(Activity activity) {

		// When already initialized, none of the steps run and the call returns 0.
		int ret = 0;

		if (!bEngineInit) {
			//1、判断初始化参数
			if (activity == null) {
				ret = -1;
			} else {
				//申请必要的资源
				mActivity = activity;
				mContext = activity.getApplicationContext();
				mVoiceEngine = GCloudVoiceEngine.getInstance();
				if (mVoiceEngine == null) {
					// A null engine returns 4106 and leaves bEngineInit false.
					ret = 4106;
				} else {
					//2、引擎初始化
					mVoiceEngine.init(mContext, mActivity);

					//3、设置AppInfo信息
					ret = mVoiceEngine.SetAppInfo(appID, appKey, openID);
					if (ret != 0) {
						String msgStr = "SetAppInfo 遇到错误，Error code: " + ret;
					} else {
						//4、初始化SDK
						ret = mVoiceEngine.Init();
						if (ret != 0) {
							String msgStr = "GCloudVoiceEngine 初始化遇到错误，Error code: " + ret;
						} else {
							bEngineInit = true;
						}
					}
				}
			}
		}

		return ret;
	}

	public GCloudVoiceEngine getVoiceEngine() {
		return mVoiceEngine;
	}

	public boolean isEngineInit() {
		return bEngineInit;
	}
	//endregion
	//endregion
}

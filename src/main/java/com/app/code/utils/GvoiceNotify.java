/*
 * Turns GVoice callbacks into messages on the given Handler, so they are handled on that handler's
 * thread. Each callback posts its own message code. The key and upload callbacks carry the result
 * code in arg1, and upload also puts the file id in a Bundle under "fileId". Download and playback
 * post empty messages.
 */
package com.app.code.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.gcloud.voice.IGCloudVoiceNotify;

import org.cocos2dx.lua.AppActivity;

/**
 * 把 GVoice 的回调转成 GVoiceUtils.MsgHandler 处理的消息
 */
public class GvoiceNotify implements IGCloudVoiceNotify {

	private final Handler handler;

	public GvoiceNotify(AppActivity activity, Handler handler) {
		this.handler = handler;
	}

	@Override
	public void OnApplyMessageKey(int code) {
		handler.sendMessage(handler.obtainMessage(1006, code, 0));
	}

	@Override
	public void OnUploadFile(int code, String filePath, String fileID) {
		Message msg = handler.obtainMessage(1003, code, 0);
		Bundle data = new Bundle();
		data.putString("fileId", fileID);
		msg.setData(data);
		handler.sendMessage(msg);
	}

	@Override
	public void OnDownloadFile(int code, String filePath, String fileID) {
		handler.sendEmptyMessage(1004);
	}

	@Override
	public void OnPlayRecordedFile(int code, String filePath) {
		handler.sendEmptyMessage(1005);
	}
}

/* Stand-in for the GCloud voice SDK's completion callbacks (a voice service, not rebuilt). */
package com.tencent.gcloud.voice;

public interface IGCloudVoiceNotify {
	void OnApplyMessageKey(int code);

	void OnUploadFile(int code, String filePath, String fileID);

	void OnDownloadFile(int code, String filePath, String fileID);

	void OnPlayRecordedFile(int code, String filePath);
}

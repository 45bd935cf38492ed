/*
 * Records mono 16-bit PCM from the microphone at 11025 Hz on a background thread, shows a level
 * image while recording, and saves the capture as a WAV file. record() starts the thread, which
 * keeps all samples in memory until stop() or cutDownAndUpLoad() clears the volatile isRecording
 * flag. The thread then writes a 44-byte header from getWavHeader followed by the samples. All UI
 * updates go through MyApplication.gameActivity's UI thread, so that activity must exist before
 * recording starts. Only the cutDownAndUpLoad path leads to the finish callback.
 */
package com.app.code.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.app.code.MyApplication;
import com.app.code.activity.gamehall.R;
import com.app.code.util.SPUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class VoiceRecorderView extends LinearLayout {

	// 采样率
	private static final int sampleRate = 11025;
	// 录音文件
	private File mVecordFile = null;
	// 录音输入通道
	private static final int channelConfiguration = AudioFormat.CHANNEL_IN_MONO;
	// 录音格式
	private static final int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
	// 录音状态(true:正在录音，false:停止录音)
	private volatile boolean isRecording;

	private OnRecordFinishListener mOnRecordFinishListener;// 录音完毕监听

	private static final String TAG = "-----录音控件-----";

	/**
	 * Holds only the most recently started recording thread; nothing joins it.
	 */
	private Thread thread;

	/**
	 * Minimum size from AudioRecord.getMinBufferSize for 11025 Hz mono 16-bit; it serves both as
	 * the AudioRecord's internal buffer size and as the chunk size of each read.
	 */
	private int bufferSizeInBytes;
	/**
	 * Reset to 0 by record and set to 1 by cutDownAndUpLoad; the thread checks it once, after the
	 * loop ends, to decide whether to call the listener.
	 */
	private int isUpload;
	private Context context;
	public ImageView volume_iv;

	public interface OnRecordFinishListener {// 自定义录音完毕监听接口
		/** 录音完毕后回调此函数 */
		public void onRecordFinish();
	}

	public VoiceRecorderView(Context context) {
		this(context, null);
	}

	public VoiceRecorderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public VoiceRecorderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		// Inflate the layout
		LayoutInflater.from(context).inflate(R.layout.voice_recorder_view,
				this);
		volume_iv = (ImageView) findViewById(R.id.volume_iv);

		// 获得缓冲区字节大小
		bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRate,
				channelConfiguration, audioEncoding);
		Log.i(TAG, "bufferSizeInBytes=" + bufferSizeInBytes);
		isRecording = false;
		
	}

	/**
	 * Each call starts a new thread and overwrites the thread field. The loop runs until stop()
	 * clears isRecording; the recording is then written to the file as WAV, and after
	 * cutDownAndUpLoad() the listener is told.
	 */
	public void record(OnRecordFinishListener mOnRecordFinishListener) {
		Log.d(TAG, "开始录制");
		isUpload = 0;
		// The thread reads the parameter, which shadows this field, so each recording notifies the
		// listener passed for that call.
		this.mOnRecordFinishListener = mOnRecordFinishListener;
		// Set before the thread starts so its loop does not exit at once.
		isRecording = true;// 设置录音状态为true

		thread = new Thread(new Runnable() {

			@Override
			public void run() {
				Log.d(TAG, "创建录制线程");
				// Runs on the recording thread before capture; if creation fails, mVecordFile
				// keeps its earlier value.
				createRecordFile();
				OutputStream outputStream = null;
				ByteArrayOutputStream ms = null;
				AudioRecord audioRecord = null;
				try {
					// 创建AudioRecord对象
					audioRecord = new AudioRecord(
							MediaRecorder.AudioSource.MIC, sampleRate,
							channelConfiguration, audioEncoding,
							bufferSizeInBytes);

					audioRecord.startRecording();// 开始录音
					// while循环持续写入录音数据到内存流中
					ms = new ByteArrayOutputStream();
					byte[] buffer = new byte[bufferSizeInBytes];

					while (isRecording) {
						
						int bufferReadResult = audioRecord.read(
								buffer, 0, bufferSizeInBytes);

						// read can return zero or a negative error code, so only positive counts
						// are appended to the stream.
						if (bufferReadResult > 0) {
							Log.d(TAG, "写入录音大小：" + bufferReadResult);
							ms.write(buffer, 0, bufferReadResult);
						}
						
						// Sums squares of every signed byte in the buffer, so each term is at most
						// 128*128 = 16384.
						long v = 0;
						// 将 buffer 内容取出，进行平方和运算
						for (int j = 0; j < buffer.length; j++) {
							v += buffer[j] * buffer[j];
						}
						// 平方和除以数据总长度，得到音量大小。
						double mean = v / (double) bufferReadResult;
						// Maps the mean to a level. For example, a mean of 1000 gives 10*3-30 = 0
						// (sound1), and 10000 gives 10 (sound5); a mean below 1000 gives a
						// negative level.
						final double volume = 10 * Math.log10(mean) - 30;
						// 音量动画
						MyApplication.gameActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Bands are 2 wide over [0,10]; a level outside that range leaves
								// the previous image in place.
								if (volume >= 0 && volume < 2) {
									volume_iv
											.setBackgroundResource(
													R.drawable.sound1);
								} else if (volume >= 2 && volume < 4) {
									volume_iv
											.setBackgroundResource(
													R.drawable.sound2);
								} else if (volume >= 4 && volume < 6) {
									volume_iv
											.setBackgroundResource(
													R.drawable.sound3);
								} else if (volume >= 6 && volume < 8) {
									volume_iv
											.setBackgroundResource(
													R.drawable.sound4);
								} else if (volume >= 8 && volume <= 10) {
									volume_iv
											.setBackgroundResource(
													R.drawable.sound5);
								}
							}
						});
					}
					Log.i(TAG, "stop recording,file=" + mVecordFile.getAbsolutePath());
					outputStream = new FileOutputStream(mVecordFile);
					// The header's length fields come from ms.size(), so they match exactly the
					// bytes written after it.
					outputStream.write(getWavHeader(ms.size()));
					ms.writeTo(outputStream);
					// Runs on the recording thread after the samples are written, but before the
					// finally block closes the file stream.
					if (isUpload == 1 && mOnRecordFinishListener != null) {
						mOnRecordFinishListener.onRecordFinish();
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// Also runs after an IOException, so the microphone is always stopped and
					// released once the AudioRecord exists.
					if (audioRecord != null) {
						audioRecord.stop();// 录音停止
						audioRecord.release();
					}
					// 关闭流
					if (outputStream != null) {
						try {
							outputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (ms != null) {
						try {
							ms.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					// 线程中断
					Thread.currentThread().interrupt();
				}
			}
		});

		thread.start();// 启动录音线程
	}

	/**
	 * 结束本次录音
	 */
	public void cutDownAndUpLoad() {
		// Set before stop() so that, when the loop ends, the thread sees 1 and calls the listener.
		isUpload = 1;
		stop();
	}

	/**
	 * 结束录音
	 */
	public void stop() {
		try {
			// Ends the loop only after the current read returns. The file is then written on the
			// recording thread, so this method returns before the file is ready.
			isRecording = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		MyApplication.gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				volume_iv.setBackgroundResource(R.drawable.sound0);
			}
		});
	}

	/**
	 * @Title: createRecordFile
	 * @Description: 创建录音文件
	 */
	private void createRecordFile() {
		// The directory is created on first use if it does not exist.
		File vecordDir = new File(Environment.getExternalStorageDirectory() +"/"+ "168MJ/RecordVoice/");
		if (!vecordDir.exists()) {
			vecordDir.mkdirs();
		}
		try {
			// createTempFile inserts a generated part between prefix and suffix, so each recording
			// gets a new file; its path is saved under the key RecordVoicePath.
			mVecordFile = File.createTempFile("recording", ".wav", vecordDir);
			Log.d(TAG, mVecordFile.getAbsolutePath());
			SPUtil.setString(MyApplication.gameActivity, "RecordVoicePath", mVecordFile.getAbsolutePath());
		} catch (IOException e) {
			MyApplication.gameActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(context, "创建录音文件失败", Toast.LENGTH_SHORT)
							.show();
				}
			});
		}
	}

	/**
	 * @Title: getWavHeader
	 * @Description: 获取wav文件头信息
	 * @param totalAudioLen
	 */
	public byte[] getWavHeader(long totalAudioLen) {
		int mChannels = 1;
		// The RIFF size counts everything after its own 8 bytes: the 36 remaining header bytes
		// plus the data.
		long totalDataLen = totalAudioLen + 36;
		long longSampleRate = sampleRate;
		// 16 bits * 11025 Hz * 1 channel / 8 = 22050 bytes per second, stored low byte first as
		// 0x22, 0x56, 0, 0.
		long byteRate = 16 * sampleRate * mChannels / 8;
		byte[] header = new byte[44];
		header[0] = 'R'; // RIFF
		header[1] = 'I';
		header[2] = 'F';
		header[3] = 'F';
		// Multi-byte fields are little-endian, low byte first; the shifts keep only the low 32
		// bits of each length.
		header[4] = (byte) (totalDataLen & 0xff); // 数据包大小
		header[5] = (byte) ((totalDataLen >> 8) & 0xff);
		header[6] = (byte) ((totalDataLen >> 16) & 0xff);
		header[7] = (byte) ((totalDataLen >> 24) & 0xff);
		header[8] = 'W'; // WAVE
		header[9] = 'A';
		header[10] = 'V';
		header[11] = 'E';
		header[12] = 'f'; // 'fmt '
		header[13] = 'm';
		header[14] = 't';
		header[15] = ' ';
		header[16] = 16; // 过渡字节
		header[17] = 0;
		header[18] = 0;
		header[19] = 0;
		// Format tag 1 denotes uncompressed PCM.
		header[20] = 1; // 格式类别
		header[21] = 0;
		header[22] = (byte) mChannels; // 声道数目
		header[23] = 0;
		header[24] = (byte) (longSampleRate & 0xff); // 采样频率
		header[25] = (byte) ((longSampleRate >> 8) & 0xff);
		header[26] = (byte) ((longSampleRate >> 16) & 0xff);
		header[27] = (byte) ((longSampleRate >> 24) & 0xff);
		header[28] = (byte) (byteRate & 0xff); // 数据传输速率 == 采样速率*声道数目*采样位数/8
		header[29] = (byte) ((byteRate >> 8) & 0xff);
		header[30] = (byte) ((byteRate >> 16) & 0xff);
		header[31] = (byte) ((byteRate >> 24) & 0xff);
		// Block align of 2 bytes per frame for one 16-bit channel.
		header[32] = (byte) (mChannels * 16 / 8); // 声道数目*采样位数/8
		header[33] = 0;
		header[34] = 16; // 每次采样的数据位数
		header[35] = 0;
		header[36] = 'd'; // data
		header[37] = 'a';
		header[38] = 't';
		header[39] = 'a';
		// The data chunk size is the raw sample byte count, without the header.
		header[40] = (byte) (totalAudioLen & 0xff); // 声音数据大小
		header[41] = (byte) ((totalAudioLen >> 8) & 0xff);
		header[42] = (byte) ((totalAudioLen >> 16) & 0xff);
		header[43] = (byte) ((totalAudioLen >> 24) & 0xff);

		return header;
	}

}

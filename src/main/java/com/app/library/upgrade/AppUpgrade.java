/*
 * Asks a server whether a newer build of the app exists and, when one does, shows an upgrade
 * dialog whose button opens the download address in a browser. checkPlayerVersion and
 * checkCompereVersion post application type 4 or 3 to the URL given at construction. The
 * asynchronous callback parses an AppVersion and passes it to compareVersion, which compares it
 * with the installed versionName. A separate path, upgrade, downloads the package through
 * DownloadManager, saves the download id in the default preferences and registers a receiver that
 * opens the installer when that download completes. Static helpers read the installed version code
 * and name.
 */
package com.app.library.upgrade;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import com.app.library.dialog.DialogUpgrade;
import com.app.library.http.FinalHttpClient;
import com.app.library.http.JsonResponse;
import com.app.library.model.AppVersion;
import com.app.library.utils.StrUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AppUpgrade {
	protected Activity activity;
	private boolean isTreasureEnabled;
	private String url;
	private String defDir; 
	/**
	 * The same file name is used to delete an older copy and as the name of the new download.
	 */
	private String defName = "douyou.apk";
	
	public AppUpgrade(Activity activity,String url) {
		this.activity=activity;
		this.url=url;
		// The directory is fixed at construction from the external storage root plus the package
		// name and an apk folder.
		defDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + activity.getPackageName()+"/apk/";
	}

	public void checkPlayerVersion() {
		this.checkNewVersion("4");
	}

	public void checkCompereVersion() {
		this.checkNewVersion("3");
	}

	/**
	 *
	 * @param applicationType 3 魔方宝贝主持人端 4 魔方宝贝玩家端
	 */
	private void checkNewVersion(String applicationType) {
		// Every request sends type 1 plus the application type; the result arrives later through
		// the callback, not as a return value.
		Map<String, String> params=new HashMap<String, String>();
		params.put("type", "1");
		params.put("applicationType", applicationType);

		FinalHttpClient.getInstance().post(url, params, new FinalHttpClient.OnRequestListener() {
			@Override
			public void onFinish(JsonResponse response) {
				// A failed response, or one that parses to null, ends here with no dialog and no
				// signal to the caller.
				if (response.isSuccess()) {
					AppVersion version=response.readObject(AppVersion.class);
					if (version!=null) {
						compareVersion(activity, version);
					}
				}
			}
		});
	}

	/**
	 * 判断是否有新版本
	 */
	public void compareVersion(final Activity activity,final AppVersion version) {
		try {
			final String currentVersion = getVersionName(activity);
			final String latestVersion = version.getVersion();
			// A dialog is built only when StrUtils.hasNewVersion reports the server string as
			// newer than the installed name; otherwise nothing is shown.
			boolean isNewVersion = StrUtils.hasNewVersion(currentVersion, latestVersion);
			if (isNewVersion) {
				final DialogUpgrade dialog = new DialogUpgrade(activity,version);
				dialog.setOnUpgradeListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The button hands the update address to whichever app handles the link,
						// rather than downloading it inside this app, and then closes the dialog.
						openBrowser(activity, version.getUpdateUrl());
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		} catch (Exception e) {
			// Any exception thrown while comparing versions or showing the dialog is printed and
			// swallowed, so the check ends without notice.
			e.printStackTrace();
		}
	}

	/**
	 * 是否能开启魔方宝贝
	 */
	public boolean isTreasureEnabled() {
		return isTreasureEnabled;
	}

	protected void openBrowser(Activity activity,String updateUrl){
		Uri uri = Uri.parse(updateUrl);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(intent);
	}

	protected void upgrade(final Activity activity,String updateUrl) {
		
		// A null or empty address returns before any directory, file or download work is done.
		if (TextUtils.isEmpty(updateUrl)) {
			return;
		}
		//下载完成后安装apk
		BroadcastReceiver receiver = new BroadcastReceiver(){
            public void onReceive(final Context context, final Intent intent) {
            	
            	// Reads the id saved after enqueueing below; 0 is the default when nothing has
            	// been saved.
            	long downloadUpdateId = PreferenceManager.getDefaultSharedPreferences(context).getLong("downloadUpdateId", 0L);
                DownloadManager manager = (DownloadManager)activity.getSystemService(Context.DOWNLOAD_SERVICE);
                // The receiver hears every download completion; a null URI means the saved id is
                // not a finished download, so it stays registered and keeps waiting.
                Uri uri = manager.getUriForDownloadedFile(downloadUpdateId);//获取下载的文件链接
                if(uri!=null){//如果链接获取成功,也就是说下载完成
                    // Unregisters itself before opening the installer, so a later completion
                    // broadcast cannot open it a second time.
                    activity.unregisterReceiver(this);
                    Intent intent2 = new Intent(Intent.ACTION_VIEW);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.setDataAndType(uri, "application/vnd.android.package-archive");//以apk类型交给系统安装
                    activity.startActivity(intent2);
                }
            }
        };
        File filePath = new File(defDir);
        if (!filePath.exists()) {
			filePath.mkdirs();
		}
        File apkFile = new File(defDir+defName);
        // Deletes an earlier copy with the same name before the new download starts.
        if (apkFile.exists()) apkFile.delete();
       
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
        DownloadManager dManager = (DownloadManager)activity.getSystemService(Context.DOWNLOAD_SERVICE);
        //设置下载路径和文件名      
        String apkName = defName;
        String downUrl = Uri.parse(updateUrl).toString();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downUrl));
        request.setDestinationInExternalFilesDir(activity,defDir,apkName);
        //设置允许使用的网络类型，这里是移动网络和wifi都可以
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE|DownloadManager.Request.NETWORK_WIFI);
        request.setAllowedOverRoaming(false);
        //在下载管理界面中显示
        request.setVisibleInDownloadsUi(true);
        request.setTitle("下载应用");
        
        long id = dManager.enqueue(request);//下载任务id
        // commit writes synchronously, so the id is already stored when the receiver is registered
        // and can read it on completion.
        settings.edit().putLong("downloadUpdateId", id).commit();//把它保存起来
        activity.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));//监听下载完成
	}
	
	public static int getVersionCode(Activity activity ){
		int versionCode = 0;
		// A null activity returns 0 without querying the package manager; a failed lookup also
		// leaves 0.
		if (activity==null) 
			return versionCode;
		try {
			versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	
	public static float getVersionCodeFloat(Activity activity){
		float versionCode = 0.0f;
		if (activity==null) 
			return versionCode;
		try {
			// Same lookup as getVersionCode, with the int widened to float.
			versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	
	public static String getVersionName(Activity activity){
		String versionName = "";
		if (activity==null) 
			return versionName;
		try {
			versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
			// Removes every '-', then 'debug', then 'release'; for example 1.2.0-debug becomes
			// 1.2.0debug and then 1.2.0.
			versionName = versionName.replace("-", "");
			versionName = versionName.replace("debug", "");
			versionName = versionName.replace("release", "");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
}

/*
 * Checks a remote service for a newer app version and offers the user an upgrade when one exists.
 * CheckVersion posts a query and hands any parsed AppVersion to compareVersion. compareVersion
 * compares it with the installed name from getVersionName and shows a DialogUpgrade. The dialog's
 * buttons either open the update URL through openBrowser or continue into AppActivity. All methods
 * are static and no state is kept.
 */
package com.app.code.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.app.library.dialog.DialogUpgrade;
import com.app.library.http.FinalHttpClient;
import com.app.library.http.JsonResponse;
import com.app.library.model.AppVersion;
import com.app.library.utils.StrUtils;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lua.AppActivity;

public class AppUpdateUtil {

    /**
     * Sends three fixed form fields as a POST. Nothing happens when the response is not a success
     * or carries no AppVersion, so the caller gets no signal either way.
     */
    public static void CheckVersion(final Activity activity){
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("type", "1");
        dataMap.put("applicationType","1");
        dataMap.put("interfaceType","J");
        FinalHttpClient
                .getInstance()
                .post("http://203.0.113.10:8080/hbiInterface/version/queryVersion", dataMap, new FinalHttpClient.OnRequestListener() {
                    @Override
                    public void onFinish(JsonResponse response) {
                        //更新信息
                        if(response.isSuccess()){
                            AppVersion version = response.readObject(AppVersion.class);
                            if (version != null) {
                                compareVersion(activity, version);
                            }
                        }
                    }
                });
    }

    /**
     * 比较当前版本和最新版本
     */
    public static boolean compareVersion(final Activity activity, final AppVersion version) {
        // Stays false unless the dialog is actually shown, so callers can tell whether an upgrade
        // was offered.
        boolean updated = false;
        // Any exception while comparing or building the dialog is printed and swallowed, and the
        // method then returns false.
        try {
            String currentVersion = getVersionName(activity);
            // 判断是否有最新版本
            String latestVersion = version.getVersion();
            if (StrUtils.hasNewVersion(currentVersion, latestVersion)) {
                //展示更新信息
                final DialogUpgrade dialog = new DialogUpgrade(activity,version);
                dialog.setOnUpgradeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openBrowser(activity , version.getUpdateUrl());
                        dialog.dismiss();
                    }
                });
                dialog.setIKnowListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Skipping the upgrade starts AppActivity and finishes this activity, so
                        // back navigation does not return here.
                        Intent intent = new Intent(activity, AppActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                        dialog.dismiss();
                    }
                });
                dialog.show();
                updated = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return updated;
    }

    //获取当前app版本号
    public static String getVersionName(Activity activity) {
        String version = "";
        try {
            // A null activity yields the empty string, as does a missing package, through the
            // caught NameNotFoundException.
            if (null == activity) {
                return version;
            } else {
                PackageManager pm = activity.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(activity.getPackageName(), 0);
                // Build markers are stripped so the name can be compared with the server's
                // version, e.g. "1.2.0-debug" becomes "1.2.0".
                version = pi.versionName;
                version = version.replace("-", "");
                version = version.replace("debug", "");
                version = version.replace("release", "");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 打开手机浏览器，更新
     */
    protected static void openBrowser(Activity activity, String url) {
        // The URL comes straight from the server's AppVersion, and the view intent lets the system
        // pick the app that opens it.
        Uri uri = Uri.parse(url);
        Intent updateIntent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(updateIntent);
    }
}

/*
 * Tracks the versions of four data sets, stored under the keys vip, allCities, hotWords and
 * groupGameChip in a private preferences file, and tells a listener which sets must be refreshed.
 * queryDataVersions posts to the given URL, walks the returned list and compares each server
 * version with the stored one. When the server version is newer, it saves that version and fires
 * the matching listener method. A failed request or an empty list fires all four listener methods
 * with true. A listener must be set before querying, or nothing is sent.
 */
package com.app.library.upgrade;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.app.library.http.FinalHttpClient;
import com.app.library.http.JsonResponse;
import com.app.library.model.DataVersion;
import com.app.library.utils.StrUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataUpgrade {
	private Context context;
	private SharedPreferences sp;
	private OnDataUpgradeListener listener;
	
	public void setListener(OnDataUpgradeListener listener) {
		this.listener = listener;
	}
	
	public DataUpgrade(Context context){
		this.context=context;
		// All stored versions live in this one file, under the keys used by the put methods.
		sp=context.getSharedPreferences("data_upgrde", Context.MODE_PRIVATE);
	}
	
	/** 查询各种数据版本
	 * @param versionUrl
	 */
	public void queryDataVersions(String versionUrl){
		// With no listener there is nobody to notify, so no request is made.
		if (listener==null) 
			return;
		Map<String, String> params =new HashMap<String, String>(1);
		params.put("interfaceType", "J");
		FinalHttpClient.getInstance().post(versionUrl, params,new FinalHttpClient.OnRequestListener() {
			@Override
			public void onFinish(JsonResponse response) {
				if (response.isSuccess()) {
					List<DataVersion> dataVersions= response.readList(DataVersion.class);
					if (dataVersions!=null && !dataVersions.isEmpty()) {
						for (DataVersion dataVersion : dataVersions) {
							String ver=dataVersion.getVersion();
							boolean newOne=false;
							
							// Each entry is matched against at most one kind, checked in this
							// order; an entry of none of the four kinds is skipped.
							if (dataVersion.isHotWords()) {
								newOne=isHotWordsUpgrade(ver);
								if (newOne) {
									// The new version is saved before the listener fires, so the
									// next query will not report it again, even if the listener's
									// refresh fails.
									putHotWordsVersion(ver);
									listener.onHotWordUpgrade(newOne);
								}
							}else if (dataVersion.isAllCities()) {
								newOne=isCityUpgrade(ver);
								if (newOne) {
									putCityVersion(ver);
									listener.onCityUpgrade(newOne);
								}
							}else if (dataVersion.isVip()) {
								newOne=isVipUpgrade(ver);
								if (newOne) {
									putVipVersion(ver);
									listener.onVipUpgrade(newOne);
								}
							}else if (dataVersion.isGroupGameChip()) {
								newOne=isGameChipUpgrade(ver);
								if (newOne) {
									putGroupGameChipVersion(ver);
									listener.onGameUpgrade(newOne);
								}
							}
						}
					}else {
						// An empty or unparsed list is handled like a failed request: every set is
						// refreshed, but no version is stored.
						upgradeAll();
					}
				}else {
					upgradeAll();
				}
			}
		});
	}
	
	/**更新全部
	 */
	private void upgradeAll() {
		listener.onVipUpgrade(true);
		listener.onCityUpgrade(true);
		listener.onGameUpgrade(true);
		listener.onHotWordUpgrade(true);
	}
	
	/** 保存VIP
	 */
	public void putVipVersion(String vipVersion){
		putString("vip", vipVersion);
	}
	
	/** 保存城市
	 */
	public void putCityVersion(String cityVersion){
		putString("allCities", cityVersion);
	}
	
	/** 保存热词
	 */
	public void putHotWordsVersion(String hotWordVersion){
		putString("hotWords",hotWordVersion);
	}
	
	/** 保存筹码
	 */
	public void putGroupGameChipVersion(String groupGameChipVersion){
		putString("groupGameChip", groupGameChipVersion);
	}
	
	private boolean isVipUpgrade(String lastVersion){
		String currentVersion=getString("vip","");
		return isUpgrade(currentVersion, lastVersion);
	}
	
	private boolean isCityUpgrade(String lastVersion){
		String currentVersion=getString("allCities", "");
		return isUpgrade(currentVersion, lastVersion);
	}
	
	private boolean isHotWordsUpgrade(String lastVersion){
		String currentVersion=getString("hotWords","");
		return isUpgrade(currentVersion, lastVersion);
	}
	private boolean isGameChipUpgrade(String lastVersion){
		String currentVersion=getString("groupGameChip", "");
		return isUpgrade(currentVersion, lastVersion);
	}
	
	private boolean isUpgrade(String currentVersion,String lastVersion){
		
		// Starts as true, so an empty stored version (nothing saved yet) or an empty server
		// version always counts as an upgrade; StrUtils decides only when both strings are
		// present.
		boolean hasNewVersion=true;
		if (!TextUtils.isEmpty(currentVersion) && !TextUtils.isEmpty(lastVersion)) {
			hasNewVersion = StrUtils.hasNewVersion(currentVersion, lastVersion);
		}
		return hasNewVersion;
	}
	
	public void putString(String name,String value){
		SharedPreferences.Editor editor=sp.edit();
		// commit writes to disk synchronously on the calling thread before returning.
		editor.putString(name, value).commit();
	}
	
	private String getString(String name,String defValue){
		return sp.getString(name, defValue);
	}
	
	public interface OnDataUpgradeListener{
		void onVipUpgrade(boolean hasUpgrade);
		void onGameUpgrade(boolean hasUpgrade);
		void onCityUpgrade(boolean hasUpgrade);
		void onHotWordUpgrade(boolean hasUpgrade);
	}
}

/*
 * Holds one version record from the update check: the text shown to the user, the download
 * address, the version string, an integer upgrade flag and a boolean switch. isForceUpgrade turns
 * the integer flag into a yes/no answer, and the class does no validation of its own.
 */
package com.app.library.model;

public class AppVersion {
	
	/**
	 * 应用程序(app)的类型(3魔方宝贝主持人端,4魔方宝贝玩家端)
	 */
	private String applicationType;
	/**
	 * 展示给用户的更新内容
	 */
	private String changeContent;
	/**
	 * 是否强制升级(1强制升级)
	 */
	private int isManual;
	/**
	 * 升级版本地址
	 */
	private String updateUrl;
	/**
	 * 版本号
	 */
	private String version;

	/**
	 * 是否开启魔方宝贝(true开启)
	 */
	private boolean isTreasureEnabled;

	public String getApplicationType() {
		return applicationType;
	}

	public void setApplicationType(String applicationType) {
		this.applicationType = applicationType;
	}

	public String getChangeContent() {
		return changeContent;
	}

	public void setChangeContent(String changeContent) {
		this.changeContent = changeContent;
	}

	/**
	 * Returns the raw integer flag; callers that want a yes/no answer use isForceUpgrade instead.
	 */
	public int getIsManual() {
		return isManual;
	}

	public void setIsManual(int isManual) {
		this.isManual = isManual;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
	
	/**
	 * 是否强制升级
	 */
	public boolean isForceUpgrade() {
		// Only the exact value 1 counts as forced; 0, 2 or any other number returns false.
		return isManual == 1;
	}

	/**
	 * 是否能开启魔方宝贝
	 */
	public boolean isTreasureEnabled() {
		return isTreasureEnabled;
	}

	/**
	 * 设置是否能开启魔方宝贝
	 */
	public void setTreasureEnabled(boolean treasureEnabled) {
		isTreasureEnabled = treasureEnabled;
	}
}

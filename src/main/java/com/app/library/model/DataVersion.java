/*
 * Names a data set and holds its version. The is-checks compare the name exactly, so a difference
 * in case matches none of them, and a null name makes all of them false.
 */
package com.app.library.model;

/**
 * 基础数据的版本：name 为数据集名称（hotWords、allCities、vip、groupGameChip）
 */
public class DataVersion {

	private String name;
	private String version;

	public String getVersion() {
		return version;
	}

	public boolean isHotWords() {
		return "hotWords".equals(name);
	}

	public boolean isAllCities() {
		return "allCities".equals(name);
	}

	public boolean isVip() {
		return "vip".equals(name);
	}

	public boolean isGroupGameChip() {
		return "groupGameChip".equals(name);
	}
}

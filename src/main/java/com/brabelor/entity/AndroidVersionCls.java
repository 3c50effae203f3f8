package com.brabelor.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the feed's "android" block: the current version number and name, and the
 * threshold the update check compares.
 */
public class AndroidVersionCls {

	@SerializedName("Current")
	int iCurrent;

	@SerializedName("Threshold")
	int iThreshold;

	@SerializedName("CurrentName")
	String strCurrentName;

	public int getiCurrent() {
		return iCurrent;
	}

	public int getiThreshold() {
		return iThreshold;
	}

	public String getStrCurrentName() {
		return strCurrentName;
	}
}

package com.brabelor.entity;

/**
 * Holds the feed's android version block for the update check.
 */
public class VersionCls {

	AndroidVersionCls androidVersionCls;

	public AndroidVersionCls getAndroidVersionCls() {
		return androidVersionCls;
	}

	public void setAndroidVersionCls(AndroidVersionCls androidVersionCls) {
		this.androidVersionCls = androidVersionCls;
	}
}

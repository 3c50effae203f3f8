package com.brabelor.campaign;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one campaign ad: whether it is active, its media URL, the URL a click opens and,
 * for the audio ad, its thumbnail URL.
 */
public class CustomAdModelClass {

	@SerializedName("IsActive")
	boolean bIsActive;

	@SerializedName("Url")
	String strUrl;

	@SerializedName("ClickURL")
	String strClickURL;

	@SerializedName("AudioThumbURL")
	String strAudioThumbURL;

	public boolean isbIsActive() {
		return bIsActive;
	}

	public String getStrUrl() {
		return strUrl;
	}

	public String getStrClickURL() {
		return strClickURL;
	}

	public String getStrAudioThumbURL() {
		return strAudioThumbURL;
	}
}

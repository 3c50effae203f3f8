/*
 * Holds a campaign configuration that Gson fills from JSON, mapping keys by their @SerializedName
 * values. It carries default and campaign ad units for banners and interstitials, three custom ad
 * entries (audio, entry video and exit video) and an active flag. A key missing from the JSON
 * leaves its field at the Java default, null or false, so callers should expect nulls. Each field
 * has a plain getter and setter.
 */
package com.brabelor.campaign;

import com.google.gson.annotations.SerializedName;
import com.brabelor.entity.AdCls;

public class CampaignModelClass {

	/**
	 * The Default* and Campaign* pairs map to separate keys, so both sets can be present at once.
	 */
	@SerializedName("DefaultBannerAdUnitId")
	AdCls defaultBannerAd;

	@SerializedName("DefaultInterstitialsAdUnitId")
	AdCls defaultInterstitialsAd;

	@SerializedName("CampaignBannerAdUnitId")
	AdCls campaignBannerAd;

	@SerializedName("CampaignInterstitialsAdUnitId")
	AdCls campaignInterstitialsAd;

	/**
	 * Audio, entry video and exit video ads share CustomAdModelClass and differ only by key.
	 */
	@SerializedName("AudioAd")
	CustomAdModelClass audioAd;

	@SerializedName("VideoAdEntry")
	CustomAdModelClass videoAdEntry;

	@SerializedName("VideoAdExit")
	CustomAdModelClass videoAdExit;

	/**
	 * The JSON key "IsActive" maps to this field. Its getter is named isbIsCampaignActive, and the
	 * flag is false when the key is absent.
	 */
	@SerializedName("IsActive")
	boolean bIsCampaignActive;

	public AdCls getDefaultBannerAd() {
		return defaultBannerAd;
	}

	public void setDefaultBannerAd(AdCls defaultBannerAd) {
		this.defaultBannerAd = defaultBannerAd;
	}

	public AdCls getDefaultInterstitialsAd() {
		return defaultInterstitialsAd;
	}

	public void setDefaultInterstitialsAd(AdCls defaultInterstitialsAd) {
		this.defaultInterstitialsAd = defaultInterstitialsAd;
	}

	public AdCls getCampaignBannerAd() {
		return campaignBannerAd;
	}

	public void setCampaignBannerAd(AdCls campaignBannerAd) {
		this.campaignBannerAd = campaignBannerAd;
	}

	public AdCls getCampaignInterstitialsAd() {
		return campaignInterstitialsAd;
	}

	public void setCampaignInterstitialsAd(AdCls campaignInterstitialsAd) {
		this.campaignInterstitialsAd = campaignInterstitialsAd;
	}

	public CustomAdModelClass getAudioAd() {
		return audioAd;
	}

	public void setAudioAd(CustomAdModelClass audioAd) {
		this.audioAd = audioAd;
	}

	public CustomAdModelClass getVideoAdEntry() {
		return videoAdEntry;
	}

	public void setVideoAdEntry(CustomAdModelClass videoAdEntry) {
		this.videoAdEntry = videoAdEntry;
	}

	public CustomAdModelClass getVideoAdExit() {
		return videoAdExit;
	}

	public void setVideoAdExit(CustomAdModelClass videoAdExit) {
		this.videoAdExit = videoAdExit;
	}

	public boolean isbIsCampaignActive() {
		return bIsCampaignActive;
	}

	public void setbIsCampaignActive(boolean bIsCampaignActive) {
		this.bIsCampaignActive = bIsCampaignActive;
	}

}

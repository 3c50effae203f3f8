/*
 * Root Gson model of the app's JSON feed, grouping two ad settings, the list of audio tracks, a
 * campaign block, an Android version block and a list of version entries, each bound to its JSON
 * key by the annotations. Callers read the parsed parts through the getters, and a field stays
 * null when the JSON lacks its key, so any getter may return null.
 */
package com.brabelor.entity;

import com.google.gson.annotations.SerializedName;
import com.brabelor.campaign.CampaignModelClass;

import java.util.ArrayList;

public class AudioContainer {
	@SerializedName("AdMobBanner")
	AdCls adMobBanner;
	@SerializedName("AdMobInterstitials")
	AdCls adMobInterstitials;
	@SerializedName("Audio")
	ArrayList<AudioModelClass> Audio_Track;
	@SerializedName("Campaign")
	CampaignModelClass campaignModelClass;
	@SerializedName("android")
	AndroidVersionCls androidVersionCls;
	@SerializedName("Version")
	ArrayList<version_Entity> Version_List;
	
	
	public AdCls getAdMobBanner() {
		return adMobBanner;
	}
	public AdCls getAdMobInterstitials() {
		return adMobInterstitials;
	}
	public AndroidVersionCls getAndroidVersionCls() {
		return androidVersionCls;
	}
	/**
	 * The getter and setter say Audio_List, while the field is Audio_Track and its JSON key is
	 * Audio.
	 */
	public ArrayList<AudioModelClass> getAudio_List() {
		return Audio_Track;
	}
	public CampaignModelClass getCampaignModelClass() {
		return campaignModelClass;
	}
	
	public ArrayList<version_Entity> getVersion_List() {
		return Version_List;
	}
	
	public void setAdMobBanner(AdCls adMobBanner) {
		this.adMobBanner = adMobBanner;
	}
	public void setAdMobInterstitials(AdCls adMobInterstitials) {
		this.adMobInterstitials = adMobInterstitials;
	}
	public void setAndroidVersionCls(AndroidVersionCls androidVersionCls) {
		this.androidVersionCls = androidVersionCls;
	}
	
	public void setAudio_List(ArrayList<AudioModelClass> audio_List) {
		Audio_Track = audio_List;
	}
	
	public void setCampaignModelClass(CampaignModelClass campaignModelClass) {
		this.campaignModelClass = campaignModelClass;
	}
	
	public void setVersion_List(ArrayList<version_Entity> version_List) {
		this.Version_List = version_List;
	}	
}

/*
 * Holds app-wide state as static fields: key names, user-facing message texts, user profile
 * values, ad settings and flags, and third-party identifiers. Most fields are not final, so any
 * code can read or overwrite them at any time.
 */
package com.brabelor.utils;

public class AppConstants {
	public static final String SIGN_IN_DONE = "SIGN_IN_DONE";

	/**
	 * Starts at 0 until some code assigns it.
	 */
	public static int Error_Code;
	public static String DataNotAvailable = "Data not available, Please try later.";
	public static String FavouritesNotAvailable = "Favourites List is Empty";
	public static String FILE_DOWNLOAD_IN_PROGRESS = "File download in progress.";
	public static String SDCardNotAvailable = "SD Card is not mounted, Please try later.";
	public static boolean bNewVersion = false;
	/**
	 * Starts at -1 until a gender is assigned, while the string profile fields start as null.
	 */
	public static int iGender = -1;
	public static String strGender = null;
	public static String strEmailAddress = null;
	public static String strName = null;
	public static String strAge = null;
	public static String strBirthdate = null;
	public static String strCity = null;
	public static String strLocation = null;
	public static String strLanguage = null;
	public static String strDeviceDetails = null;
	public static String strHourDay = null;
	public static String strSeverLink = "http://uat.server.example/";
	public static String DialogTitle = "Info";
	public static String NetworkNotAvailable = "Internet connection not available";
	public static String ServerErrorMessage = "Server not responding, Please try later.";
	public static String SongsNotAvailable = "Current playlist is empty. Please select song from the list to play.";
	public static String EntityNotAvailable = "Please Exit and re-open the App.";
	public static String ApplicationProductCode = "";
	public static String strAudioAdUrl = null;
	public static String strAudioAdClickUrl = null;
	public static String strAudioAdThumb = null;
	public static String strVideoEntryClickUrl = null;
	public static String strVideoExitClickUrl = null;
	public static String strVideoEntryUrl = null;
	public static String strVideoExitUrl = null;
	public static int iAdsAfterTimeLimit = 90;
	public static int iFavSongsLimit = 50;
	/**
	 * These final key names are each equal to their own field name.
	 */
	public static final String ADMOB_INTERSTITIALS_ID = "ADMOB_INTERSTITIALS_ID";
	public static final String ADMOB_BANNER_ID = "ADMOB_BANNER_ID";
	public static final String VIDEO_LIST = "VIDEO_LIST";
	/**
	 * Not final, unlike the key names around it, so its value can be reassigned.
	 */
	public static String TOKEN_REGISTRATION_TIME = "TOKEN_REGISTRATION_TIME";
	public static boolean bAudioAdActive = false;
	public static boolean bVideoAdEntryActive = false;
	public static boolean bVideoAdExitActive = false;
	public static boolean bCampaignActive = false;
	public static boolean bAdMobInterstitialsActive = false;
	public static boolean bAdMobBannerActive = false;
	/**
	 * Starts true, while the other ad flags here start false.
	 */
	public static boolean bStartAdShown = true;
	public static boolean bShowAdMobInterstitials = false;
	/**
	 * Stay null until assigned, while the analytics and social identifiers below start as empty
	 * strings.
	 */
	public static String ADMOB_INTERSTITIAL_AD_UNIT_ID = null;
	public static String ADMOB_BANNER_AD_UNIT_ID = null;
	public static String  Google_Analytics_ID = "",Facebook_App_ID="";
	public static String Flurry_Key="",Flurry_Key_Tablet="";
	public static String twitter_consumer_key="",twitter_secret_key="",App_Playstore_Link_twitter="",CALLBACK_URL="";
}

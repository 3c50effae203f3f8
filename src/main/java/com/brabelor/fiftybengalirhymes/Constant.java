package com.brabelor.fiftybengalirhymes;

/**
 * this class will be use to declare all constant members that are going to be go-between all application classes and activities.
 * 
 */
public class Constant {
	/**
	 * Mutable statics shared by every screen. Writes in one activity are seen by all the others.
	 */
	public static int activity_code;
	public static String ApplicationName = "50 Bengali Rhymes";
	
	public static final String APP_ID = "YOUR_APP_ID";
	public static final String CALLBACK_URL = "http://www.google.co.in/";
	public static final String UserRegistration = "UserRegistration";

	//Currently playing song index.
	public static int iIndex = -1;
	
	protected static boolean bSongChanged = false;
	
	public static int Error_Code;
	
	//Store url of the application
	public static String ApplicationUrlOnMarketPlace = "http://bit.ly/BengaliRhymes_Android";
	
	//Alert messages
	public static String VideoDataNotAvailable = "Unable to get video data, please try later.";
	public static String SongDataNotAvailable = "Unable to get songs data, please try later.";
	public static String WallpaperDataNotAvailable = "Unable to get wallpaper data, please try later.";
	public static String NetworkErrorMessage = "Internet connection is not available.";
	public static String LoadingSongsMessage = "Loading Songs, Please wait..";
	public static String LoadingVideosMessage = "Loading Videos, Please wait..";
	public static String LoadingWallpapersMessage = "Loading Wallpapers, Please wait..";
	public static String About_us = "Examplesoft";
	
	/**
	 * Set to true just before a network error dialog is shown.
	 */
	public static boolean isActivityisRunning = false;
	
	public static String ServerErrorMessage = "Unable to connect, please try later.";
	
	//Folder path to the storage
	public static final String MusicStorage_Path = "/" + Constant.ApplicationName + "/Music";
	public static final String VideoStorage_Path = "/" + Constant.ApplicationName + "/Video";
	public static final String WallpaperStorage_Path = "/"+ Constant.ApplicationName + "/Wallpapers";
	
	// Permission that we will ask from user
	public static final String[] PERMISSIONS = new String[] {"publish_stream", "read_stream"};
	
	public static final String twitter_consumer_key = ""; 
	public static final String twitter_secret_key = "" ;
	
	//Path to access data base.
	public static String DB_PATH = "/data/data/"+ SplashAct.PACKAGE_NAME+"/databases/";
	
	
	//	Google analytics id
	public static String GoogleAnalyticsId = "YOUR_GOOGLE_ANALYTICS_ID";
	
	//	TwittPic key
	public static final String twittPic_key = "";
	
	public static String strPublisherID = "YOUR_PUBLISHER_ID";
	
}

/*
 * Runs the splash screen: it records launch analytics, starts push registration, then walks a
 * chain of steps that ends on the home grid or on a forced-update dialog. The chain is
 * privacy-policy consent, the storage permission, a token upload at most once a day, and a
 * background fetch of a version JSON whose result sets the static ad flags in AppConstants. Each
 * step calls the next from its own end or callback, so onAcceptClicked and
 * onRequestPermissionsResult resume the chain after user input. The static timer is created in
 * onCreate and cancelled in onDestroy, and preferences carry state between launches.
 */
package com.brabelor.fiftybengalirhymes;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pushnotification.android.GCMReceiver;
import com.pushnotification.android.ServerUtilities;
import com.pushnotification.android.UserRegistration;
import com.brabelor.campaign.CampaignModelClass;
import com.brabelor.campaign.CustomAdModelClass;
import com.brabelor.data.MyLog;
import com.brabelor.entity.AdCls;
import com.brabelor.entity.AudioContainer;
import com.brabelor.entity.VersionCls;
import com.brabelor.helper.ParserHelper;
import com.brabelor.privacypolicy.OnAcceptClick;
import com.brabelor.privacypolicy.PrivacyPolicyDialog;
import com.brabelor.rateus.AnalyticsHelper;
import com.brabelor.utils.AppConstants;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Implements OnAcceptClick so the privacy dialog can call back into the launch chain when the user
 * accepts.
 */
public class SplashAct extends AppCompatActivity implements OnAcceptClick {
    static Thread spThread;
    private static final String TAG = "SplashAct";
    public static String PACKAGE_NAME;
    /**
     * Static so onDestroy cancels the same instance that onCreate scheduled; each onCreate that
     * passes the launch check replaces it.
     */
    public static Timer timer;
    Context context;
    Utility utility;
    boolean _active = true;
    int _splashTime = 3000;
    int pass = 1;

    public static String className = ".Grideview";
    /**
     * Static copies of the two registration flags read from preferences in onCreate; when either
     * is true the push details are not sent again.
     */
    public static boolean buserInfo = false;
    public static boolean buserInfo_reg = false;
    public ParserHelper parserHelper;
    ProgressDialog mProgressDialog;
    Utilities utilities;
    public String ApplicationProductCode = "";
    String json_Version_URL = "";
    private String strNotificationmsg = "";
    UserRegistration userinfo;
    GCMReceiver mConnReceiver;
    ServerUtilities serverutility;
    String language = "";
    private PrivacyPolicyDialog privacyPolicyDialog;
    InterstitialAd interstitialAd;

    /**
     * Left empty so the back key does nothing while the splash runs; the splash closes only
     * through finish calls in the launch chain.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        PACKAGE_NAME = getApplicationContext().getPackageName();
        PrivacyPolicyDialog.PRIVACY_URL = getResources().getString(R.string.privacy_url);
        context = this;
        utilities = new Utilities(context);
        ApplicationProductCode = getResources().getString(R.string.product_code);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            strNotificationmsg = extras.getString("NotificationMessage");
        }
        // With no extras the message stays empty, so isTaskRoot decides; a missing key yields null
        // and a non-empty message, and both launch. Only an empty message outside the task root
        // reaches finish below.
        if (strNotificationmsg == null || (!strNotificationmsg.equals("")) || isTaskRoot()) {
            trackCampaignAnalytics();
            timer = new Timer();
            utility = new Utility(this);
            // Push setup failures are only printed, so the splash continues even when the
            // registration objects cannot be built.
            try {
                this.mConnReceiver = new GCMReceiver();
                userinfo = new UserRegistration();
                serverutility = new ServerUtilities(context);
                userinfo.doPushNotifiacationProcess(context);
                serverutility.settingProductCode(ApplicationProductCode);
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                try {
                    buserInfo = prefs.getBoolean("UserRegistration_Local", false);
                    buserInfo_reg = prefs.getBoolean("UserRegistration", false);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // Details are sent only when a registration id exists and neither stored flag is set;
            // on success savePushNotificationDetails sets the local flag, so later launches skip
            // this.
            if (!(UserRegistration.regId.equals(""))) {
                if (!(buserInfo) && !(buserInfo_reg)) {
                    savePushNotificationDetails();
                }
            }
            // Starts the consent, permission, token and parsing chain; the home screen opens only
            // at its end.
            checkIfPolicy();

            showAdmobFullScreenAds();

            GetKeyHash();
            // Returns here so the finish below is reached only when the launch check fails.
            return;
        }
        finish();
    }

    /**
     * Hashes each signing certificate of this package with SHA and logs it as Base64 to stdout and
     * the debug log; lookup or digest failures are only printed.
     */
    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    private void GetKeyHash() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    SplashAct.PACKAGE_NAME, PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Base64.DEFAULT ends the encoded hash with a newline. One hash is logged per
                // signing certificate.
                String keyhash = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                System.out.println("keyhash = " + keyhash);
                Log.d(TAG, "keyhash = " + keyhash);
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }


    /**
     * finish removes the splash from the back stack, so back from the grid does not return here.
     */
    private void LaunchHomeScreen() {
        Intent myIntent = new Intent(SplashAct.this, Grideview.class);
        startActivity(myIntent);
        finish();
        Log.w("UserRegistration.regId", "empty:" + UserRegistration.regId);
    }

    /**
     * Sends an event through EasyTracker, which is separate from the AnalyticsHelper events used
     * in trackCampaignAnalytics and getDeviceDetails.
     */
    private void TrackEvent(String Category, String Action, String Label,
                            Long Value) {
        EasyTracker easyTracker = EasyTracker.getInstance(this);

        // MapBuilder.createEvent().build() returns a Map of event
        // fields and values
        // that are set and sent with the hit.
        easyTracker.send(MapBuilder.createEvent(Category, // Event category
                        // (required)
                        Action, // Event action (required)
                        Label, // Event label
                        Value) // Event value
                .build());
    }

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private void checkAppsPermission() {
        // Below Android M, or when write access is already granted, the chain goes straight to
        // processToken; otherwise the answer arrives in onRequestPermissionsResult with request
        // code 101.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE}, 101);
        } else {
            processToken();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private void checkIfPolicy() {
        // The dialog is skipped when offline, after an earlier accept stored PRIVACY_POLICY, or
        // when the privacy URL resource is empty; in each case the chain continues directly.
        if (!utilities.isOnline() || utilities.getFromPreferences("PRIVACY_POLICY", false) ||
                PrivacyPolicyDialog.PRIVACY_URL.equalsIgnoreCase("")) {
            checkAppsPermission();
        } else {
            privacyPolicyDialog = new PrivacyPolicyDialog(this, this, this);
            // If the activity is already finishing, the dialog is not shown and nothing here
            // continues the chain.
            if (!isFinishing())
                privacyPolicyDialog.showPrivacyPolicyDialog(PrivacyPolicyDialog.PRIVACY_URL);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private void processToken() {
        // Offline, the token step is skipped entirely, but parsing still starts and then opens the
        // home screen.
        if (utilities.isOnline()) {
            try {
                // Example: if the stored time is 25 hours old the difference exceeds DAY_IN_MILLIS
                // and registerToken runs; at 23 hours it is skipped.
                long currentTimeMillis = System.currentTimeMillis();
                // Re-register the push token at most once a day
                if (currentTimeMillis - getFromPreferences(AppConstants.TOKEN_REGISTRATION_TIME, 0L) > DateUtils.DAY_IN_MILLIS) {
                    // The day is measured against the time stored on the last successful response.
                    // The default of 0 makes the first launch always register.
                    registerToken(currentTimeMillis);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs whether or not a token was sent, and also after registerToken threw into the catch
        // above.
        startParsing();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The repeating timer ends with the splash.
        if (timer != null)
            timer.cancel();
        // GCMRegistrar.onDestroy is called only when a registration id is stored.
        boolean isRegistered = GCMRegistrar
                .isRegistered(this);
        if (isRegistered)
            GCMRegistrar.onDestroy(context);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 101: {
                // Rechecks the permission itself instead of reading grantResults; a denial shows a
                // toast and closes the app at the splash.
                if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED) {
                    processToken();
                } else {
                    Toast.makeText(this, "Permission denied!", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            }
        }
    }

    /**
     * Sends model, manufacturer and OS release as one event and keeps a comma-prefixed copy of the
     * same text in AppConstants.strDeviceDetails.
     */
    private void getDeviceDetails() {
        String Model = Build.MODEL;
        String Manufacturer = Build.MANUFACTURER;
        String OSVersion = Build.VERSION.RELEASE;

        AnalyticsHelper.getInstance(this).TrackEvent("Device Details", "Device Details : Model - " + Model +
                " Manufacturer - " + Manufacturer + " OS " + OSVersion, "Device Details : Model - " + Model +
                " Manufacturer - " + Manufacturer + " OS " + OSVersion, null);

        AppConstants.strDeviceDetails = ",Device Details - Model " + Model + " Manufacturer " + Manufacturer + " OS" + OSVersion;
    }

    /**
     * Static so the force-update dialog, or any other caller with a Context, can open the store
     * listing.
     */
    public static void openAppRating(Context context) {
        boolean marketFound = false;

        // find all applications able to handle our intent
        final Intent otherApps = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName()));
        List<ResolveInfo> otherAppsList = context.getPackageManager()
                .queryIntentActivities(otherApps, 0);
        for (ResolveInfo otherApp : otherAppsList) {
            // look for Google Play application
            if (otherApp.activityInfo.applicationInfo.packageName
                    .equals("com.android.vending")) {

                ActivityInfo otherAppActivity = otherApp.activityInfo;
                ComponentName componentName = new ComponentName(
                        otherAppActivity.applicationInfo.packageName,
                        otherAppActivity.name);
                // open in a new task, reparenting it if needed
                otherApps.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                // this make sure only the Google Play app is allowed to
                // intercept the intent
                otherApps.setComponent(componentName);
                context.startActivity(otherApps);
                marketFound = true;
                break;
            }

        }

        // if GP not present on device, open web browser
        if (!marketFound) {
            // Reached when no handler from the Play Store package answered the market intent.
            Intent webIntent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + context.getPackageName()));
            context.startActivity(webIntent);
        }
    }


    @Override
    public void onStart() {
        super.onStart();

        // Reset on every start, including a return from the background.
        AppConstants.bStartAdShown = false;
        EasyTracker.getInstance(this).activityStart(this);
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
        // Requests the tracker for Constant.GoogleAnalyticsId; the returned tracker is not kept.
        analytics.getTracker(Constant.GoogleAnalyticsId);
        TrackEvent("Splash Screen", "Splah Screen Start",
                "Screen Opened - App Start", null);
    }


    @Override
    protected void onStop() {
        EasyTracker.getInstance(this).activityStop(this);
        super.onStop();
    }

    @SuppressLint({"NewApi", "SimpleDateFormat", "MissingPermission"})
    public void registerToken(Long time) {
        // Builds a new Volley queue for this single request.
        RequestQueue requestQueue = Volley.newRequestQueue(SplashAct.this);
        // These checks run outside any try block here, so an exception from them is caught in
        // processToken, which then still starts parsing.
        GCMRegistrar.checkDevice(context);
        GCMRegistrar.checkManifest(context);
        String strtoken = GCMRegistrar.getRegistrationId(context);
        Log.d("strtoken", strtoken);
        // When no id is stored, registration is requested and the id is read again below; if it is
        // still empty, the request is sent anyway, but the success handler stores no time, so the
        // next online launch tries again.
        if (strtoken.equals("")) {
            try {

                GCMRegistrar.register(context, "YOUR_GCM_SENDER_ID");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            strtoken = GCMRegistrar.getRegistrationId(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String finalStrToken = strtoken;

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenWidth = size.x;
        int screenHeight = size.y;

        // Example: a time part of 12:34:56.789+0530 loses its last 8 characters, 789+0530, and
        // becomes 12:34:56.000Z.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        String currentDateandTime = sdf.format(new Date());

        // Drop milliseconds and zone offset, use a fixed "000Z" suffix
        currentDateandTime = currentDateandTime.substring(0, currentDateandTime.length() - 8) + "000Z";

        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String strVersionCode = String.valueOf(pInfo.versionCode);
        String strVersionName = pInfo.versionName;

        // Device, version and screen values go into the query string of a GET; the token is the id
        // read above, even when it is empty.
        String request_URL = "http://push-backend.example:82/api/Wine/SetTokenUserData?" +
                "Platform=Android&ProductCode=" + getString(R.string.product_code) + "&tokenCode=" + strtoken +
                "&bIsDevelopment=false" +
                "&DeviseDetails=" + Build.VERSION.RELEASE +
                "&OSVersion=" + Build.VERSION.RELEASE +
                "&UserName=" + null +
                "&city=" + null +
                "&LastUsedwithin=" + currentDateandTime +
                "&Model=" + Build.MODEL +
                "&AppVersionCode=" + strVersionCode +
                "&Manufacturer=" + Build.MANUFACTURER +
                "&Brand=" + Build.MANUFACTURER +
                "&AppVersion=" + strVersionName +
                "&ScreenWidth=" + screenWidth +
                "&ScreenHeight=" + screenHeight +
                "&Tags=" + getString(R.string.wine_tags_all);

        // Only spaces are escaped: a model value of A B is sent as A%20B, while other reserved
        // characters pass through unchanged.
        if (request_URL != null && request_URL.length() > 0)
            request_URL = request_URL.replace(" ", "%20");
        StringRequest jsObjRequest = new StringRequest
                (Request.Method.GET, request_URL, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.print("Success");
                        // The stored time is the one passed in from processToken, taken before the
                        // request, so the daily gap is measured from when the request started.
                        if (!finalStrToken.equals("")) {
                            saveInPreferences(AppConstants.TOKEN_REGISTRATION_TIME, time);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failure stores nothing, so processToken retries on the next online
                        // launch.
                        System.out.print("Failed");
                    }
                });

        requestQueue.add(jsObjRequest);
    }

    private void showAdmobFullScreenAds() {
        // The first run is after 120000 ms (2 minutes), then every 2 minutes until onDestroy
        // cancels the timer. Each run only logs on the UI thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("run", "in run ");
                    }
                });


            }
        }, 120000, 120000);


    }

    private void trackCampaignAnalytics() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int nextHour;
        // Example: hour 23 falls to the last branch and gives 23:00 & 0:00; hour 0 gives 0:00 &
        // 1:00; hour 9 gives 9:00 & 10:00.
        if (hour < 23 && hour > 0) {
            nextHour = hour + 1;
        } else if (hour == 0) {
            nextHour = 1;
        } else {
            nextHour = 0;
        }


        // Each value is stored with a leading comma in AppConstants, in the same style as
        // strDeviceDetails, and is also sent as an event.
        AppConstants.strHourDay = ",Hours of the day - " + hour + ":00 & " + nextHour + ":00";
        AnalyticsHelper.getInstance(this).TrackEvent("Hour of the Day", "Hour of the Day : " + hour + ":00 & " + nextHour + ":00",
                "Hour of the Day : " + hour + ":00 & " + nextHour + ":00", null);

        AppConstants.strLanguage = ",Language " + language;
        AnalyticsHelper.getInstance(this).TrackEvent("User Language", "User Language :" + language, "User Language :" + language, null);

        getDeviceDetails();
    }

    public void savePushNotificationDetails() {

        // Skipped when offline; nothing retries within this launch, but the flag stays unset, so
        // the next launch tries again.
        if (this.utility.isInternetConnected()) {
            // The server call runs on a new thread; its result is read through Boolean.valueOf,
            // and only true stores UserRegistration_Local.
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        if (UserRegistration.regId != null) {

                            if (Boolean.valueOf(serverutility.SendDataToServer(UserRegistration.regId))) {
                                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SplashAct.this);
                                SharedPreferences.Editor edit = prefs.edit();
                                edit.putBoolean("UserRegistration_Local", true);
                                edit.commit();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    public void startParsing() {
        // Offline goes straight to the home screen without touching the ad flags; online runs
        // Parse_Version, whose onPostExecute decides between home and the update dialog.
        if (utilities.isOnline()) {
            json_Version_URL = getString(R.string.str_version_json_url);
            parserHelper = new ParserHelper(context);
            Parse_Version parse_version = new Parse_Version();
            parse_version.execute();
        } else {
            LaunchHomeScreen();
        }
    }

    /**
     * Copies the parsed campaign and AdMob settings into static AppConstants fields and
     * preferences; a null container changes nothing and only logs the stored ids.
     */
    public void setAdsData(AudioContainer audioContainer) {

        if (audioContainer != null) {
            CampaignModelClass campaignModelClass = audioContainer.getCampaignModelClass();
            if (campaignModelClass != null) {
                // Within a present campaign, each of the three ad slots is set false when its
                // entry is missing or inactive, and its URLs are copied only when active.
                if (campaignModelClass.isbIsCampaignActive()) {
                    AppConstants.bCampaignActive = true;
                } else {
                    AppConstants.bCampaignActive = false;
                }

                if (campaignModelClass.getAudioAd() != null) {
                    CustomAdModelClass audioAdModelClass = campaignModelClass.getAudioAd();
                    if (audioAdModelClass.isbIsActive()) {
                        AppConstants.bAudioAdActive = true;
                        AppConstants.strAudioAdUrl = audioAdModelClass.getStrUrl();
                        AppConstants.strAudioAdClickUrl = audioAdModelClass.getStrClickURL();
                        AppConstants.strAudioAdThumb = audioAdModelClass.getStrAudioThumbURL();
                    } else {
                        AppConstants.bAudioAdActive = false;
                    }
                } else {
                    AppConstants.bAudioAdActive = false;
                }

                if (campaignModelClass.getVideoAdEntry() != null) {
                    CustomAdModelClass videoAdEntry = campaignModelClass.getVideoAdEntry();
                    if (videoAdEntry.isbIsActive()) {
                        AppConstants.bVideoAdEntryActive = true;
                        AppConstants.strVideoEntryUrl = videoAdEntry.getStrUrl();
                        AppConstants.strVideoEntryClickUrl = videoAdEntry.getStrClickURL();

                    } else {
                        AppConstants.bVideoAdEntryActive = false;
                    }
                } else {
                    AppConstants.bVideoAdEntryActive = false;
                }

                if (campaignModelClass.getVideoAdExit() != null) {
                    CustomAdModelClass videoAdExit = campaignModelClass.getVideoAdExit();
                    if (videoAdExit.isbIsActive()) {
                        AppConstants.bVideoAdExitActive = true;
                        AppConstants.strVideoExitUrl = videoAdExit.getStrUrl();
                        AppConstants.strVideoExitClickUrl = videoAdExit.getStrClickURL();
                    } else {
                        AppConstants.bVideoAdExitActive = false;
                    }
                } else {
                    AppConstants.bVideoAdExitActive = false;
                }

            } else {
                // Without a campaign only bCampaignActive is cleared; the audio and video flags
                // keep their earlier values.
                AppConstants.bCampaignActive = false;
            }

            AdCls adMobBanner = audioContainer.getAdMobBanner();
            if (adMobBanner != null) {
                // The banner flag is only set true here; an inactive or missing banner leaves
                // bAdMobBannerActive and the stored id as they were. The id is trimmed before
                // saving.
                if (adMobBanner.getIsActive().equalsIgnoreCase("true")) {
                    try {
                        utilities.saveInPreferences("ADMOB_BANNER_ID", adMobBanner.getId().trim());
                        AppConstants.bAdMobBannerActive = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            AdCls admobInterstitials = audioContainer.getAdMobInterstitials();
            if (admobInterstitials != null) {
                try {
                    // The id is saved even when the entry is inactive; an iTime of 0 keeps the
                    // previous iAdsAfterTimeLimit, while for example 5 replaces it with 5.
                    utilities.saveInPreferences("ADMOB_INTERSTITIALS_ID", admobInterstitials.getId());
                    if (admobInterstitials.getIsActive().equalsIgnoreCase("true")) {
                        AppConstants.bAdMobInterstitialsActive = true;
                        AppConstants.bShowAdMobInterstitials = true;
                        if (admobInterstitials.getiTime() != 0) {
                            AppConstants.iAdsAfterTimeLimit = admobInterstitials.getiTime();
                        }

                        utilities.saveInPreferences("ADMOB_INTERSTITIALS_ID", admobInterstitials.getId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

        }

        MyLog.d("AdMob Banner Id", utilities.getFromPreferences("ADMOB_BANNER_ID", ""));
        MyLog.d("AdMob Inter Id", utilities.getFromPreferences("ADMOB_INTERSTITIALS_ID", ""));

    }

    /**
     * Writes synchronously with commit; processToken's daily check reads this value back through
     * getFromPreferences.
     */
    public void saveInPreferences(String key, long value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong(key, value);
        edit.commit();
    }

    /**
     * Long counterpart of saveInPreferences, reading the same default preferences.
     */
    public long getFromPreferences(String key, long defaultValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs.getLong(key, defaultValue);
    }

    /**
     * A non-cancelable dialog with one button: update opens the store listing and closes the
     * splash. The key listener returns true for every key, so back closes the splash and other
     * keys do nothing.
     */
    public void showForceUpdatePopup(String strCurrentVersionName, boolean isnewversion) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_update_title));
        builder.setMessage(getString(R.string.app_update_message, strCurrentVersionName));
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.update_now), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppRating(SplashAct.this);
                finish();
            }
        });

        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                }
                return true;
            }
        });
        builder.show();
    }


    /**
     * Example: current 5 and threshold 12 shows the forced-update popup and keeps the splash open;
     * threshold 8, or either value 0, launches home. A null version object also launches home.
     */
    void checkAppVersion(VersionCls versionCls, boolean isnewversion) {

        // Set before the check, so it holds on both the popup and the launch path.
        AppConstants.bNewVersion = isnewversion;
        boolean bLaunch = true;
        if (versionCls != null && versionCls.getAndroidVersionCls() != null) {
            if (versionCls.getAndroidVersionCls().getiCurrent() != 0 && versionCls.getAndroidVersionCls().getiThreshold() != 0) {
                if (versionCls.getAndroidVersionCls().getiThreshold() > 10) {
                    bLaunch = false;
                    showForceUpdatePopup(versionCls.getAndroidVersionCls().getStrCurrentName(), isnewversion);
                }
            }
        }

        if (bLaunch) {
            LaunchHomeScreen();
        }
    }

    @Override
    public void onAcceptClicked() {
        utilities.saveInPreferences("PRIVACY_POLICY", true);
        checkAppsPermission();
    }

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    public class Parse_Version extends AsyncTask<String, Void, Void> {
        VersionCls versionCls;
        AudioContainer audioContainer;
        boolean isnewversion = false;

        @Override
        protected Void doInBackground(String... params) {
            try {
                if (utilities.isOnline()) {

                    audioContainer = parserHelper.parseVersion(json_Version_URL, "Version");
                    versionCls = new VersionCls();
                    versionCls.setAndroidVersionCls(audioContainer.getAndroidVersionCls());
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                    // Example: stored 1.0 and JSON 1.2 triggers the main download; only if it
                    // reports success is 1.2 stored and isnewversion set, so a failed download is
                    // retried on the next launch.
                    float db_version = prefs.getFloat("VERSION", 1.0f);
                    // Only the first entry of the version list is compared; a parse failure before
                    // versionCls is assigned leaves it null, which makes checkAppVersion open the
                    // home screen.
                    float json_version = audioContainer.getVersion_List().get(0).getVersion();
                    if (json_version > db_version) {
                        boolean isInserted = parserHelper.downloadMainJSONFile();
                        if (isInserted) {
                            SharedPreferences.Editor edit = prefs.edit();
                            edit.putFloat("VERSION", json_version);
                            edit.commit();
                            this.isnewversion = true;
                        }

                    }
                } else {
                    utilities.showNetworkErrorToast();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            try {
                // Runs on the UI thread after the fetch; a null container from a failed fetch
                // still reaches checkAppVersion, which then opens the home screen.
                setAdsData(audioContainer);
                if (mProgressDialog != null && mProgressDialog.isShowing() && !isFinishing()) {
                    mProgressDialog.dismiss();
                }

                checkAppVersion(versionCls, this.isnewversion);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog can be dismissed by back or a touch outside; that closes only the dialog,
            // while the task keeps running.
            mProgressDialog = ProgressDialog.show(SplashAct.this, "",
                    "Please wait...", true);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setCanceledOnTouchOutside(true);
            mProgressDialog.show();
            // Replaces the helper created in startParsing before doInBackground uses it.
            parserHelper = new ParserHelper(context);
        }
    }

    /**
     * Loads an interstitial and shows it from onAdLoaded as soon as it arrives; each callback
     * sends a Songs Screen event.
     */
    public void showAdd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {

                TrackEvent("Songs Screen",
                        "Interstitial Ads", "Admob Interstitial AdClosed",
                        null);

                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

                TrackEvent("Songs Screen",
                        "Interstitial Ads" + " : " + errorCode, "Admob Interstitial AdFailedToLoad"
                                + " : " + errorCode, null);

                super.onAdFailedToLoad(errorCode);

                // The Firebase event name carries the error code, so code 3 is logged as
                // Interstitial_adfailed3.
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Interstitial Ad Failed to Load :");
                Utilities utilities = new Utilities(context);
                FirebaseAnalytics mFirebaseAnalytics = utilities.getFirebaseAnalytics();
                mFirebaseAnalytics.logEvent("Interstitial_adfailed" + errorCode, bundle);
            }

            @Override
            public void onAdLoaded() {
                interstitialAd.show();

                TrackEvent("Songs Screen",
                        "Interstitial Ads", "Admob Interstitial AdLoaded",
                        null);

                super.onAdLoaded();

            }

            @Override
            public void onAdOpened() {

                TrackEvent("Songs Screen",
                        "Interstitial Ads", "Admob Interstitial AdOpened",
                        null);

                super.onAdOpened();
            }

        });
    }
}

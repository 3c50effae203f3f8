/*
 * Stand-in for the Mobile Ads SDK's full-screen ad: there is no ad network here (see AdRequest).
 * Showing the blank ad answers onAdOpened and then onAdClosed, as if the user closed it at once.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd implements AdRequest.Listened {

    private final Context context;
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public AdListener getListener() {
        return adListener;
    }

    public void loadAd(AdRequest adRequest) {
        adRequest.answer(context, this);
    }

    public void show() {
        Log.i("InterstitialAd", "show " + adUnitId);
        if (adListener != null) {
            adListener.onAdOpened();
            adListener.onAdClosed();
        }
    }
}

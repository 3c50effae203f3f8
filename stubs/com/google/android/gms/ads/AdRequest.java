/*
 * Stand-in for the Mobile Ads SDK's AdRequest: there is no ad network here. Loading answers the
 * listener on the main thread: a blank ad loads when the device has a connected network, and the
 * load fails with ERROR_CODE_NETWORK_ERROR when it has none.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class AdRequest {

    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    interface Listened {
        AdListener getListener();
    }

    public static class Builder {

        public Builder tagForChildDirectedTreatment(boolean tagForChildDirectedTreatment) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }

    /**
     * The listener is read when the answer is delivered, so it may be set after loadAd.
     */
    void answer(Context context, final Listened ad) {
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        final boolean bOnline = networkInfo != null && networkInfo.isConnected();
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                AdListener listener = ad.getListener();
                if (listener == null) {
                    return;
                }
                if (bOnline) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
                }
            }
        });
    }
}

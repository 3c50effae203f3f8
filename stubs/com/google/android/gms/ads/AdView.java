/*
 * Stand-in for the Mobile Ads SDK's banner view: there is no ad network here, so a loaded ad is
 * blank (see AdRequest).
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements AdRequest.Listened {

    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public AdListener getListener() {
        return adListener;
    }

    public void loadAd(AdRequest adRequest) {
        adRequest.answer(getContext(), this);
    }
}

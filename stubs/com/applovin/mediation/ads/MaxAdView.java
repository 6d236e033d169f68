package com.applovin.mediation.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the AppLovin MAX SDK's banner view: loadAd() shows a label in place of an ad.
 */
public class MaxAdView extends TextView {

    public MaxAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd() {
        setText("MAX banner");
    }
}

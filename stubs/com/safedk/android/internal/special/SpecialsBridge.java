package com.safedk.android.internal.special;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Stand-in for SafeDK's bridge, which shows an interstitial on the app's behalf.
 */
public class SpecialsBridge {
    public static void interstitialAdShow(InterstitialAd interstitialAd) {
        interstitialAd.show();
    }
}

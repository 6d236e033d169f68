/*
 * Banner ad callbacks for load, display and interaction events.
 */
package com.applovin.mediation;

/**
 * Stand-in for the AppLovin MAX SDK's banner listener.
 */
public interface MaxAdViewAdListener {
    void onAdLoadFailed(String adUnitId, int errorCode);

    void onAdDisplayFailed(MaxAd ad, int errorCode);

    void onAdLoaded(MaxAd ad);

    void onAdDisplayed(MaxAd ad);

    void onAdHidden(MaxAd ad);

    void onAdClicked(MaxAd ad);

    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}

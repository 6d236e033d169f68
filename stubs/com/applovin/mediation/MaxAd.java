package com.applovin.mediation;

/**
 * Stand-in for the AppLovin MAX SDK's ad, as its listeners receive it.
 */
public interface MaxAd {
}

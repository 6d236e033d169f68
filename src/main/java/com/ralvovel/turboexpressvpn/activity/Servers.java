/*
 * Shows the server picker: a toolbar with up navigation and a pager with a VIP tab and a free tab
 * wired to a TabLayout. It loads a MAX banner in every case, and reads the "isvip" flag from the
 * "UserDataApp" preferences to choose between hiding the ads container and loading an AdMob
 * banner. An interstitial is requested on create and shown as soon as it loads, except for VIP
 * users.
 */
package com.ralvovel.turboexpressvpn.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.tabs.TabLayout;
import com.ralvovel.turboexpressvpn.R;
import com.ralvovel.turboexpressvpn.adapter.TabPagerAdapter;
import com.ralvovel.turboexpressvpn.fragment.FreeServersFragment;
import com.ralvovel.turboexpressvpn.fragment.VipServersFragment;
import com.ralvovel.turboexpressvpn.utils.RegionStatus;
import com.safedk.android.internal.special.SpecialsBridge;

public class Servers extends AppCompatActivity implements RegionStatus, MaxAdViewAdListener {

 private   TabLayout tabLayout;
    private   ViewPager viewPager;
    private   TabPagerAdapter pagerAdapter;
    private InterstitialAd interstitialAd;

    private AdView bannerAdView;
    SharedPreferences userPrefs;
    Boolean isVip = false;
    LinearLayout adsContainer;
    private MaxAdView maxAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_servers);
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbarold);
        toolbar.setTitle("Servers");
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so this order
        // must stay.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new VipServersFragment(),"Vip Server");
        pagerAdapter.addFragment(new FreeServersFragment(), "Free Server");
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);


        /** for max banner ad */
        maxAdView = findViewById(R.id.ad_view);
        // This banner loads whether or not the user is VIP; only the AdMob banner below depends on
        // the flag.
        maxAdView.loadAd();

        userPrefs = getSharedPreferences("UserDataApp", Context.MODE_PRIVATE);
        // Defaults to false, so a missing preference counts as a non-VIP user.
        isVip = userPrefs.getBoolean("isvip", false);

        adsContainer = findViewById(R.id.ads);
        // For VIP users the container is hidden and bannerAdView stays null.
        if (isVip) {
            adsContainer.setVisibility(View.GONE);
        } else {
            bannerAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAdView.loadAd(adRequest);
        }

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.Admob_intertesial_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // The listener is set after loadAd; onAdLoaded shows the ad only if it reports loaded and
        // the user is not VIP, so a VIP user still requests it but never sees it.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitialAd.isLoaded()) {
                    if (!isVip) {
                        SpecialsBridge.interstitialAdShow(interstitialAd);
                    }
                }
            }
        });





    }


    /**
     * Left empty: no banner event changes this screen.
     */
    @Override
    public void onAdLoadFailed(String s, int i) {
        
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, int i) {
        
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        
    }

    @Override
    public void onAdExpanded(MaxAd maxAd) {
        
    }

    @Override
    public void onAdCollapsed(MaxAd maxAd) {
        
    }
}

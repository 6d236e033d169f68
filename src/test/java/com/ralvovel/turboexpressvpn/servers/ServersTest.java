/*
 * Robolectric tests for the server list. Servers shows a Vip tab and a Free tab of 19 rows each; a
 * row is visible only for a country the tab offers, and tapping it returns to MainActivity with
 * the country code. The tests check titles, flags and signal or lock icons, a German locale, and
 * how ads and locks differ for free and VIP users. VIP is set through the isvip flag in the
 * UserDataApp preferences.
 */
package com.ralvovel.turboexpressvpn.servers;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralvovel.turboexpressvpn.R;
import com.ralvovel.turboexpressvpn.activity.MainActivity;
import com.ralvovel.turboexpressvpn.activity.Servers;
import com.ralvovel.turboexpressvpn.adapter.TabPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ServersTest {

    /**
     * Opens Servers the way a user does, from MainActivity's button, then idles so work the screen
     * posted on start has run.
     */
    private Servers open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.servers_btn).performClick();
        Servers servers = Robolectric.buildActivity(Servers.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(getMainLooper()).idle();
        return servers;
    }

    /** The tab's row at position, scrolled into view. */
    private static View row(Servers servers, int tab, int position) {
        // Each tab's fragment has a RecyclerView as its root view, reached through the pager's
        // adapter.
        ViewPager pager = servers.findViewById(R.id.viewPager);
        RecyclerView list = (RecyclerView) ((TabPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        // The tests expect 19 rows in both tabs whether or not a country is shown, so positions
        // stay fixed across users and languages.
        assertEquals(19, list.getAdapter().getItemCount());
        // A view holder exists only for laid-out rows, so the list scrolls and idles first;
        // without that, far positions such as 18 give null.
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean shown(View row) {
        // A hidden row keeps its slot but shows emptyList instead of listses, so shown requires
        // both views to agree.
        return row.findViewById(R.id.listses).getVisibility() == View.VISIBLE
                && row.findViewById(R.id.emptyList).getVisibility() == View.GONE;
    }

    private static void assertRow(View row, String title, int flag, int icon) {
        assertEquals(true, shown(row));
        assertEquals(title, ((TextView) row.findViewById(R.id.region_title)).getText().toString());
        // Drawables are compared by the resource they were created from.
        assertEquals(flag, shadowOf(((ImageView) row.findViewById(R.id.country_flag)).getDrawable()).getCreatedFromResId());
        assertEquals(icon, shadowOf(((ImageView) row.findViewById(R.id.region_limit)).getDrawable()).getCreatedFromResId());
    }

    private static void assertTapOpensMain(View row, String code) {
        row.performClick();
        // Read from the application's shadow, since this helper gets only the row and not the
        // activity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The country code travels in the string extra named c.
        assertEquals(code, next.getStringExtra("c"));
    }

    @Test
    public void freeTabShowsItsCountriesAndTapConnects() {
        Servers servers = open();
        // Tab 1 is Free: row 1 is India with the two-bar signal, while rows 9 and 18 are hidden
        // there.
        assertRow(row(servers, 1, 1), "India", R.drawable.in, R.drawable.ic_signal_2bar);
        assertEquals(false, shown(row(servers, 1, 9)));
        assertEquals(false, shown(row(servers, 1, 18)));
        assertTapOpensMain(row(servers, 1, 1), "in");
    }

    @Test
    public void vipTabIsLockedWithAdsForFreeUsers() {
        Servers servers = open();
        ViewPager pager = servers.findViewById(R.id.viewPager);
        // toolbarold is the screen's toolbar; tab titles come from the pager adapter, Vip at 0 and
        // Free at 1.
        assertEquals("Servers", ((Toolbar) servers.findViewById(R.id.toolbarold)).getTitle());
        assertEquals("Vip Server", pager.getAdapter().getPageTitle(0));
        assertEquals("Free Server", pager.getAdapter().getPageTitle(1));
        assertEquals(false, shown(row(servers, 0, 0)));
        // A free user sees Germany at Vip row 9 with a lock, yet tapping it still returns to
        // MainActivity with de.
        assertRow(row(servers, 0, 9), "Germany", R.drawable.de, R.drawable.ic_lock);
        assertEquals(false, shown(row(servers, 0, 18)));
        assertTapOpensMain(row(servers, 0, 9), "de");
        // AdMob banner is the text AdView.loadAd sets, so the banner was loaded for a free user,
        // and the latest dialog is the interstitial's.
        assertEquals("AdMob banner", ((TextView) servers.findViewById(R.id.adView)).getText().toString());
        assertEquals("Interstitial ad", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // Up navigation leads back to MainActivity.
        assertEquals(MainActivity.class.getName(), servers.getSupportParentActivityIntent().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "de")
    public void listsKeepTheirRowsInAnotherLanguage() {
        Servers servers = open();
        assertRow(row(servers, 1, 1), "Indien", R.drawable.in, R.drawable.ic_signal_2bar);
        assertRow(row(servers, 0, 9), "Deutschland", R.drawable.de, R.drawable.ic_lock);
    }

    @Test
    public void vipUserGetsSignalAndNoAdMobAds() {
        // commit() writes before the screen opens, so Servers reads the user as VIP.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserDataApp", Context.MODE_PRIVATE).edit().putBoolean("isvip", true).commit();
        Servers servers = open();
        // For a VIP, Vip row 17 is Brazil with full signal instead of a lock.
        assertRow(row(servers, 0, 17), "Brazil", R.drawable.br, R.drawable.ic_signal_full);
        // The ads container is gone, the banner text stays empty because loadAd never ran, and no
        // interstitial dialog was shown.
        assertEquals(View.GONE, servers.findViewById(R.id.ads).getVisibility());
        assertEquals("", ((TextView) servers.findViewById(R.id.adView)).getText().toString());
        assertNull(ShadowDialog.getLatestDialog());
    }
}

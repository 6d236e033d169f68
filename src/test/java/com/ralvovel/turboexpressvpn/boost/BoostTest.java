/*
 * Robolectric tests for the memory boost flow: listing running apps with their memory, choosing
 * some, killing them and opening the result screen, the wait after a boost, and size formatting.
 * runApps gives every test the same four processes. scan opens BoostActivity and pumps the main
 * looper until loading ends. PssActivityManager makes each process's memory equal to its pid, so
 * expected sizes can be worked out by hand.
 */
package com.ralvovel.turboexpressvpn.boost;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvovel.turboexpressvpn.R;
import com.ralvovel.turboexpressvpn.activity.BoostActivity;
import com.ralvovel.turboexpressvpn.activity.BoostPrefs;
import com.ralvovel.turboexpressvpn.activity.BoostResult;
import com.ralvovel.turboexpressvpn.activity.MainActivity;
import com.ralvovel.turboexpressvpn.activity.SizeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.Arrays;

/**
 * The shadow applies to every test in the class, so any ActivityManager the app obtains reports
 * memory through PssActivityManager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoostTest.PssActivityManager.class)
public class BoostTest {

    /** Robolectric's getProcessMemoryInfo returns null: here each process's PSS is its pid, in kB. */
    @Implements(ActivityManager.class)
    public static class PssActivityManager extends ShadowActivityManager {
        /**
         * Returns one MemoryInfo per pid, in the same order; only dalvikPss is filled, so the
         * other PSS fields stay zero.
         */
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                infos[i].dalvikPss = pids[i];
            }
            return infos;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Its shadow holds the process list set in runApps and records which package was killed.
     */
    private final ActivityManager activityManager = context.getSystemService(ActivityManager.class);

    @Before
    public void runApps() {
        // Each process below belongs to an installed package; the app's own package already exists
        // under Robolectric.
        for (String name : new String[]{"com.maps", "com.mail"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            shadowOf(context.getPackageManager()).installPackage(info);
        }
        // Four processes with pids 1024, 4096, 300 and 512, which the shadow turns into PSS in kB.
        // The first test expects two rows. This app's own process is left out, and com.maps:sync
        // counts under com.maps. That gives com.maps 1024 + 512 = 1536 kB, shown as 1.5 MB,
        // against 300 kB for com.mail.
        shadowOf(activityManager).setProcesses(Arrays.asList(
                new RunningAppProcessInfo("com.maps", 1024, new String[]{"com.maps"}),
                new RunningAppProcessInfo(context.getPackageName(), 4096, new String[]{context.getPackageName()}),
                new RunningAppProcessInfo("com.mail", 300, new String[]{"com.mail"}),
                new RunningAppProcessInfo("com.maps:sync", 512, new String[]{"com.maps"})));
    }

    /**
     * Builds BoostActivity from the intent, which may be null, and waits while its loading spinner
     * shows. Each round sleeps 10 ms so work on other threads can progress, then idles the main
     * looper so posted results run. After 300 rounds, about 3 seconds, it returns anyway and the
     * caller's assertions fail.
     */
    private BoostActivity scan(Intent intent) throws InterruptedException {
        BoostActivity activity = Robolectric.buildActivity(BoostActivity.class, intent).setup().get();
        for (int i = 0; i < 300 && activity.findViewById(R.id.progressBarLoading).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        return activity;
    }

    private static String text(BoostActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void scanSelectBoostThenDoneClosesBoth() throws Exception {
        // The boost screen is reached through MainActivity's button, so the intent that click
        // starts is what scan receives.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.boost_btn).performClick();
        BoostActivity boost = scan(shadowOf(main).getNextStartedActivity());
        // recyclerViewBoost is a FrameLayout whose first child is the list; both rows fit, so
        // child indices equal positions.
        RecyclerView list = (RecyclerView) ((FrameLayout) boost.findViewById(R.id.recyclerViewBoost)).getChildAt(0);
        assertEquals(2, list.getChildCount());
        // Taps mail, maps, then mail again. The expected total of 1.5 MB is com.maps alone, so the
        // second tap on mail undoes the first. Row 0 being com.maps follows from its 1.5 MB size.
        list.getChildAt(1).performClick();
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        assertEquals("1.5 MB", ((TextView) list.getChildAt(0).findViewById(R.id.tvAppSize)).getText().toString());
        assertEquals("1.5 MB", text(boost, R.id.tvTotalBoost) + " " + text(boost, R.id.tvType));

        boost.findViewById(R.id.btnBoost).performClick();
        // Boosting ends with the activity finishing, so this loop polls isFinishing the same way
        // scan polls the spinner.
        for (int i = 0; i < 300 && !boost.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        // The shadow keeps only the package from the latest killBackgroundProcesses call, so this
        // shows com.maps was killed last, not that com.mail was spared.
        assertEquals("com.maps", shadowOf(activityManager).getBackgroundPackage());
        assertTrue(boost.isFinishing());
        // BoostActivity has started BoostResult; the result screen is built from that intent and
        // closes on Done.
        Intent result = shadowOf(boost).getNextStartedActivity();
        assertEquals(BoostResult.class.getName(), result.getComponent().getClassName());
        BoostResult done = Robolectric.buildActivity(BoostResult.class, result).setup().get();
        done.findViewById(R.id.btnDone).performClick();
        assertTrue(done.isFinishing());
    }

    @Test
    public void listOnlyTwoMinutesAfterLastBoost() throws Exception {
        // 121 s ago is just past two minutes, so the list and Boost button appear. 110 s ago,
        // below, falls inside the wait, and only the empty view shows, so the cutoff lies between
        // 110 and 121 seconds.
        BoostPrefs.setLastBoostTime(context, System.currentTimeMillis() - 121_000);
        BoostActivity boost = scan(null);
        assertEquals(View.VISIBLE, boost.findViewById(R.id.btnBoost).getVisibility());
        assertEquals(View.GONE, boost.findViewById(R.id.viewEmpty).getVisibility());

        BoostPrefs.setLastBoostTime(context, System.currentTimeMillis() - 110_000);
        // A fresh activity reads the new boost time; the earlier instance is not reused.
        boost = scan(null);
        assertEquals(View.VISIBLE, boost.findViewById(R.id.viewEmpty).getVisibility());
        assertEquals(View.GONE, boost.findViewById(R.id.recyclerViewBoost).getVisibility());
        // From the empty view, Done is the way out and finishes the activity.
        boost.findViewById(R.id.btnDone).performClick();
        assertTrue(boost.isFinishing());
    }

    @Test
    public void sizeUnitsAtTheirBoundaries() {
        // Each unit starts at its power of 1024: 1023 stays in bytes and 1024 is 1 KB. 1 << 20 =
        // 1,048,576 is 1 MB, and 3L << 29 = 1,610,612,736 = 1.5 × 2^30 is 1.5 GB. Whole values
        // show no decimal.
        assertEquals("1023 B", SizeUtils.formatSize(1023));
        assertEquals("1 KB", SizeUtils.formatSize(1024));
        assertEquals("1 MB", SizeUtils.formatSize(1 << 20));
        assertEquals("1.5 GB", SizeUtils.formatSize(3L << 29));
    }
}

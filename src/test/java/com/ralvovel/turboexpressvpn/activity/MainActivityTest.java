/*
 * Robolectric tests of MainActivity through its main screen. launch builds the activity to resumed
 * and drains the main looper, click taps connect_btn and drains again, and text reads any
 * TextView. Each test checks the state, server and traffic lines after VPN actions, and the last
 * test checks the toast shown for each error passed to vpnError.
 */
package com.ralvovel.turboexpressvpn.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.anchorfree.sdk.n5;
import com.anchorfree.vpnsdk.transporthydra.j;
import com.anchorfree.vpnsdk.vpnservice.p2;
import com.ralvovel.turboexpressvpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import b.a.i.j.f_2;
import b.a.i.m.i;
import b.a.i.m.o;
import b.a.i.m.p;
import b.a.i.m.r;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity launch(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Draining runs the work posted during setup, so the screen shows callback results before
        // the assertions read it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(MainActivity activity, int id) {
        // Works for connect_btn too, since a Button is a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(MainActivity activity) {
        activity.findViewById(R.id.connect_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void connectButtonConnectsShowsTrafficAndDisconnects() {
        MainActivity activity = launch(null);
        assertEquals("IDLE", text(activity, R.id.vpn_state));
        assertEquals("Connect", text(activity, R.id.connect_btn));

        click(activity);
        assertEquals("CONNECTED", text(activity, R.id.vpn_state));
        assertEquals("Any server", text(activity, R.id.current_server));
        assertEquals("Disconnect", text(activity, R.id.connect_btn));

        // Moves the main looper's clock one second ahead so delayed posts due by then run; the
        // traffic line must then show zero counts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Sent 0 B, received 0 B", text(activity, R.id.traffic));
        activity.p(2048, 3 * 1024 * 1024);
        // formatSize turns 2048 into "2 KB" and 3145728 into "3 MB", since 2048/1024 = 2 and
        // 3145728/1024/1024 = 3.
        assertEquals("Sent 2 KB, received 3 MB", text(activity, R.id.traffic));

        click(activity);
        assertEquals("IDLE", text(activity, R.id.vpn_state));
        assertEquals("No server", text(activity, R.id.current_server));
        // The test expects the disconnect path to clear the traffic line, as onVpnDisconnected
        // does.
        assertEquals("", text(activity, R.id.traffic));
    }

    @Test
    public void serverRowIntentConnectsToItsLocationOnly() {
        MainActivity activity = launch(new Intent().putExtra("c", "zz"));
        // A location of "zz" must leave the VPN idle.
        assertEquals("IDLE", text(activity, R.id.vpn_state));

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("c", "de")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        activity = controller.get();
        assertEquals("CONNECTED", text(activity, R.id.vpn_state));
        // updateUI's Locale lookup shows the "de" extra as "Germany".
        assertEquals("Germany", text(activity, R.id.current_server));

        // Coming back to the connected screen starts no second connection.
        List<p2> states = new ArrayList<>();
        f_2 listener = new f_2() {
            @Override
            public void vpnStateChanged(@NonNull p2 state) {
                states.add(state);
            }

            @Override
            public void vpnError(@NonNull o error) {
            }
        };
        // The list collects every state passed to the listener's vpnStateChanged while the
        // lifecycle runs below; none is expected.
        n5.a(listener);
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        n5.j(listener);
        assertEquals(0, states.size());

        // A main screen opened without a server while connected shows the connection.
        activity = launch(null);
        assertEquals("CONNECTED", text(activity, R.id.vpn_state));
        // One click disconnects, because the button acts on isConnected's answer rather than on
        // anything this new activity stored.
        click(activity);
        assertEquals("IDLE", text(activity, R.id.vpn_state));
    }

    @Test
    public void vpnErrorsShowTheirMessages() {
        MainActivity activity = launch(null);
        // Each error is paired by index with the toast text expected for it.
        o[] errors = {new i("net"), new r("revoked"), new p("canceled"), new j(181, "lost"), new j(191, "limit"), new j(1, "other")};
        String[] messages = {"Check internet connection", "User revoked vpn permissions", "User canceled to grant vpn permissions",
                "Connection with vpn server was lost", "Client traffic exceeded", "Error in VPN transport"};
        for (int k = 0; k < errors.length; k++) {
            activity.vpnError(errors[k]);
            assertEquals(messages[k], ShadowToast.getTextOfLatestToast());
        }
        activity.vpnError(new o("unmapped"));
        // The count staying at errors.length shows that the unmapped error added no toast.
        assertEquals(errors.length, ShadowToast.shownToastCount());
    }
}

/*
 * Drives connection state without opening a tunnel. a(...) checks the location against the
 * backend's countries, records this app's byte counters, sets CONNECTED and starts a per-second
 * traffic report. b(...) stops the report and sets IDLE.
 */
package com.anchorfree.sdk;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import androidx.annotation.NonNull;

import com.anchorfree.partner.api.data.Country;
import com.anchorfree.partner.api.model.AvailableCountries;
import com.anchorfree.vpnsdk.vpnservice.p2;

import b.a.i.j.b_2;
import b.a.i.j.c_2;
import b.a.i.j.f_2;
import b.a.i.j.i;
import b.a.i.m.o;

/**
 * Stand-in for the VPN SDK's client. No tunnel is made: a start to a location that the backend
 * serves, or to "" for any, moves the state to CONNECTED; while connected, the traffic listeners
 * get this app's bytes since the start once a second.
 */
public class w5 {

    p2 state = p2.IDLE;
    private long startTx, startRx;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable trafficUpdate = new Runnable() {
        @Override
        public void run() {
            long tx = TrafficStats.getUidTxBytes(Process.myUid()) - startTx;
            long rx = TrafficStats.getUidRxBytes(Process.myUid()) - startRx;
            for (i listener : n5.trafficListeners) {
                listener.p(tx, rx);
            }
            handler.postDelayed(this, 1000);
        }
    };

    public void a(SessionConfig config, c_2 callback) {
        n5.c().a().d(new b_2<AvailableCountries>() {
            @Override
            public void a(@NonNull o error) {
                callback.a(error);
            }

            @Override
            public void b(@NonNull AvailableCountries countries) {
                boolean served = config.location.isEmpty();
                for (Country country : countries.getCountries()) {
                    served |= country.a().equalsIgnoreCase(config.location);
                }
                if (!served) {
                    callback.a(new o("No server in " + config.location));
                    return;
                }
                startTx = TrafficStats.getUidTxBytes(Process.myUid());
                startRx = TrafficStats.getUidRxBytes(Process.myUid());
                setState(p2.CONNECTED);
                handler.postDelayed(trafficUpdate, 1000);
                callback.complete();
            }
        });
    }

    public void b(String reason, c_2 callback) {
        n5.post(() -> {
            handler.removeCallbacks(trafficUpdate);
            setState(p2.IDLE);
            callback.complete();
        });
    }

    private void setState(p2 newState) {
        state = newState;
        for (f_2 listener : n5.stateListeners) {
            listener.vpnStateChanged(newState);
        }
    }
}

package com.anchorfree.sdk;

import android.os.Handler;
import android.os.Looper;

import com.anchorfree.vpnsdk.vpnservice.p2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import b.a.i.j.b_2;
import b.a.i.j.f_2;
import b.a.i.j.i;

/**
 * Stand-in for the VPN SDK's entry point: c() the instance, a() the partner backend, b() the VPN
 * client, and the state and traffic listeners. Every callback comes on the main thread.
 */
public class n5 {

    private static final n5 instance = new n5();
    static final List<f_2> stateListeners = new CopyOnWriteArrayList<>();
    static final List<i> trafficListeners = new CopyOnWriteArrayList<>();

    private final PartnerApi backend = new PartnerApi();
    private final w5 client = new w5();

    public static n5 c() {
        return instance;
    }

    public PartnerApi a() {
        return backend;
    }

    public w5 b() {
        return client;
    }

    public static void a(f_2 listener) {
        stateListeners.add(listener);
    }

    public static void b(i listener) {
        trafficListeners.add(listener);
    }

    public static void j(f_2 listener) {
        stateListeners.remove(listener);
    }

    public static void i(i listener) {
        trafficListeners.remove(listener);
    }

    /**
     * Answers the current connection state.
     */
    public static void g(b_2<p2> callback) {
        post(() -> callback.b(instance.client.state));
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}

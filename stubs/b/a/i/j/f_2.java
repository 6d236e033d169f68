package b.a.i.j;

import androidx.annotation.NonNull;

import com.anchorfree.vpnsdk.vpnservice.p2;

import b.a.i.m.o;

/**
 * Stand-in for the VPN SDK's state listener.
 */
public interface f_2 {
    void vpnStateChanged(@NonNull p2 state);

    void vpnError(@NonNull o error);
}

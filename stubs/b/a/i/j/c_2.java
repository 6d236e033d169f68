package b.a.i.j;

import androidx.annotation.NonNull;

import b.a.i.m.o;

/**
 * Stand-in for the VPN SDK's completion callback: a(o) on error, complete() on success.
 */
public interface c_2 {
    void a(@NonNull o error);

    void complete();
}

package b.a.i.j;

import androidx.annotation.NonNull;

import b.a.i.m.o;

/**
 * Stand-in for the VPN SDK's result callback: a(o) on error, b(T) with the result.
 */
public interface b_2<T> {
    void a(@NonNull o error);

    void b(@NonNull T result);
}

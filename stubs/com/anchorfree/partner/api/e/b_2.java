package com.anchorfree.partner.api.e;

import androidx.annotation.NonNull;

import b.a.f.a.e_2;

/**
 * Stand-in for the partner API's callback: a(e_2) on error, b(T) with the result.
 */
public interface b_2<T> {
    void a(@NonNull e_2 error);

    void b(@NonNull T result);
}

package com.anchorfree.partner.api.d;

/**
 * Stand-in for the partner API's login method; a() is the anonymous login.
 */
public class a_2 {
    public static a_2 a() {
        return new a_2();
    }
}

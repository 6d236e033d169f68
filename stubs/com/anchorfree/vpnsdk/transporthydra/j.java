package com.anchorfree.vpnsdk.transporthydra;

import b.a.i.m.s;

/**
 * Stand-in for the VPN SDK's transport error, with the transport's code.
 */
public class j extends s {
    public j(int code, String message) {
        super(code, message);
    }
}

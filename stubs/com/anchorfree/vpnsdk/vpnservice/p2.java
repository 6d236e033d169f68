package com.anchorfree.vpnsdk.vpnservice;

/**
 * Stand-in for the VPN SDK's connection state.
 */
public enum p2 {
    IDLE,
    CONNECTED
}

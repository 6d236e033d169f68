package com.anchorfree.partner.api.data;

/**
 * Stand-in for the partner API's subscriber details, which a login answer may carry.
 */
public class Subscriber {
}

package com.ralvovel.turboexpressvpn.utils;

/**
 * Marker implemented by Servers and RegionListAdapter; it has no members.
 */
public interface RegionStatus {
}

package com.brabelor.campaign;

/**
 * Location tracker for campaigns. Grideview only declares a field of this type.
 */
public class GPSTracker {
}

/*
 * Stand-in for Google Analytics' Tracker, which is served only as AARs that need the Google Play
 * services app of a device: each hit is written to android.util.Log under the tag "Tracker".
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    public void send(Map<String, String> params) {
        Log.i("Tracker", params.toString());
    }
}

package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad network's initialise call (no ad network here): it answers the listener on
 * the main looper.
 */
public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, y2.b_2 listener) {
        new Handler(Looper.getMainLooper()).post(listener::a);
    }
}

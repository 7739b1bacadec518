package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the ad network's banner view (no ad network here, no ad fetched): a plain "Ad"
 * placeholder. A load answers its listener as loaded (e) on the main looper; a click reports an ad
 * click (N).
 */
public class AdView extends TextView {
    public s2.c_2 listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0x60, 0x7d, 0x8b));
        setOnClickListener(view -> {
            if (listener != null) {
                listener.N();
            }
        });
    }

    public void setAdListener(s2.c_2 listener) {
        this.listener = listener;
    }

    /** Loads the placeholder for the request. */
    public void a(s2.e request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.e();
            }
        });
    }

    /** Destroys the banner: no more callbacks reach the listener. */
    public void b() {
        listener = null;
    }
}

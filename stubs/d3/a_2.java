package d3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.r_2;

/**
 * Stand-in for the ad network's interstitial (no ad network here, no ad fetched). A load answers
 * the callback on the main looper with a stand-in ad; showing it dismisses it at once through its
 * full-screen callback (q).
 */
public class a_2 {
    public r_2 callback;

    public static void b(Context context, String adUnitId, s2.e request, b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.p(new a_2()));
    }

    public void c(r_2 callback) {
        this.callback = callback;
    }

    public void e(Activity activity) {
        if (callback != null) {
            callback.q();
        }
    }
}

/*
 * Ad listener for one banner and one key that keeps a per-key click count and last-click time in
 * the helper's preferences. Once the count reaches the helper's click limit, it stops the banner
 * and hides it. Load errors are only logged.
 */
package app.anatomy.ui;

import android.util.Log;

import com.google.android.gms.ads.AdView;
import com.quasatro.anatomy.R;

public final class AdClickCounter extends s2.c_2 {
    public final AdView adView;
    public final AppHelper appHelper;
    public final String key;

    @Override // s2.c_2
    public final void b() {
    }

    // counts clicks per key and hides the banner once the limit is reached
    @Override // s2.c_2
    public final void N() {
        // Both preference keys add this.key to a resource string, so each key keeps its own
        // counter and timestamp.
        String clickCountKey = AppHelper.appContext.getString(R.string.ad_click_count) + this.key;
        String lastClickKey = AppHelper.appContext.getString(R.string.ad_last_click) + this.key;
        int prefInt = this.appHelper.getPrefInt(clickCountKey);
        // A negative stored value counts as zero, so with -1 stored the first click saves 1.
        if (prefInt < 0) {
            prefInt = 0;
        }
        int clickCount = prefInt + 1;
        this.appHelper.putPrefInt(clickCountKey, clickCount);
        this.appHelper.putPrefLong(lastClickKey, System.currentTimeMillis());
        // With a limit of 3, the third click stores 3 and hides the banner.
        if (clickCount >= this.appHelper.adClickLimit) {
            this.adView.b();
            // 8 is View.GONE, so the banner takes no layout space.
            this.adView.setVisibility(8);
        }
    }

    @Override // s2.c_2
    public final void c(s2.i_2 adError) {
        Log.w("adError", adError.toString());
    }

    @Override // s2.c_2
    public final void e() {
    }

    @Override // s2.c_2
    public final void f() {
    }

    public AdClickCounter(AppHelper appHelper, String key, AdView adView) {
        this.appHelper = appHelper;
        this.key = key;
        this.adView = adView;
    }
}

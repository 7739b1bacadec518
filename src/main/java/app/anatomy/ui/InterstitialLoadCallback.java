/*
 * Load callback that shows the ad as soon as it arrives: n clears the helper's interstitialAd and
 * logs the error. p stores the result on the helper and at once calls showInterstitialAd with the
 * activity given at construction.
 */
package app.anatomy.ui;

import android.app.Activity;
import android.util.Log;

import d3.a_2;
import d3.b_2;

import s2.i_2;

public final class InterstitialLoadCallback extends b_2 {

    public final AppHelper helper;
    public final Activity activity;

    public InterstitialLoadCallback(AppHelper instance, final Activity activity) {
        helper = instance;
        this.activity = activity;
    }

    @Override
    public void n(i_2 loadAdError) {
        helper.interstitialAd = null;
        Log.w("adError", loadAdError.toString());
    }

    @Override
    public void p(Object interstitialAd) {
        helper.interstitialAd = (a_2) interstitialAd;
        helper.showInterstitialAd(this.activity);
    }
}

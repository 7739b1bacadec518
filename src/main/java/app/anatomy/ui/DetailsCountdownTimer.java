/*
 * A CountDownTimer that ignores its ticks. When it ends, it has the Details screen's navigator
 * render the clicked item and then asks the preferences object to show an interstitial ad on that
 * screen.
 */
package app.anatomy.ui;

import android.os.CountDownTimer;

import com.quasatro.anatomy.Details;

public final class DetailsCountdownTimer extends CountDownTimer {
    public final Details details;

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        Details details = this.details;
        // The page is rendered before the ad call, so the ad opens over the new page.
        details.navigator.renderPage(details.clickedItem, false);
        Details details2 = this.details;
        details2.preferences.showInterstitialAd(details2);
    }

    public DetailsCountdownTimer(Details details, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.details = details;
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
    }
}

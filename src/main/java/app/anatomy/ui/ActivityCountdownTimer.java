/*
 * A CountDownTimer that does nothing on each tick and, when the countdown ends, calls
 * MainActivity.loadContent with the activity it was built with.
 */
package app.anatomy.ui;

import android.os.CountDownTimer;

import com.quasatro.anatomy.MainActivity;

public final class ActivityCountdownTimer extends CountDownTimer {
    public final MainActivity activity;

    public ActivityCountdownTimer(MainActivity mainActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = mainActivity;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        // Runs once at the end of the countdown, and only if the timer was started and not
        // cancelled first.
        MainActivity.loadContent(this.activity);
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
    }
}

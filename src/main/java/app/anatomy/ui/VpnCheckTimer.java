/*
 * Runs a 7-second countdown with 1-second ticks that do nothing. When it finishes, it shows a
 * toast and then calls MainActivity.loadContent.
 */
package app.anatomy.ui;

import android.os.CountDownTimer;

import com.quasatro.anatomy.MainActivity;

public final class VpnCheckTimer extends CountDownTimer {
   public final MainActivity activity;

   @Override
   public final void onFinish() {
      AppHelper.showToast("\u1021\u1004\u103a\u1010\u102c\u1014\u1000\u103a\u101c\u102d\u102f\u1004\u103a\u1038 \u1019\u1000\u1031\u102c\u1004\u103a\u1038\u1015\u102b\u104b \nVPN \u101c\u102d\u102f\u1021\u1015\u103a\u1014\u1031\u1014\u102d\u102f\u1004\u103a\u1015\u102b\u101e\u100a\u103a\u104b", 1);
      // This runs only if the timer is not cancelled before the 7 seconds pass. Calling cancel()
      // prevents both the toast and the load.
      MainActivity.loadContent(this.activity);
   }

   @Override
   public final void onTick(long millisUntilFinished) {
   }

   public VpnCheckTimer(MainActivity activity) {
      super(7000L, 1000L);
      this.activity = activity;
   }
}

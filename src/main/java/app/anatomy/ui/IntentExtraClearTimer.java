/*
 * Waits one 500 ms interval and then removes the "dataKey" extra from the activity's intent, so
 * later reads of that intent no longer find it.
 */
package app.anatomy.ui;

import android.os.CountDownTimer;

import com.quasatro.anatomy.MainActivity;

public final class IntentExtraClearTimer extends CountDownTimer {
   public final MainActivity activity;

   public IntentExtraClearTimer(MainActivity activity) {
      super(500L, 500L);
      this.activity = activity;
   }

   @Override
   public final void onFinish() {
      this.activity.getIntent().removeExtra("dataKey");
   }

   @Override
   public final void onTick(long millisUntilFinished) {
   }
}

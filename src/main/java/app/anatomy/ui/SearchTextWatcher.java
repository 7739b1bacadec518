/*
 * Delays search refreshes: each text change cancels contentFileStore's pending SearchRefreshTimer
 * and starts a new one, so the refresh runs only after typing pauses.
 */
package app.anatomy.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.quasatro.anatomy.MainActivity;

public final class SearchTextWatcher implements TextWatcher {
   public final MainActivity activity;

   @Override
   public final void afterTextChanged(Editable editable) {
   }

   @Override
   public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   public SearchTextWatcher(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onTextChanged(CharSequence text, int start, int before, int count) {
      MenuBuilder searcher = this.activity.contentFileStore;
      // Restarts the delay timer on every change.
      if (searcher.delayTimer != null) {
         searcher.delayTimer.cancel();
      }

      // Both the total time and the interval are twice the searcher's delay: a delay of 300 gives
      // 600.
      long delay = searcher.delay * 2;
      searcher.delayTimer = (new SearchRefreshTimer(searcher, delay, delay, text)).start();
   }
}

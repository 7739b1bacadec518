/*
 * Ignores the failure's exception and asks the activity for the next file, so one failed download
 * does not halt the queue.
 */
package app.anatomy.ui;

import com.quasatro.anatomy.MainActivity;

public final class DownloadFailureListener2 implements r4.e {
   public final MainActivity activity;

   @Override
   public final void d(Exception exception) {
      this.activity.downloadNextFile();
   }

   public DownloadFailureListener2(MainActivity activity) {
      this.activity = activity;
   }
}

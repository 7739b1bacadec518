/*
 * Converts each progress callback into snapshot.b * 100 / the task's p, adds progressPercent, and
 * divides the sum by totalProgress to set the activity's download bar.
 */
package app.anatomy.ui;

import com.quasatro.anatomy.MainActivity;

public final class DownloadProgressListener2 implements o7.f_2 {
   public final MainActivity activity;

   @Override
   public final void a(Object progress) {
      o7.b_2.a_2 snapshot = (o7.b_2.a_2)progress;
      double percent = snapshot.b * 100.0 / snapshot.this$0.p;
      MainActivity activity = this.activity;
      activity.downloadProgressBar.setProgress((int)((activity.progressPercent + percent) / activity.totalProgress));
   }

   public DownloadProgressListener2(MainActivity activity) {
      this.activity = activity;
   }
}

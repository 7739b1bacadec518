/*
 * When snapshot.b() holds, puts an iterator over the snapshot's children into
 * activity.pendingItems. It sets totalProgress from the snapshot and then starts the download
 * chain with downloadNextFile. On error, it hides the update banner instead.
 */
package app.anatomy.ui;

import com.quasatro.anatomy.MainActivity;

import g6.a_2$a;

public final class SyncResultListener implements g6.p_2 {
   public final MainActivity activity;

   @Override
   public final void a(g6.b_2 snapshot) {
      if (snapshot.b()) {
         MainActivity activity = this.activity;
         activity.pendingItems = new a_2$a(new g6.a_2(snapshot, snapshot.a.iterator()));
         // The long count is narrowed to int, so a count above Integer.MAX_VALUE would wrap.
         int total = (int)(long)snapshot.a.s.r();
         activity.totalProgress = total;
         this.activity.downloadNextFile();
      }

   }

   @Override
   public final void b(g6.c_2 error) {
      MainActivity.hideUpdateBanner(this.activity);
   }

   public SyncResultListener(MainActivity activity) {
      this.activity = activity;
   }
}

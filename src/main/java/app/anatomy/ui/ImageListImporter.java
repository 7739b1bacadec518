/*
 * Copies image-list records from a data snapshot into the local IMAGE_LIST_TABLE and then finishes
 * the update. For each child, the key plus the url, caption and version fields named by the
 * database column constants become one inserted row. It then stores the activity's dataVersion in
 * preferences, hides the update banner and shows one of two toasts, chosen by forceDownload. On
 * error, only hideUpdateBanner runs, and no version is saved.
 */
package app.anatomy.ui;

import android.content.ContentValues;

import com.quasatro.anatomy.MainActivity;
import com.quasatro.anatomy.R;

public final class ImageListImporter implements g6.p_2 {
   public final MainActivity activity;

   @Override
   public final void a(g6.b_2 snapshot) {
      // Rows are written only when snapshot.b() holds, but the version, banner and toast steps
      // below run either way.
      if (snapshot.b()) {
         for (t6.m_2 node : snapshot.a) {
            g6.b_2 child = new g6.b_2(snapshot.b.b(node.a.s), t6.i_2.f(node.b));
            String key = child.b.c();
            String path = child.a(this.activity.dataStore.database.fileUrlColumn).c(String.class);
            String title = child.a(this.activity.dataStore.database.fileCaptionColumn).c(String.class);
            int version = child.a(this.activity.dataStore.database.fileVersionColumn).c(int.class).intValue();
            AppDatabaseHelper database = this.activity.dataStore.database;
            ContentValues values = new ContentValues();
            values.put(database.fileKeyColumn, key);
            values.put(database.fileUrlColumn, path);
            values.put(database.fileCaptionColumn, title);
            values.put(database.fileVersionColumn, Integer.valueOf(version));
            database.getWritableDatabase().insert("IMAGE_LIST_TABLE", null, values);
         }
      }

      MainActivity activity = this.activity;
      // The version is saved after the inserts.
      activity.dataStore.putPrefInt(activity.getString(R.string.data_version), activity.dataVersion);
      // 8 is View.GONE.
      activity.updateBanner.setVisibility(8);
      if (activity.forceDownload) {
         AppHelper.showToast("\u1016\u102d\u102f\u1004\u103a\u1012\u1031\u102b\u1004\u103a\u1038\u101c\u102f\u1010\u103a\u1015\u103c\u1014\u103a\u1006\u103d\u1032\u101c\u102d\u102f\u1037  \u1015\u103c\u102e\u1038\u1015\u102b\u1015\u103c\u102e", 1);
      } else {
         AppHelper.showToast("\u1021\u1001\u103b\u1000\u103a\u1021\u101c\u1000\u103a\u1021\u101e\u1005\u103a \u101b\u101a\u1030\u1015\u103c\u102e\u1038\u1015\u102b\u1015\u103c\u102e", 1);
      }

   }

   public ImageListImporter(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void b(g6.c_2 error) {
      MainActivity.hideUpdateBanner(this.activity);
   }
}

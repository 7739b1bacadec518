package app.anatomy.ui;

import com.quasatro.anatomy.MainActivity;
import com.quasatro.anatomy.R;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * On download success, re-writes the file through writeEncodedFile and records fileKey and
 * version. It then reloads the content, deletes the downloaded file and subscribes to data
 * updates, which also follow when the file cannot be read.
 */
public final class DownloadCompleteCallback implements r4.f_2 {
   public final MainActivity activity;
   public final String fileKey;
   public final File file;
   public final String contentName;
   public final int version;

   @Override
   public final void c(Object result) {
      try {
         byte[] bytes = this.activity.dataStore.readFile(this.file);
         String content = new String(bytes, StandardCharsets.UTF_8);
         this.activity.dataStore.writeEncodedFile(this.fileKey, content);
         MainActivity activity = this.activity;
         activity.dataStore.putPrefString(activity.getString(R.string.content_file_name), this.fileKey);
         this.activity.dataStore.putPrefInt(this.contentName, this.version);
         this.activity.contentFileStore.loadContent(this.contentName);
         this.file.delete();
      } catch (IOException e) {
         e.printStackTrace();
      }

      MainActivity.subscribeDataUpdates(this.activity);

   }

   public DownloadCompleteCallback(MainActivity activity, File file, String fileKey, String contentName, int version) {
      this.activity = activity;
      this.file = file;
      this.fileKey = fileKey;
      this.contentName = contentName;
      this.version = version;
   }
}

/*
 * Stores one downloaded data file in the database and then moves the download queue on. It reads
 * the file as UTF-8 JSON and saves it under key with version: saveData when insertMode is
 * negative, otherwise updateData. It then deletes the app-private "<tempName>.download" file and
 * calls downloadNextFile.
 */
package app.anatomy.ui;

import com.quasatro.anatomy.MainActivity;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class DataFileSaveCallback implements r4.f_2 {
   public final MainActivity activity;
   public final String key;
   public final String tempName;
   public final File file;
   public final int insertMode;
   public final int version;

   @Override
   public final void c(Object result) {
      try {
         byte[] bytes = this.activity.dataStore.readFile(this.file);
         String json = new String(bytes, StandardCharsets.UTF_8);
         if (this.insertMode < 0) {
            this.activity.dataStore.database.saveData(this.key, json, this.version);
         } else {
            this.activity.dataStore.database.updateData(this.key, json, this.version);
         }

         StringBuilder downloadName = new StringBuilder();
         downloadName.append(this.tempName);
         downloadName.append(".download");
         AppHelper.appContext.deleteFile(downloadName.toString());
      } catch (IOException e) {
         e.printStackTrace();
      }

      // Runs even after a failed read, so one bad file does not halt the remaining downloads.
      this.activity.downloadNextFile();
   }

   public DataFileSaveCallback(MainActivity activity, File file, int insertMode, String key, int version, String tempName) {
      this.activity = activity;
      this.file = file;
      this.insertMode = insertMode;
      this.key = key;
      this.version = version;
      this.tempName = tempName;
   }
}

package app.anatomy.ui;

import com.quasatro.anatomy.MainActivity;

import java.io.File;
import java.io.IOException;

/**
 * Compares a remote file version with the stored one and downloads when newer; otherwise moves on
 * to data updates.
 */
public final class DownloadCheckListener implements g6.p_2 {
    public final MainActivity activity;

    @Override // g6.p_2
    public final void b(g6.c_2 error) {
        // A failed check hides the update banner without subscribing to data updates.
        MainActivity.hideUpdateBanner(this.activity);
    }

    @Override // g6.p_2
    public final void a(g6.b_2 snapshot) {
        if (snapshot.b()) {
            String fileName = snapshot.a(this.activity.dataStore.database.fileNameColumn).c(String.class);
            String fileUrl = snapshot.a(this.activity.dataStore.database.fileUrlColumn).c(String.class);
            String fileKey = snapshot.a(this.activity.dataStore.database.fileKeyColumn).c(String.class);
            int remoteVersion = snapshot.a(this.activity.dataStore.database.fileVersionColumn).c(int.class).intValue();
            MainActivity mainActivity = this.activity;
            int localVersion = 0;
            // forceDownload treats the local version as 0, so any positive remote version is
            // fetched.
            if (!mainActivity.forceDownload) {
                localVersion = mainActivity.dataStore.getPrefInt(fileKey);
            }
            this.activity.downloadFileNameView.setText(fileName);
            // download only when the stored version is older than the remote one
            if (localVersion < remoteVersion) {
                // Example: stored 3 and remote 4 downloads; stored 4 skips to subscribing.
                MainActivity mainActivity2 = this.activity;
                o7.h_2 reference = mainActivity2.storage.b(fileUrl);
                try {
                    // createTempFile needs a prefix of at least three characters, so a short
                    // fileKey such as "mn" gets "_tmp" added.
                    File tempFile = File.createTempFile(fileKey + "_tmp", "download");
                    o7.p_2 task = reference.b(tempFile);
                    task.b.a(null, new DownloadCompleteCallback(mainActivity2, tempFile, fileKey, fileKey, remoteVersion));
                    task.c.a(null, new DownloadFailureListener(mainActivity2));
                    task.f.a(null, new DownloadProgressListener(mainActivity2));
                } catch (IOException e) {
                    // After an IOException no download starts; data updates follow, as after a
                    // failed download.
                    e.printStackTrace();
                    MainActivity.subscribeDataUpdates(this.activity);
                }
                return;
            }
            MainActivity.subscribeDataUpdates(this.activity);
        }
    }

    public DownloadCheckListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}

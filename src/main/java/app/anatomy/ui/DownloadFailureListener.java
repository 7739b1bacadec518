/*
 * Failure callback for a file download: the exception is ignored and MainActivity goes on to
 * subscribe to data updates, as it does when no download is needed.
 */
package app.anatomy.ui;

import com.quasatro.anatomy.MainActivity;

public final class DownloadFailureListener implements r4.e {
    public final MainActivity activity;

    public DownloadFailureListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // r4.e
    public final void d(Exception e) {
        MainActivity.subscribeDataUpdates(this.activity);
    }
}

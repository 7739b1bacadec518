/*
 * Progress callback for a file download that turns each snapshot into a percentage and sets the
 * activity's progress bar to it.
 */
package app.anatomy.ui;

import com.quasatro.anatomy.MainActivity;

public final class DownloadProgressListener implements o7.f_2 {
    public final MainActivity activity;

    @Override // o7.f_2
    public final void a(Object o) {
        // Example: 512 of 2048 bytes gives 51200.0 / 2048 = 25. The division is done in double, so
        // the percentage is not truncated to zero before the cast.
        o7.b_2.a_2 snapshot = (o7.b_2.a_2) o;
        // transferred bytes as a percentage of the task's total
        activity.downloadProgressBar.setProgress((int) ((snapshot.b * 100.0d) / snapshot.this$0.p));
    }

    public DownloadProgressListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}

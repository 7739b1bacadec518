/*
 * Wires up the screen in onCreate, which ends by asking the server for its data version.
 * checkDataVersion is entered from onCreate and from the download-again menu item.
 * subscribeDataUpdates resets the download counters before the "data" read. downloadNextFile then
 * takes one item from pendingItems per call. Between calls it keeps downloadingKey,
 * progressPercent and totalProgress as shared state. The static helpers take the activity as an
 * explicit argument.
 */
package com.quasatro.anatomy;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import f.e;

import app.anatomy.ui.ActivityCountdownTimer;
import app.anatomy.ui.AppHelper;
import app.anatomy.ui.DataFileSaveCallback;
import app.anatomy.ui.DownloadCheckListener;
import app.anatomy.ui.DownloadFailureListener2;
import app.anatomy.ui.DownloadProgressListener2;
import app.anatomy.ui.HomeNavigationCallback;
import app.anatomy.ui.ImageListImporter;
import app.anatomy.ui.IntentExtraClearTimer;
import app.anatomy.ui.MenuBuilder;
import app.anatomy.ui.SearchTextWatcher;
import app.anatomy.ui.SnackbarClickListener;
import app.anatomy.ui.SyncResultListener;
import app.anatomy.ui.VpnCheckTimer;

import g6.Database;
import g6.a_2$a;

import java.io.File;

import o7.Storage;

/**
 * The main screen: the drawer menu, the page and the sync with the server. The server is asked for
 * data_version while VpnCheckTimer runs; a newer version (or forceDownload) downloads the content
 * file, then every data file into DATA_TABLE, then the image list.
 */
public class MainActivity extends e {
    public AppHelper dataStore;
    public MenuBuilder contentFileStore;
    public Database database;
    public Storage storage;
    public AdView bannerAdView;
    public LinearLayout updateBanner;
    public TextView downloadFileNameView;
    public ProgressBar downloadProgressBar;
    /**
     * Replaced by each checkDataVersion call, which starts it before the read so both outcomes of
     * the data_version read can cancel it.
     */
    public VpnCheckTimer vpnCheckTimer;
    /**
     * Set only by the download-again menu item; while true, checkDataVersion downloads even when
     * the server's version is not newer than the stored one.
     */
    public boolean forceDownload;
    /**
     * The server's data_version from the last read, or 0 when snapshot.b() is false.
     */
    public int dataVersion;
    /** 100 for each data file done; with totalProgress files, the banner's progress. */
    public int progressPercent;
    /**
     * Divisor for the progress bar: with totalProgress 4, the second finished file leaves
     * progressPercent at 200 and the bar at 50.
     */
    public int totalProgress;
    /**
     * Read with hasNext and next by downloadNextFile, one item per call, so it has to be set
     * before that method first runs.
     */
    public a_2$a pendingItems;
    /** The data file being downloaded, null before the first. */
    public String downloadingKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        dataStore = AppHelper.getInstance(this);
        contentFileStore = new MenuBuilder(this);
        database = Database.getInstance();
        storage = Storage.getInstance();
        bannerAdView = findViewById(R.id.banner_ad_view);
        updateBanner = findViewById(R.id.update_banner);
        downloadFileNameView = findViewById(R.id.download_file_name);
        downloadProgressBar = findViewById(R.id.download_progress);
        EditText searchField = findViewById(R.id.drawer_search_field);
        searchField.addTextChangedListener(new SearchTextWatcher(this));
        findViewById(R.id.fab).setOnClickListener(new SnackbarClickListener());
        getActionBar().setDisplayHomeAsUpEnabled(true);
        MobileAds.initialize(this, new HomeNavigationCallback(this));
        // Both timer arguments get twice MenuBuilder's delay, so a delay of 500 passes 1000 and
        // 1000.
        int delay = contentFileStore.delay * 2;
        new ActivityCountdownTimer(this, delay, delay).start();
        // Runs last, after updateBanner and the other views its callback touches have been looked
        // up.
        checkDataVersion();
    }

    /** Menu from the downloaded content file (else res/raw/content), then the "dataKey" page or the introduction. */
    public static void loadContent(MainActivity activity) {
        activity.contentFileStore.loadContent(activity.dataStore.getPrefString(activity.getString(R.string.content_file_name)));
        String dataKey = activity.getIntent().getStringExtra("dataKey");
        // A missing extra is passed on as the empty key, never as null.
        activity.contentFileStore.navigator.renderPage(dataKey == null ? "" : dataKey, false);
        new IntentExtraClearTimer(activity).start();
    }

    public static void hideUpdateBanner(MainActivity activity) {
        activity.updateBanner.setVisibility(View.GONE);
    }

    public static void subscribeDataUpdates(MainActivity activity) {
        // Clearing downloadingKey makes the next downloadNextFile call skip the progress step,
        // since no file has finished yet.
        activity.progressPercent = 0;
        activity.downloadingKey = null;
        activity.database.getReference("data").addListenerForSingleValueEvent(new SyncResultListener(activity));
    }

    public void checkDataVersion() {
        vpnCheckTimer = new VpnCheckTimer(this);
        vpnCheckTimer.start();
        database.getReference("data_version").addListenerForSingleValueEvent(new g6.p_2() {
            @Override
            public void a(g6.b_2 snapshot) {
                vpnCheckTimer.cancel();
                // With the server at 5 and a stored 4, the banner shows and content_file is read.
                // A missing value becomes 0, which only forceDownload gets past when the stored
                // version is 0 or more.
                dataVersion = snapshot.b() ? snapshot.c(int.class) : 0;
                if (forceDownload || dataVersion > dataStore.getPrefInt(getString(R.string.data_version))) {
                    updateBanner.setVisibility(View.VISIBLE);
                    database.getReference("content_file").addListenerForSingleValueEvent(new DownloadCheckListener(MainActivity.this));
                } else {
                    hideUpdateBanner(MainActivity.this);
                }
            }

            @Override
            public void b(g6.c_2 error) {
                // On a failed read the timer stops and the banner is hidden; the stored version
                // and data are left as they are.
                vpnCheckTimer.cancel();
                hideUpdateBanner(MainActivity.this);
            }
        });
    }

    /** Downloads the next pending data file, or reads the image list when none is left. */
    public void downloadNextFile() {
        // A set key means the previous file has been handled, so 100 is added before the bar is
        // updated.
        if (downloadingKey != null) {
            progressPercent += 100;
            downloadProgressBar.setProgress(progressPercent / totalProgress);
        }
        // With nothing left, the key is cleared and the image list is read next, which ends the
        // file loop.
        if (!pendingItems.hasNext()) {
            downloadingKey = null;
            database.getReference("image_list").addListenerForSingleValueEvent(new ImageListImporter(this));
            return;
        }
        g6.b_2 item = pendingItems.next();
        // The key is used for the loadJson lookup, for the temporary file name and for the save
        // callback.
        downloadingKey = item.b.c();
        String fileName = item.a(dataStore.database.fileNameColumn).c(String.class);
        String fileUrl = item.a(dataStore.database.fileUrlColumn).c(String.class);
        int version = item.a(dataStore.database.fileVersionColumn).c(int.class);
        downloadFileNameView.setText(fileName);
        // -1 when loadJson returns nothing for this key yet, 0 when data is already held; the mode
        // goes to DataFileSaveCallback.
        int insertMode = dataStore.database.loadJson(downloadingKey).isEmpty() ? -1 : 0;
        // For the key heart this is heart.download in the app's files directory.
        File file = new File(getFilesDir(), downloadingKey + ".download");
        o7.p_2 task = storage.b(fileUrl).b(file);
        // The listeners are added after the task has been built from the URL and the target file;
        // each one receives this activity.
        task.b.a(null, new DataFileSaveCallback(this, file, insertMode, downloadingKey, version, downloadingKey));
        task.c.a(null, new DownloadFailureListener2(this));
        task.f.a(null, new DownloadProgressListener2(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                contentFileStore.drawer.openDrawer(GravityCompat.START);
                return true;
            case R.id.action_about:
                dataStore.launchActivity(AboutUs.class);
                return true;
            case R.id.action_download_again:
                // The flag is set before checkDataVersion so that its version callback downloads
                // whatever version the server reports.
                forceDownload = true;
                checkDataVersion();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}

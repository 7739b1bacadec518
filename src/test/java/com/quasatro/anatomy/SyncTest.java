/*
 * Robolectric tests of MainActivity's data sync: each test starts the activity through
 * ScreenTest's startMain, advances the scheduler with idle, and then checks what the sync left in
 * the database, preferences, drawer, views and latest toast. The server helper writes a JSON file
 * and sets a system property to its path, so it must run before startMain for the sync to read
 * that file.
 */
package com.quasatro.anatomy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import g6.Database;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SyncTest extends ScreenTest {
    /**
     * These texts are compared exactly with ShadowToast's latest text, so any change to the app's
     * messages, spacing included, must be copied here.
     */
    private static final String SYNCED = "\u1021\u1001\u103b\u1000\u103a\u1021\u101c\u1000\u103a\u1021\u101e\u1005\u103a \u101b\u101a\u1030\u1015\u103c\u102e\u1038\u1015\u102b\u1015\u103c\u102e";
    private static final String RESYNCED = "\u1016\u102d\u102f\u1004\u103a\u1012\u1031\u102b\u1004\u103a\u1038\u101c\u102f\u1010\u103a\u1015\u103c\u1014\u103a\u1006\u103d\u1032\u101c\u102d\u102f\u1037  \u1015\u103c\u102e\u1038\u1015\u102b\u1015\u103c\u102e";
    private static final String SLOW = "\u1021\u1004\u103a\u1010\u102c\u1014\u1000\u103a\u101c\u102d\u102f\u1004\u103a\u1038 \u1019\u1000\u1031\u102c\u1004\u103a\u1038\u1015\u102b\u104b \nVPN \u101c\u102d\u102f\u1021\u1015\u103a\u1014\u1031\u1014\u102d\u102f\u1004\u103a\u1015\u102b\u101e\u100a\u103a\u104b";

    /** Writes a server file and points the stand-in at it. */
    private static void server(String name, String text) throws Exception {
        // The path is relative to the working directory, and Files.write replaces any earlier file
        // of the same name, so a rerun starts from fresh content.
        File file = new File("target", name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        System.setProperty(Database.SERVER_PROPERTY, file.getPath());
    }

    @Test
    public void firstStartSyncsEverything() {
        MainActivity activity = startMain();
        // Three seconds is enough time for the first sync to finish. The asserts below read the
        // state it stored, such as version 1 for the lung image and data version 3.
        idle(3000);
        assertFalse(activity.dataStore.database.loadJson("skeleton").isEmpty());
        assertFalse(activity.dataStore.database.loadJson("heart").isEmpty());
        Cursor image = activity.dataStore.database.queryFileByKey("lung_image");
        assertTrue(image.moveToFirst());
        assertEquals(1, image.getInt(image.getColumnIndex("file_version")));
        assertEquals("The lungs", image.getString(image.getColumnIndex("file_caption_key")));
        assertEquals(3, activity.dataStore.getPrefInt("data_version"));
        assertEquals("content", activity.dataStore.getPrefString("content_file_name"));
        assertTrue(drawerEntries(activity).contains("3. Skeleton"));
        assertEquals("Skeleton", activity.downloadFileNameView.getText().toString());
        assertEquals(100, activity.downloadProgressBar.getProgress());
        assertEquals(View.GONE, activity.updateBanner.getVisibility());
        assertEquals(SYNCED, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sameVersionDownloadsNothingAndForceDownloadsAgain() {
        MainActivity first = startMain();
        idle(3000);
        // The heart entry is overwritten with a marker text but keeps version 1. A restart that
        // still finds "Stale" and shows no toast proves that matching versions skip the download.
        first.dataStore.database.updateData("heart", "[{\"title\": \"Stale\"}]", 1);
        // Resetting here means the toast count checks only the second start.
        ShadowToast.reset();
        MainActivity second = startMain();
        idle(3000);
        assertTrue(second.dataStore.database.loadJson("heart").contains("Stale"));
        assertEquals(0, ShadowToast.shownToastCount());

        // The PopupMenu exists only to supply a Menu. onCreateOptionsMenu fills it, and selecting
        // the download-again item forces a full resync that removes the marker.
        Menu menu = new PopupMenu(second, second.bannerAdView).getMenu();
        second.onCreateOptionsMenu(menu);
        second.onOptionsItemSelected(menu.findItem(R.id.action_download_again));
        idle(3000);
        assertFalse(second.dataStore.database.loadJson("heart").contains("Stale"));
        assertEquals(RESYNCED, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingFileIsSkippedAndAShortContentKeyStillDownloads() throws Exception {
        // This starts from the default server tree and changes two fields. The lungs entry points
        // to a file that does not exist, and the content key is shortened to "mn". The other
        // entries must still download, and the success toast must still appear.
        JSONObject tree = new JSONObject(new String(Files.readAllBytes(Paths.get(Database.DEFAULT_SERVER)), StandardCharsets.UTF_8));
        tree.getJSONObject("data").getJSONObject("lungs").put("file_url", "file:stubs/server/files/none.json");
        tree.getJSONObject("content_file").put("file_key", "mn");
        server("server-missing-file.json", tree.toString());
        MainActivity activity = startMain();
        idle(3000);
        assertTrue(activity.dataStore.database.loadJson("lungs").isEmpty());
        assertFalse(activity.dataStore.database.loadJson("skeleton").isEmpty());
        assertEquals(1, activity.dataStore.database.queryFileByKey("heart_image").getCount());
        assertEquals("mn", activity.dataStore.getPrefString("content_file_name"));
        assertEquals(SYNCED, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dataKeyExtraOpensThatPageOnce() {
        startMain();
        idle(3000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("dataKey", "skeleton");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle(1000);
        assertEquals("Skeleton", activity.getTitle().toString());
        // The activity removes the dataKey extra once it has opened the page, so the extra is used
        // only once.
        assertNull(activity.getIntent().getStringExtra("dataKey"));
    }

    @Test
    public void silentServerToastsAfterSevenSecondsAndContentLoads() {
        // With the server offline, no toast appears by 6000 ms but one appears by 8000 ms. This
        // places the delay between those two times. The title shows that content loads either way.
        offline();
        MainActivity activity = startMain();
        idle(6000);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("Introduction", activity.getTitle().toString());
        idle(2000);
        assertEquals(SLOW, ShadowToast.getTextOfLatestToast());
        assertEquals("Introduction", activity.getTitle().toString());
    }

    @Test
    public void invalidServerFileStopsTheSync() throws Exception {
        server("server-invalid.json", "{ not json");
        MainActivity activity = startMain();
        // Eight seconds is past the offline-toast delay, yet no toast appears. The banner stays
        // hidden, heart stays empty, and the drawer shows "3. Limbs" instead of the synced "3.
        // Skeleton".
        idle(8000);
        assertEquals(View.GONE, activity.updateBanner.getVisibility());
        assertTrue(activity.dataStore.database.loadJson("heart").isEmpty());
        assertTrue(drawerEntries(activity).contains("3. Limbs"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}

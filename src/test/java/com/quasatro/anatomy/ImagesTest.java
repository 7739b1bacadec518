/*
 * Checks image handling on the lungs page. Each image downloads into a .img file named by its key,
 * and a per-image version in preferences decides whether it is fetched again. The LookImage viewer
 * is checked through its WebView page and its JavaScript bridge. Each test syncs and renders lungs
 * through renderLungs, which counts every AsyncTask executed and treats it as a download. The
 * tests edit IMAGE_LIST_TABLE rows directly to raise a version or drop an image.
 */
package com.quasatro.anatomy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import app.anatomy.ui.AppHelper;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagesTest extends ScreenTest {
    /**
     * Raised once for each AsyncTask run by the executor that renderLungs installs.
     */
    private int downloads;

    /** Starts and syncs the main screen, renders the image page; downloads run inline and are counted. */
    private MainActivity renderLungs() {
        // Tasks run inline on the calling thread, so their files exist once idle returns.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            downloads++;
            task.run();
        });
        MainActivity activity = startMain();
        idle(3000);
        activity.contentFileStore.navigator.renderPage("lungs", false);
        idle(100);
        return activity;
    }

    private static List<View> images(MainActivity activity) {
        List<View> views = new ArrayList<>();
        collect(activity.findViewById(R.id.data_content_container), R.id.data_image_desc, new ArrayList<>(), views);
        return views;
    }

    @Test
    public void pageImagesDownloadOnceCacheAndFollowTheVersion() {
        MainActivity activity = renderLungs();
        AppHelper helper = activity.dataStore;
        // One task per image on the lungs page: heart_image and lung_image.
        assertEquals(2, downloads);
        for (String key : new String[] {"heart_image", "lung_image"}) {
            assertTrue(helper.fileExists(key + ".img"));
            // The preference under the image key holds the version that was downloaded.
            assertEquals(1, helper.getPrefInt(key));
        }
        for (View caption : images(activity)) {
            ImageView image = ((View) caption.getParent()).findViewById(R.id.data_image);
            assertEquals(View.VISIBLE, image.getVisibility());
            assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        }

        // A second render, with files and versions in place, starts no task and draws from the
        // cached file.
        activity.contentFileStore.navigator.renderPage("lungs", false);
        idle(100);
        assertEquals(2, downloads);
        ImageView cached = ((View) images(activity).get(0).getParent()).findViewById(R.id.data_image);
        assertNotNull(((BitmapDrawable) cached.getDrawable()).getBitmap());

        // Raising lung_image to version 2 in the list puts its stored 1 out of date.
        ContentValues raised = new ContentValues();
        raised.put(helper.database.fileVersionColumn, 2);
        helper.database.getWritableDatabase().update("IMAGE_LIST_TABLE", raised,
                helper.database.fileKeyColumn + " = ?", new String[] {"lung_image"});
        activity.contentFileStore.navigator.renderPage("lungs", false);
        idle(100);
        // Only lung_image downloads again; heart_image keeps version 1.
        assertEquals(3, downloads);
        assertEquals(2, helper.getPrefInt("lung_image"));
        assertEquals(1, helper.getPrefInt("heart_image"));
    }

    @Test
    public void imageClickOpensViewerWithItsBridge() throws Exception {
        MainActivity activity = renderLungs();
        ((View) images(activity).get(1).getParent()).performClick();
        idle(500);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LookImage.class.getName(), started.getComponent().getClassName());
        JSONArray stored = new JSONArray(activity.dataStore.getPrefString(activity.getString(R.string.app_image_array)));
        assertEquals("lung_image", stored.getJSONObject(1).getString("key"));
        assertEquals(1, activity.dataStore.getPrefInt(activity.getString(R.string.app_image_index)));

        LookImage viewer = Robolectric.buildActivity(LookImage.class, started).setup().get();
        WebView web = viewer.webView;
        String page = "file:///android_asset/ImageViewer/index.html";
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        try (InputStream in = viewer.getAssets().open("ImageViewer/index.html")) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html.contains("function buildImageElements(") && html.contains("Android.closeActivity()"));
        }
        // Once the page finishes loading, the viewer calls buildImageElements with the stored
        // array and index.
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        String build = shadowOf(web).getLastLoadedUrl();
        assertTrue(build, build.startsWith("javascript:buildImageElements( ' [") && build.endsWith("] ', 1);"));
        // A title with an apostrophe stays inside the script's quoted array.
        viewer.storage.putPrefString(viewer.getString(R.string.app_image_array), "[{\"key\":\"a\",\"title\":\"Adam's \\\"apple\\\"\"}]");
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        build = shadowOf(web).getLastLoadedUrl();
        // The apostrophe gets a backslash before it and each existing backslash is doubled, so the
        // array stays one quoted JavaScript string.
        assertEquals("javascript:buildImageElements( ' [{\"key\":\"a\",\"title\":\"Adam\\'s \\\\\"apple\\\\\"\"}] ', 1);", build);

        LookImage.JsBridge bridge = viewer.new JsBridge();
        // While the cached file exists, the bridge answers a base64 data URI.
        assertTrue(bridge.getImageURL("heart_image").startsWith("data:image/png;base64,/9j/"));
        viewer.deleteFile("heart_image.img");
        // Without the file it answers the URL held for the image.
        assertEquals("file:stubs/server/files/heart.png", bridge.getImageURL("heart_image"));

        // A remote link leaves the WebView that exposes the bridge; the viewer's own page stays in it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/"));
        assertEquals(build, shadowOf(web).getLastLoadedUrl());
        assertEquals("https://example.com/", shadowOf(viewer).getNextStartedActivity().getDataString());
        // The viewer's asset page is loaded inside the WebView.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        // Back is passed to the page as goBack() instead of finishing the activity.
        viewer.onBackPressed();
        assertEquals("javascript:goBack();", shadowOf(web).getLastLoadedUrl());
        bridge.closeActivity();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void imageWithoutListRowStaysHiddenAndAnswersEmpty() {
        MainActivity activity = renderLungs();
        AppHelper helper = activity.dataStore;
        // Dropping both the row and the file leaves no source for heart_image.
        helper.database.getWritableDatabase().delete("IMAGE_LIST_TABLE",
                helper.database.fileKeyColumn + " = ?", new String[] {"heart_image"});
        activity.deleteFile("heart_image.img");
        activity.contentFileStore.navigator.renderPage("lungs", false);
        idle(100);
        assertEquals(2, images(activity).size());
        // The caption stays, but the image view is hidden.
        assertEquals(View.GONE, ((View) images(activity).get(0).getParent()).findViewById(R.id.data_image).getVisibility());
        LookImage viewer = Robolectric.buildActivity(LookImage.class).setup().get();
        // With no row and no file for the key, the bridge answers an empty string.
        assertEquals("", viewer.new JsBridge().getImageURL("heart_image"));
    }
}

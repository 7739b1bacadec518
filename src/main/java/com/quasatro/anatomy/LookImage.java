/*
 * Full-screen image viewer built on a bundled HTML page in a WebView. onCreate enables JavaScript
 * and storage, exposes JsBridge to the page as Android, and loads the viewer page. Once the page
 * finishes, PageViewClient sets its background to the primary color and passes the stored image
 * list and start index to buildImageElements. The page then calls back through JsBridge for image
 * data, toasts and closing, and back presses go to the page's goBack.
 */
package com.quasatro.anatomy;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.AdView;

import f.e;

import app.anatomy.ui.AppHelper;

public class LookImage extends e {

    public static final int DEFAULT_VALUE = 0;
    public AppHelper storage;
    public AdView adView;
    public WebView webView;
    public WebSettings webSettings;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_image);

        storage = AppHelper.getInstance(this);
        adView = findViewById(R.id.banner_ad_view);

        // configure webview
        webView = findViewById(R.id.image_webview);
        webSettings = webView.getSettings();
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.addJavascriptInterface(new JsBridge(), "Android");
        webView.setWebViewClient(new PageViewClient());
        webView.loadUrl("file:///android_asset/ImageViewer/index.html");

        storage.updateAdVisibility(adView, "image");
    }

    public final class PageViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // For colorPrimary 0xFF3F51B5, toHexString gives ff3f51b5, and dropping the two alpha
            // digits yields '#3f51b5'. This relies on an eight-digit string, which holds when
            // alpha is at least 0x10.
            String css = "'#" + (Integer.toHexString(getColor(R.color.colorPrimary)).substring(2)) + "'";
            callJavascript("setBackground", css);

            // Show images
            final String assetArr = storage.getPrefString(getString(R.string.app_image_array));
            final int assetIndex = storage.getPrefInt(getString(R.string.app_image_index));
            // For example, array "a,b" and index 2 give " ' a,b ', 2", so the script sees the
            // array padded with spaces. Backslashes and apostrophes in the array are escaped, so a
            // title such as "Adam's apple" stays inside the quoted string.
            final String imgIndex = String.format(" ' %s ', %s", assetArr.replace("\\", "\\\\").replace("'", "\\'"), assetIndex);
            callJavascript("buildImageElements", imgIndex);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only the viewer's own asset pages load in this WebView, which exposes JsBridge; other
            // links open outside the app.
            if (url.startsWith("file:///android_asset/")) {
                view.loadUrl(url);
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            // Returning true means the WebView never navigates by itself; asset URLs are reloaded
            // explicitly above.
            return true;
        }
    }

    public final class JsBridge {
        @JavascriptInterface
        public void closeActivity() {
            finish();
        }

        @JavascriptInterface
        public String getImageURL(String asset) {
            String encoded;
            final String fileName = asset + ".img";
            if (storage.fileExists(fileName)) {
                encoded = "data:image/png;base64," + storage.readBase64File(fileName);
            } else {
                Cursor imgCursor = storage.database.queryFileByKey(asset);
                if (imgCursor == null || !imgCursor.moveToFirst()) {
                    encoded = "";
                } else {
                    int bCol = imgCursor.getColumnIndex(storage.database.fileUrlColumn);
                    imgCursor.moveToFirst();
                    encoded = imgCursor.getString(bCol);
                }
                // The cursor is closed on both the found and empty paths once its value has been
                // read.
                if (imgCursor != null) {
                    imgCursor.close();
                }
            }
            return encoded;
        }

        @JavascriptInterface
        public void showToast(String toastText, int length) {
            AppHelper.showToast(toastText, length);
        }
    }

    public final void callJavascript(final String function, final String data) {
        // data is spliced in unquoted, so callers pass ready-made JavaScript arguments; goBack
        // with an empty string becomes javascript:goBack();.
        webView.loadUrl("javascript:" + function + "(" + data + ");");
    }

    @Override
    public final void onBackPressed() {
        // super is not called, so leaving depends on the page, which can call closeActivity.
        callJavascript("goBack", "");
    }
}

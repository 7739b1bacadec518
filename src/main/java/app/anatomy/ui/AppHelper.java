/*
 * Shared app-wide helper held as one instance. getInstance stores the context it was last given
 * and a new codec in static fields, then builds the helper once. That first build opens the
 * "LocalStorage" preferences and reuses or creates the shared database helper. Preference access,
 * encoded file storage, ad loading with a per-key click budget, image caching and search
 * highlighting all read those static fields, so getInstance must run before any other member is
 * used. Images go from loadImage either to the cached encoded file or to a background download.
 * The download writes that file and records its version in preferences.
 */
package app.anatomy.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.r_2;

import codec.TextCodec;

import com.google.android.gms.ads.AdView;
import com.quasatro.anatomy.R;

import d3.a_2;
import d3.b_2;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import s2.e;
import s2.i_2;

public final class AppHelper {

    /**
     * Overwritten on every getInstance call, so toasts, files, resources and activity launches all
     * use whichever context was passed last.
     */
    public static Context appContext;
    /**
     * A new codec is created on every getInstance call, even when the instance already exists;
     * writeEncodedFile and readBase64File both go through it.
     */
    public static TextCodec codec;
    public static AppHelper instance;
    public AppDatabaseHelper database;
    public SharedPreferences prefs;
    public a_2 interstitialAd;
    /**
     * 30 minutes in milliseconds (1000 * 60 * 30 = 1,800,000); once this much time has passed
     * since the stored click time, updateAdVisibility resets that key's click count.
     */
    public long adInterval = 1000 * 60 * 30;
    /**
     * Per-key count at which updateAdVisibility hides the banner until adInterval has passed.
     */
    public int adClickLimit = 5;
    /**
     * Filled in the constructor with short keys mapped to package names.
     */
    public JSONObject packageMap = new JSONObject();

    public AppHelper(Context context) {
        // Preferences come from the passed context, but the database helper below is built from
        // the static appContext, which getInstance assigns before calling this constructor.
        prefs = context.getSharedPreferences("LocalStorage", Context.MODE_PRIVATE);
        // One database helper is shared across the app; an existing one is reused as is.
        if (AppDatabaseHelper.instance == null) {
            AppDatabaseHelper.instance = new AppDatabaseHelper(appContext);
        }
        database = AppDatabaseHelper.instance;
        try {
            packageMap.put("pathology", "com.example.patho");
            packageMap.put("druglist", "com.example.druglist");
            packageMap.put("anatomy", "com.example.anatomy");
            packageMap.put("pharmacology", "com.example.fp2.med");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every call replaces appContext and codec, but only the first call's context reaches the
     * constructor and so opens the preferences.
     */
    public static AppHelper getInstance(Context context) {
        appContext = context;
        codec = new TextCodec(1);
        if (instance == null) {
            instance = new AppHelper(context);
        }
        return instance;
    }

    /**
     * Uses the static appContext, so it works only after getInstance has run.
     */
    public static void showToast(String message, int duration) {
        Toast.makeText(appContext, message, duration).show();
    }

    /**
     * Looks in the app's private files directory, the same place openFileOutput writes, so names
     * written by writeEncodedFile are found here.
     */
    public boolean fileExists(String fileName) {
        File file = appContext.getFileStreamPath(fileName);
        return file.exists();
    }

    /**
     * Returns an empty string both when the key is absent and when prefs is null, so callers
     * cannot tell a missing value from a stored empty one.
     */
    public String getPrefString(String tagName) {
        if (prefs != null) {
            return prefs.getString(tagName, "");
        }
        return "";
    }

    /**
     * -1 stands for missing, so in loadImage an image with no recorded version compares lower than
     * any non-negative database version.
     */
    public int getPrefInt(String tagName) {
        if (prefs != null) {
            return prefs.getInt(tagName, -1);
        }
        return -1;
    }

    /**
     * commit writes synchronously before returning; unlike the getters, these setters do not check
     * prefs for null.
     */
    public void putPrefInt(String tagName, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(tagName, value);
        editor.commit();
    }

    public void putPrefString(String tagName, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(tagName, value);
        editor.commit();
    }

    public void putPrefLong(String tagName, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(tagName, value);
        editor.commit();
    }

    /**
     * Encodes the string with the shared codec and overwrites the private file; IO errors are
     * printed and not passed to the caller.
     */
    public void writeEncodedFile(String fileName, String data) {
        FileOutputStream outputStream = null;
        try {
            byte[] encoded = codec.encode(data);
            outputStream = appContext.openFileOutput(
                    fileName,
                    Context.MODE_PRIVATE
            );
            outputStream.write(encoded);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the raw resource through a 1 KB buffer into memory, then turns the bytes into a
     * string with the platform default charset through toString.
     */
    public String readRawResource(int id) {
        InputStream inputStream = appContext.getResources().openRawResource(id);
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        int i;
        try {
            byte[] buffer = new byte[1024];
            // read returns -1 at end of stream, which ends the loop; a read of 0 bytes writes
            // nothing and tries again.
            while ((i = inputStream.read(buffer, 0, buffer.length)) >= 0) {
                byteStream.write(buffer, 0, i);
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return byteStream.toString();
    }

    /**
     * Sizes one array from file.length(), fills what the first read returns, then reads any
     * remainder into reuseBuffer and copies it to the right offset.
     */
    public byte[] readFile(File file) throws IOException {
        byte[] buffer = null;
        FileInputStream fileInputStream;
        int length = (int) file.length();
        buffer = new byte[length];
        byte[] reuseBuffer = new byte[length];
        try {
            fileInputStream = new FileInputStream(file);
            try {
                int bytesRead = fileInputStream.read(buffer, 0, length);
                if (bytesRead < length) {
                    int bytesRemaining = length - bytesRead;
                    while (bytesRemaining > 0) {
                        int read = fileInputStream.read(reuseBuffer, 0, bytesRemaining);
                        // Example: length 10 and a first read of 6 leave bytesRemaining at 4, so
                        // the next chunk is copied to offset 10 - 4 = 6.
                        System.arraycopy(reuseBuffer, 0, buffer, length - bytesRemaining, read);
                        bytesRemaining -= read;
                    }
                }
            } catch (IOException e) {
                throw e;
            } finally {
                fileInputStream.close();
            }
        } catch (Throwable t) {
            // Rethrows the IOException as it is; callers catch it.
            throw sneakyThrow(t);
        }
        return buffer;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Returns an empty string for an empty name, a missing file or a read error; otherwise it
     * decodes the file's bytes with the shared codec.
     */
    public String readBase64File(String fileName) {
        String data = "";
        if (fileName.equals("")) {
            return data;
        }
        if (!fileExists(fileName)) {
            return data;
        }
        File file = new File(appContext.getFilesDir(), fileName);
        BufferedInputStream inputStream;
        try {
            inputStream = new BufferedInputStream(
                    new FileInputStream(file)
            );
            int size = (int) file.length();
            byte[] buffer = new byte[size];
            inputStream.read(buffer, 0, size);
            data = codec.decode(buffer);
            inputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * With a stored ad, this attaches a callback whose q clears the field and starts the next
     * load, then calls e with the activity. With no stored ad it only starts a load, so that call
     * shows nothing.
     */
    public void showInterstitialAd(final Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.c(new r_2() {
                @Override
                public void m() {

                }

                @Override
                public void o() {

                }

                @Override
                public void q() {
                    // The field is cleared before reloading, so any show call made before the new
                    // load completes takes the load-only path.
                    interstitialAd = null;
                    loadInterstitialAd();
                }
            });

            interstitialAd.e(activity);
        } else {
            loadInterstitialAd();
        }
    }

    /**
     * The result comes back later through the callback: n clears the field and logs the error, and
     * p stores the ad for the next showInterstitialAd.
     */
    public void loadInterstitialAd() {
        e adRequest = new e(new e.a_2());
        a_2.b(
                appContext,
                appContext.getResources().getString(R.string.interstitial_ad_id),
                adRequest,
                new b_2() {
                    @Override
                    public void n(i_2 loadAdError) {
                        interstitialAd = null;
                        Log.w("adError", loadAdError.toString());
                    }

                    @Override
                    public void p(Object ad) {
                        interstitialAd = (a_2) ad;
                    }
                }
        );
    }

    /**
     * The AdClickCounter for this key is registered before the request is issued, so it is already
     * in place for the ad this request loads.
     */
    public void loadAd(final AdView adView, String key) {
        e adRequest = new e(new e.a_2());
        adView.setAdListener(new AdClickCounter(this, key, adView));
        adView.a(adRequest);
    }

    public void updateAdVisibility(AdView adView, String key) {
        // Both preference keys append the caller's key to a string resource, so each banner slot
        // keeps its own count and time.
        String countKey = appContext.getString(R.string.ad_click_count) + key;
        String timeKey = appContext.getString(R.string.ad_last_click) + key;
        long lastClickTime = -1;
        // Built the same way as timeKey, so it reads the time that timeKey writes.
        String lastClickTimeKey = appContext.getString(R.string.ad_last_click) + key;
        if (prefs != null) {
            lastClickTime = prefs.getLong(lastClickTimeKey, -1);
        }
        long currentTime = System.currentTimeMillis();
        // First run for this key: the count is set to 0 and the time to now. lastClickTime stays
        // -1 here, so currentTime - (-1) exceeds adInterval and the reset branch below runs.
        if (lastClickTime == -1) {
            putPrefInt(countKey, 0);
            putPrefLong(timeKey, currentTime);
        }
        int clickCount = getPrefInt(countKey);
        long timeSinceLastClick = currentTime - lastClickTime;
        // Example: a stored time 40 minutes ago gives 2,400,000 ms, which is over 1,800,000, so
        // count and time reset and the ad loads. Visibility is not changed on this path.
        if (timeSinceLastClick > adInterval) {
            putPrefInt(countKey, 0);
            putPrefLong(timeKey, currentTime);
            loadAd(adView, key);
        } else {
            // Within the interval, with the default limit of 5, counts 0 to 4 show and load the
            // banner, and counts of 5 or more hide it without loading.
            if (clickCount < adClickLimit) {
                adView.setVisibility(View.VISIBLE);
                loadAd(adView, key);
            } else {
                adView.setVisibility(View.GONE);
            }
        }
    }

    public void launchActivity(Class activity) {
        Intent intent = new Intent(appContext, activity);
        appContext.startActivity(intent);
    }

    /**
     * Downloads one bitmap off the main thread and shows it. It then caches the bitmap as Base64
     * JPEG text in <imageKey>.img through writeEncodedFile, and stores the version under imageKey
     * for loadImage to compare.
     */
    public final class ImageDownloadTask extends AsyncTask {

        public String url;
        public String imageKey;
        public int version;
        public ImageView imageView;
        public ProgressBar progressBar;

        public ImageDownloadTask(String imageKey, int version, ImageView imageView, ProgressBar progressBar) {
            this.imageKey = imageKey;
            this.version = version;
            this.imageView = imageView;
            this.progressBar = progressBar;
        }

        @Override
        public Object doInBackground(Object[] strings) {
            // The URL is the first parameter; any exception, or a stream that BitmapFactory cannot
            // decode, leaves the result null.
            url = ((String[]) strings)[0];
            Bitmap result = null;
            try {
                URL requestUrl = new URL(url);
                InputStream stream = requestUrl.openStream();
                result = BitmapFactory.decodeStream(stream);
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public void onPostExecute(Object o) {
            Bitmap result = (Bitmap) o;
            imageView.setImageBitmap(result);
            imageView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            if (result != null) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Quality 100 JPEG, Base64 encoded so the bytes become text that
                // writeEncodedFile's string codec can take.
                result.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                String encoded = Base64.encodeToString(
                        byteArrayOutputStream.toByteArray(),
                        Base64.DEFAULT
                );
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                String fileName = imageKey + ".img";
                writeEncodedFile(fileName, encoded);
                // The version is written only after the file, so the stored version never names
                // bytes that were not written.
                putPrefInt(imageKey, version);
            }
        }
    }

    /**
     * The URL is passed as the task's only parameter; the views stay on the task until
     * onPostExecute uses them.
     */
    public void fetchImage(String url, String imageKey, int version, ImageView imageView, ProgressBar progressBar) {
        ImageDownloadTask imageDownloadTask = new ImageDownloadTask(
                imageKey, version, imageView, progressBar
        );
        imageDownloadTask.execute(new String[]{url});
    }

    /**
     * Uses the first row for key. The cached file is used only when its stored version is at least
     * the database version. Otherwise, or when no file exists, the image is downloaded. A key
     * without a row does nothing.
     */
    public void loadImage(String key, ImageView imageView, ProgressBar progressBar) {
        Cursor cursor = database.queryFileByKey(key);
        if (cursor != null && cursor.moveToFirst()) {
            int versionColumnIndex = cursor.getColumnIndex(database.fileVersionColumn);
            int urlColumnIndex = cursor.getColumnIndex(database.fileUrlColumn);
            cursor.moveToFirst();
            int version = cursor.getInt(versionColumnIndex);
            String url = cursor.getString(urlColumnIndex);
            String imageKey = key + ".img";
            if (fileExists(imageKey)) {
                // A missing preference gives -1, so a file with no recorded version is downloaded
                // again.
                int imageVersion = getPrefInt(key);
                if (imageVersion < version) {
                    fetchImage(url, key, version, imageView, progressBar);
                } else {
                    // Undoes onPostExecute in reverse order: codec decode, then Base64 decode,
                    // then bitmap decode.
                    String base64 = readBase64File(imageKey);
                    byte[] decodeString = Base64.decode(
                            base64,
                            Base64.DEFAULT
                    );
                    Bitmap bmp = BitmapFactory.decodeByteArray(decodeString, 0, decodeString.length);
                    imageView.setImageBitmap(bmp);
                    imageView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            } else {
                fetchImage(url, key, version, imageView, progressBar);
            }
        }
        // Closed whether or not a row was found.
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Case-insensitive. Advancing by one finds overlapping matches, e.g. "aaa" and "aa" give [0,
     * 1]. Indexes refer to the lowercased text. An empty needle has no occurrences.
     */
    public JSONArray findOccurrences(String haystack, String needle) {
        haystack = haystack.toLowerCase();
        needle = needle.toLowerCase();
        int index = needle.isEmpty() ? -1 : 0;
        JSONArray indexes = new JSONArray();
        while (index != -1) {
            index = haystack.indexOf(needle, index);
            if (index != -1) {
                indexes.put(index);
                index++;
            }
        }
        return indexes;
    }

    /**
     * Gives each index a bold italic span and a highlight background span covering
     * searchString.length() characters. Each index needs that many characters after it in the
     * spannable. New span objects are made for every match because setting one span object again
     * would move it rather than add a second.
     */
    public SpannableString highlightMatches(SpannableString spannable, JSONArray indexes, String searchString) {
        try {
            final int queryLength = searchString.length();
            for (int i = 0; i < indexes.length(); i++) {
                // findOccurrences puts plain ints into the array, which is what this cast expects.
                int index = (int) indexes.get(i);
                int next = index + queryLength;
                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD_ITALIC);
                BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(
                        appContext.getColor(R.color.colorControlHighlight)
                );
                spannable.setSpan(
                        boldSpan,
                        index,
                        next,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                spannable.setSpan(
                        backgroundColorSpan,
                        index,
                        next,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return spannable;
    }

    public void openApp(String packageName, String dataKey) {
        // An installed app is launched at <package>.MainActivity with dataKey as an extra;
        // otherwise the store page for that package id is opened.
        Intent intent = appContext.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.setAction(Intent.ACTION_MAIN);
            // setFlags replaces whatever flags the launch intent had with CLEAR_TOP alone.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("dataKey", dataKey);
            // Overrides the launcher component with a fixed class name, so the target package must
            // contain <package>.MainActivity.
            intent.setComponent(new ComponentName(
                    packageName,
                    packageName + ".MainActivity"
            ));
            appContext.startActivity(intent);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is needed to start an activity from a context that is not an activity,
            // which appContext may be.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=" + packageName));
            appContext.startActivity(intent);
        }
    }

    public void shareText(String textBody, String chooserTitle, String subject) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // The website_link string is prefixed to the body with no separator, and the share always
        // goes through a chooser titled chooserTitle.
        intent.putExtra(Intent.EXTRA_TEXT, appContext.getString(R.string.website_link) + textBody);
        appContext.startActivity(Intent.createChooser(intent, chooserTitle));
    }
}

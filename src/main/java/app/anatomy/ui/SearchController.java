/*
 * Drives the search overlay. search debounces input with a CountDownTimer, then either lists
 * recent searches or runs a LIKE query over DATA_TABLE. For each matching row it walks the JSON
 * tree and adds a clickable result view per matching title, description or item. Each result view
 * shows a snippet with every occurrence highlighted through AppHelper. It also carries a
 * SearchItemClickListener, which records the result in recentSearches, the JSON object loaded from
 * preferences at construction and written back by those listeners.
 */
package app.anatomy.ui;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quasatro.anatomy.R;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SearchController {

    public AppHelper helper;
    public Activity activity;
    public LinearLayout searchBackground;
    public LinearLayout searchContainer, dataContainer;
    /**
     * Only the latest timer should fire; search cancels the previous one before making a new one.
     */
    public CountDownTimer debounceTimer;
    /**
     * Base delay from resources; search waits four times this before acting.
     */
    public int actionDelay;
    /**
     * Keyed by stepKey; showRecentSearches lists the keys in reverse of keys() order.
     */
    public JSONObject recentSearches;
    public DataPageRenderer searchRunner;
    public ProgressBar loadingBar;

    public SearchController(final Activity activity) {
        this.activity = activity;
        helper = AppHelper.getInstance(activity);
        searchRunner = new DataPageRenderer(activity);
        actionDelay = activity.getResources().getInteger(R.integer.action_delay);
        searchBackground = activity.findViewById(R.id.search_background);
        searchContainer = activity.findViewById(R.id.search_container);
        dataContainer = activity.findViewById(R.id.data_content_container);
        loadingBar = new ProgressBar(activity);
        loadingBar.setPadding(8, 8, 8, 8);
        loadingBar.setBackgroundColor(activity.getColor(R.color.white));
        // A missing preference gives an empty string, which fails to parse, so the catch starts an
        // empty list; unparsable stored text does the same.
        String jsonString = helper.getPrefString(activity.getString(R.string.recent_search_list));
        try {
            recentSearches = new JSONObject(jsonString);
        } catch (JSONException e) {
            recentSearches = new JSONObject();
        }
    }

    public void setSearchVisible(final boolean visible) {
        int isVisible = (visible ? View.VISIBLE : View.GONE);
        searchBackground.setVisibility(isVisible);
    }

    public void addSearchResult(final String stepKey, final String dataKey,
                                final String titleString, final String stringMain,
                                final String searchString, final String stringTag) {
        // Adds nothing once the container has more than 50 children, or when searchString does not
        // occur, case-insensitively, in stringMain.
        if (searchContainer.getChildCount() > 50) {
            return;
        }
        int startIndex = stringMain.toLowerCase().indexOf(searchString.toLowerCase());
        if (startIndex > -1) {
            View searchView = activity.getLayoutInflater().inflate(R.layout.search_list, null);
            TextView itemTitle = searchView.findViewById(R.id.search_item_title);
            TextView itemDescription = searchView.findViewById(R.id.search_item_found);
            itemTitle.setText(titleString);
            // Snippet start: a match before index 20 is shown from the beginning, otherwise 10
            // characters of context come before it; e.g. a match at 35 starts the snippet at 25.
            if (startIndex < 20) {
                startIndex = 0;
            } else {
                startIndex -= 10;
            }
            String description = stringMain.substring(startIndex);
            description = stringTag + ": " + description;
            // Occurrences are searched in the tag-prefixed snippet itself, so the indexes line up
            // with the spannable built from that same text.
            JSONArray indexes = helper.findOccurrences(description, searchString);
            SpannableString spannable = new SpannableString(description);
            helper.highlightMatches(spannable, indexes, searchString);
            itemDescription.setText(spannable);
            searchContainer.addView(searchView);
            // The listener keeps all six values so a click can save them as a recent search and
            // open the page.
            searchView.setOnClickListener(new SearchItemClickListener(
                    this, searchView, stepKey, dataKey, titleString,
                    stringMain, searchString, stringTag
            ));
        }
    }

    /**
     * Keys are first copied into an array so they can be walked backwards. A heading is added only
     * when at least one entry exists.
     */
    public void showRecentSearches() {
        searchContainer.removeAllViews();
        try {
            Iterator<String> jsonKeys = recentSearches.keys();
            JSONArray jsonArray = new JSONArray();
            while (jsonKeys.hasNext()) {
                String key = jsonKeys.next().toString();
                jsonArray.put(key);
            }
            int count = jsonArray.length();
            if (count > 0) {
                TextView titleString = new TextView(activity);
                titleString.setPadding(8, 8, 8, 8);
                titleString.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
                titleString.setText("\u1019\u1000\u103c\u102c\u101e\u1031\u1038\u1019\u102e\u1000 \u101b\u103e\u102c\u1016\u103d\u1031\u1011\u102c\u1038\u101e\u1031\u102c \u1005\u102c\u1019\u103b\u102c\u1038");
                searchContainer.addView(titleString);
            }
            for(int i = 0; i < count; i++) {
                String key = jsonArray.getString(count - i - 1);
                JSONObject searchItem = recentSearches.getJSONObject(key);
                addSearchResult(
                        searchItem.getString("stepKey"),
                        searchItem.getString("dataKey"),
                        searchItem.getString("titleString"),
                        searchItem.getString("stringMain"),
                        searchItem.getString("searchString"),
                        searchItem.getString("stringTag")
                );
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call clears the results and restarts a timer of 4 x actionDelay, so only input left
     * unchanged for that long reaches the query or the recent list.
     */
    public void search(final String query) {
        if (debounceTimer != null) {
            debounceTimer.cancel();
        }
        searchContainer.removeAllViews();
        searchBackground.setVisibility(View.VISIBLE);
        searchContainer.setVisibility(View.VISIBLE);
        // An empty query shows recent searches after the same delay instead of querying.
        if (query.isEmpty()) {
            debounceTimer = new CountDownTimer(actionDelay * 4, actionDelay * 4) {
                public void onTick(long millisUntilFinished) { }

                public void onFinish() {
                    showRecentSearches();
                }

            };
        } else {
            // The loading bar is the first child while the timer runs, which is why the later
            // check counts one child as no results.
            searchContainer.addView(loadingBar);
            loadingBar.setVisibility(View.VISIBLE);
            debounceTimer = new CountDownTimer(actionDelay * 4, actionDelay * 4) {
                public void onTick(long millisUntilFinished) { }

                public void onFinish() {
                    AppDatabaseHelper database = helper.database;
                    // The query is bound as a parameter inside %...%, so its text is not spliced
                    // into the SQL; any % or _ it contains still acts as a LIKE wildcard.
                    String sql = "SELECT " + database.idColumn + ", " + database.jsonColumn
                            + " FROM DATA_TABLE WHERE " + database.stringColumn + " LIKE ?";
                    Cursor cursor = database.getReadableDatabase().rawQuery(sql, new String[]{"%" + query + "%"});
                    if (cursor == null) {
                        showNoResults();
                    } else {
                        try {
                            int numResults = cursor.getCount();
                            // Zero rows shows the empty message at once, and the loop below then
                            // does nothing.
                            if (numResults == 0) {
                                loadingBar.setVisibility(View.GONE);
                                showNoResults();
                            }
                            int current = 0;
                            while (cursor.moveToNext()) {
                                int keyColumnIndex = cursor.getColumnIndex(helper.database.idColumn);
                                int dataColumnIndex = cursor.getColumnIndex(helper.database.jsonColumn);
                                String keyString = cursor.getString(keyColumnIndex);
                                String dataString = cursor.getString(dataColumnIndex);
                                JSONArray jsonArray = new JSONArray(dataString);
                                // The row id serves both as the root of the step keys and as the
                                // data key to render.
                                searchItems(keyString, keyString, jsonArray, query);
                                ++current;
                                // After the last row the bar is hidden; a child count of at most
                                // one means only the bar remains, so no row produced a visible
                                // match.
                                if (current == numResults) {
                                    loadingBar.setVisibility(View.GONE);
                                    if (searchContainer.getChildCount() <= 1) {
                                        showNoResults();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            cursor.close();
                        }
                    }
                }
            };
        }
        debounceTimer.start();
    }

    /**
     * Walks one JSON array recursively. Each object with a title yields a title result, then its
     * desc, then either each item entry or, without items, a nested group searched with the
     * extended key. Objects without a title are skipped along with their children.
     */
    public void searchItems(final String stepKey, final String dataKey, final JSONArray jsonArray, final String query) {
        try {
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject jObject = jsonArray.getJSONObject(j);
                // Keys record the path, e.g. row "x", third element, second item gives
                // "x.2.item.1"; the click listener uses it as the recent-search key and as the
                // renderer's targetKey.
                String searchKey = stepKey + "." + j;
                if (jObject.has("title")) {
                    String tempName = jObject.getString("title");
                    addSearchResult(
                            searchKey + ".title", dataKey, tempName,
                            tempName, query,"\u1001\u1031\u102b\u1004\u103a\u1038\u1005\u1009\u103a"
                    );
                    if (jObject.has("desc")) {
                        String tempDesc = jObject.getString("desc");
                        addSearchResult(
                                searchKey + ".desc", dataKey, tempName,
                                tempDesc, query,"\u1016\u1031\u102c\u103a\u1015\u103c\u1001\u103b\u1000\u103a"
                        );
                    }
                    if (jObject.has("item")) {
                        JSONArray tempArray = jObject.getJSONArray("item");
                        for (int k = 0; k < tempArray.length(); k++) {
                            String itemName = tempArray.getString(k);
                            addSearchResult(
                                    searchKey + ".item." + k, dataKey, tempName,
                                    itemName, query, "\u1015\u1005\u1039\u1005\u100a\u103a\u1038"
                            );
                        }
                    } else if (jObject.has("group")) {
                        JSONArray groupArray = jObject.getJSONArray("group");
                        searchItems(searchKey, dataKey, groupArray, query);
                    }
                }
            }
        } catch (JSONException  e) {
        }
    }

    /**
     * Appends a centred message below whatever the container already holds, including the loading
     * bar when called from search.
     */
    public void showNoResults() {
        TextView empty = new TextView(activity);
        empty.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        empty.setPadding(8, 16, 8, 16);
        empty.setText("\u101b\u103e\u102c\u1019\u1010\u103d\u1031\u1037\u1015\u102b");
        searchContainer.addView(empty);
    }
}

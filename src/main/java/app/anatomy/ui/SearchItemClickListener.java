/*
 * Click handler for one search result. It saves the result's six values under stepKey in the
 * controller's recentSearches, caps that list and writes it to preferences. It then colours the
 * row, hides the search overlay and keyboard, and shows a progress bar. After a further delay it
 * asks the page renderer to open dataKey, with stepKey and the search text set as its target.
 */
package app.anatomy.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.quasatro.anatomy.R;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("SpellCheckingInspection")
public final class SearchItemClickListener implements View.OnClickListener {

    public final View itemView;
    public final String stepKey;
    public final String dataKey;
    public final String titleString;
    public final String stringMain;
    public final String searchString;
    public final String stringTag;
    public final SearchController controller;

    public SearchItemClickListener(final SearchController controller, final View itemView,
                                   final String stepKey, final String dataKey,
                                   final String titleString, final String stringMain,
                                   final String searchString, final String stringTag) {
        this.controller = controller;
        this.itemView = itemView;
        this.stepKey = stepKey;
        this.dataKey = dataKey;
        this.titleString = titleString;
        this.stringMain = stringMain;
        this.searchString = searchString;
        this.stringTag = stringTag;
    }

    public void onClick(View v) {
        final LinearLayout searchItemBackground = itemView.findViewById(R.id.search_item_holder);
        try {
            JSONObject searchObject = new JSONObject();
            searchObject.put("stepKey", stepKey);
            searchObject.put("dataKey", dataKey);
            searchObject.put("titleString", titleString);
            searchObject.put("stringMain", stringMain);
            searchObject.put("searchString", searchString);
            searchObject.put("stringTag", stringTag);
            // Putting an existing stepKey overwrites its entry, so clicking the same result again
            // does not grow the list.
            controller.recentSearches.put(stepKey, searchObject);
            Iterator<String> jsonKeys = controller.recentSearches.keys();
            JSONArray jsonArray = new JSONArray();
            while (jsonKeys.hasNext()) {
                String key = jsonKeys.next().toString();
                jsonArray.put(key);
            }
            int count = jsonArray.length();
            // At most one key, the first in keys() order, is dropped per click; adding an eleventh
            // entry brings the count back to ten.
            if (count > 10) {
                String lastKey = jsonArray.getString(0);
                controller.recentSearches.remove(lastKey);
            }
            controller.helper.putPrefString(
                    controller.activity.getString(R.string.recent_search_list),
                    controller.recentSearches.toString()
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // First timer: onTick sets the highlight colour on the row, and onFinish restores white
        // and switches to the data view.
        new CountDownTimer(controller.actionDelay, controller.actionDelay) {
            public void onTick(long millisUntilFinished) {
                searchItemBackground.setBackgroundColor(
                        controller.activity.getColor(R.color.colorControlHighlight)
                );
            }

            public void onFinish() {
                searchItemBackground.setBackgroundColor(controller.activity.getColor(R.color.white));
                // The old page content is replaced by a progress bar until renderPage runs.
                controller.dataContainer.removeAllViews();
                ProgressBar progressBar = new ProgressBar(controller.activity);
                progressBar.setPadding(0,350,0,0);
                controller.dataContainer.addView(progressBar);
                controller.searchBackground.setVisibility(View.GONE);
                ((InputMethodManager) AppHelper.appContext.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(controller.dataContainer.getApplicationWindowToken(), 0);
                // The second wait of 2 x actionDelay comes after the overlay and keyboard are
                // hidden. targetKey and searchText are assigned before renderPage is called.
                new CountDownTimer(controller.actionDelay * 2, controller.actionDelay * 2) {
                    public void onTick(long millisUntilFinished) { }

                    public void onFinish() {
                        controller.searchRunner.targetKey = stepKey;
                        controller.searchRunner.searchText = searchString;
                        controller.searchRunner.renderPage(dataKey, true);
                    }
                }.start();
            }
        }.start();
    }
}

/*
 * Detail screen that wires a search box and page actions to shared helpers. onCreate builds the
 * AppHelper, DataPageRenderer and SearchController, reads the clicked-item preference and the
 * action_delay integer, sets banner ad visibility and starts a DetailsCountdownTimer.
 * onCreateOptionsMenu assigns searchView and routes its open, close and text-change events to
 * SearchController. The menu items re-render or share the renderer's saved content, and back
 * presses collapse an expanded search before leaving.
 */
package com.quasatro.anatomy;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SearchView;

import com.google.android.gms.ads.AdView;

import f.e;

import app.anatomy.ui.AppHelper;
import app.anatomy.ui.DataPageRenderer;
import app.anatomy.ui.DetailsCountdownTimer;
import app.anatomy.ui.SearchController;

public class Details extends e {
    public AppHelper preferences;
    public SearchController searchHelper;
    public DataPageRenderer navigator;
    public SearchView searchView;
    public String clickedItem;
    public int actionDelay;

    /**
     * Relies on onCreateOptionsMenu having run, since searchView is only assigned there. While the
     * search is expanded, one press iconifies it and a second press leaves the screen.
     */
    @Override
    public final void onBackPressed() {
        if(!searchView.isIconified()) {
            searchView.setIconified(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        preferences = AppHelper.getInstance(this);
        navigator = new DataPageRenderer(this);
        searchHelper = new SearchController(this);
        clickedItem = preferences.getPrefString(getString(R.string.clicked_details_key));
        actionDelay = getResources().getInteger(R.integer.action_delay);
        final LinearLayout detailsContainer = findViewById(R.id.data_content_container);
        AdView adView = findViewById(R.id.banner_ad_view);
        preferences.updateAdVisibility(adView, "details");
        // Both timer arguments are twice action_delay, so a delay of 300 passes 600 and 600.
        new DetailsCountdownTimer(this, actionDelay * 2, actionDelay * 2).start();
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.details, menu);

        // get access to SearchView
        MenuItem item = menu.findItem(R.id.action_search);
        // The cast requires the action_search menu item to declare a SearchView as its action
        // view.
        searchView = (SearchView) (item.getActionView());

        searchView.setQueryHint(getString(R.string.action_search));

        // add actions when clicking on search icon
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchHelper.setSearchVisible(true);
                searchHelper.showRecentSearches();
            }
        });

        // add actions when the search is closed
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                searchHelper.setSearchVisible(false);
                // Returning false keeps SearchView's default close handling, which clears the
                // query and collapses the view.
                return false;
            }
        });

        // search actions
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String newText) {
                searchHelper.search(newText);
                // Every text change triggers a search, including the empty string left after the
                // text is cleared.
                return false;
            }
        });
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.action_expand_less:
                // Both expand items re-render the same saved content; only the flag differs, false
                // here and true for action_expand_more.
                navigator.renderPage(navigator.getSavedContent(), false);
                return true;

            case R.id.action_expand_more:
                navigator.renderPage(navigator.getSavedContent(), true);
                return true;

            case R.id.action_share_article:
                final String title = getTitle().toString();
                final String pageContent = navigator.getSavedContent();
                // The page title is passed twice, the second time with a fixed suffix appended.
                preferences.shareText(pageContent, title, title + " \u1021\u1000\u103c\u1031\u102c\u1004\u103a\u1038");
                return true;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}

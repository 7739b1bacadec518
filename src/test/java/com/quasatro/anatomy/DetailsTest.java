/*
 * Drives Details and the main page over a synced database: link spans in page text, search with
 * its highlight and recent list, and the options menu. Most tests sync first by starting
 * MainActivity and idling three seconds. They then open Details on a page through the
 * clicked_details_key preference, as a link does. Started activities are read back one at a time
 * with nextStarted, so a call made before an action drains the earlier ones.
 */
package com.quasatro.anatomy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

import app.anatomy.ui.AppHelper;
import app.anatomy.ui.LinkSpan;
import app.anatomy.ui.ScrollToViewTimer;
import app.anatomy.ui.SearchItemClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class DetailsTest extends ScreenTest {
    /**
     * Toast text expected when a link's key resolves to neither a page nor a store link.
     */
    private static final String UNKNOWN_LINK = "\u101c\u102f\u1015\u103a\u1006\u1031\u102c\u1004\u103a\u104d\u1019\u101b\u101e\u1031\u1038\u1015\u102b";
    /**
     * Text of the last child of the search container when nothing matches.
     */
    private static final String NO_RESULTS = "\u101b\u103e\u102c\u1019\u1010\u103d\u1031\u1037\u1015\u102b";

    /** Syncs the server's pages, then opens Details on the given page as a link would. */
    private static Details syncedDetails(String page) {
        startMain();
        idle(3000);
        // Details reads the page to open from this preference, so it is set before the activity is
        // built.
        AppHelper.instance.putPrefString(RuntimeEnvironment.getApplication().getString(R.string.clicked_details_key), page);
        Details details = Robolectric.buildActivity(Details.class).setup().get();
        idle(500);
        return details;
    }

    private static Menu menu(Details details) {
        // The popup only supplies a Menu instance; onCreateOptionsMenu fills it, and each test
        // calls this before using searchView.
        Menu menu = new PopupMenu(details, details.findViewById(R.id.data_content_container)).getMenu();
        details.onCreateOptionsMenu(menu);
        return menu;
    }

    private static List<View> views(View root, int id, List<String> texts) {
        List<View> views = new ArrayList<>();
        collect(root, id, texts, views);
        return views;
    }

    private static List<String> resultTitles(Details details) {
        List<String> titles = new ArrayList<>();
        views(details.findViewById(R.id.search_container), R.id.search_item_title, titles);
        return titles;
    }

    private static List<View> rows(Details details) {
        List<View> rows = new ArrayList<>();
        for (View title : views(details.findViewById(R.id.search_container), R.id.search_item_title, new ArrayList<>())) {
            // Each title sits inside its clickable row, which carries the SearchItemClickListener.
            rows.add((View) title.getParent());
        }
        return rows;
    }

    /** The box holding the page's first group items. */
    private static View firstItems(Details details) {
        return (View) views(details.findViewById(R.id.data_content_container), R.id.data_item_text, new ArrayList<>()).get(0).getParent();
    }

    private static String stepKey(View row) {
        // The row's listener is read back through its shadow to learn which step key the row
        // holds.
        return ((SearchItemClickListener) shadowOf(row).getOnClickListener()).stepKey;
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void linksOpenDetailsToastOrTheStorePage() {
        startMain();
        idle(3000);
        // A second MainActivity, started with the dataKey extra, opens the heart page directly.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("dataKey", "heart")).setup().get();
        idle(1000);
        assertEquals("Heart", main.getTitle().toString());
        TextView desc = (TextView) views(main.findViewById(R.id.data_content_container), R.id.data_desc_text, new ArrayList<>()).get(0);
        Spanned text = (Spanned) desc.getText();
        LinkSpan lungs = null, pathology = null, atlas = null;
        // lungs is matched by the word its span carries, the other two spans by their target key.
        for (LinkSpan span : text.getSpans(0, text.length(), LinkSpan.class)) {
            if (span.name.equals("lungs")) lungs = span;
            if (span.key.equals("pathology")) pathology = span;
            if (span.key.equals("atlas")) atlas = span;
        }
        // Drains the activities started so far, so each following check sees only what one link
        // starts.
        nextStarted();

        // An unresolved key shows a toast and starts nothing.
        atlas.onClick(desc);
        assertEquals(UNKNOWN_LINK, ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // A key with a store link opens the market URL with ACTION_VIEW.
        pathology.onClick(desc);
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.patho", store.getDataString());

        // A page key starts Details, which renders that page's title.
        lungs.onClick(desc);
        Intent open = nextStarted();
        assertEquals(Details.class.getName(), open.getComponent().getClassName());
        Details details = Robolectric.buildActivity(Details.class, open).setup().get();
        idle(500);
        assertEquals("Lungs", details.getTitle().toString());
    }

    private static LinkSpan[] descLinks(MainActivity main, String key) {
        // Renders in the same activity, so each call replaces the previous page's views.
        main.contentFileStore.navigator.renderPage(key, false);
        Spanned text = (Spanned) ((TextView) views(main.findViewById(R.id.data_content_container),
                R.id.data_desc_text, new ArrayList<>()).get(0)).getText();
        return text.getSpans(0, text.length(), LinkSpan.class);
    }

    @Test
    public void aPageWithoutSpanShowsNoLinksOfThePageBefore() {
        MainActivity main = startMain();
        idle(3000);
        assertEquals(3, descLinks(main, "heart").length);
        assertEquals(0, descLinks(main, "lungs").length);
        assertEquals("Lungs", main.getTitle().toString());
        // Heart shows its three links again after lungs showed none, so each render builds spans
        // only from its own page.
        assertEquals(3, descLinks(main, "heart").length);
        // An empty word in the span map links nothing.
        main.dataStore.database.saveData("odd", "[{\"title\":\"Odd\",\"desc\":\"text\",\"span\":{\"\":\"heart\"}}]", 1);
        // The entry's description still renders, only without a LinkSpan.
        assertEquals(0, descLinks(main, "odd").length);
    }

    @Test
    public void searchListsHitsOrNoResultsAndAClickedHitOpensHighlighted() {
        Details details = syncedDetails("lungs");
        menu(details);
        details.searchView.setIconified(false);
        // Heart and Skeleton both contain muscle and are listed in that order.
        details.searchView.setQuery("muscle", false);
        idle(500);
        assertEquals(Arrays.asList("Heart", "Skeleton"), resultTitles(details));

        // No row in DATA_TABLE, and a LIKE wildcard that matches rows but no entry.
        for (String nowhere : new String[] {"xylophone", "m_scle"}) {
            // m_scle passes the SQL LIKE, where _ matches any single character, but the result
            // filter still rejects every entry.
            details.searchView.setQuery(nowhere, false);
            idle(500);
            ViewGroup results = details.findViewById(R.id.search_container);
            assertEquals(NO_RESULTS, ((TextView) results.getChildAt(results.getChildCount() - 1)).getText().toString());
            assertTrue(resultTitles(details).isEmpty());
        }

        details.searchView.setQuery("muscle", false);
        idle(500);
        List<View> rows = rows(details);
        // Two clicks in a row: the second one, Skeleton, is the page left open and the newest
        // recent entry.
        rows.get(0).performClick();
        rows.get(1).performClick();
        idle(1500);
        assertEquals(View.GONE, details.findViewById(R.id.search_background).getVisibility());
        assertEquals("Skeleton", details.getTitle().toString());
        List<String> texts = new ArrayList<>();
        Spanned desc = (Spanned) ((TextView) views(details.findViewById(R.id.data_content_container),
                R.id.data_desc_text, texts).get(0)).getText();
        // The first background span marks the first occurrence of muscle in the description and is
        // six characters long.
        BackgroundColorSpan hit = desc.getSpans(0, desc.length(), BackgroundColorSpan.class)[0];
        assertEquals(texts.get(0).indexOf("muscle"), desc.getSpanStart(hit));
        assertEquals("muscle".length(), desc.getSpanEnd(hit) - desc.getSpanStart(hit));
        // Without a view to scroll to, the timer leaves the page where it is.
        ScrollView scroller = details.navigator.scroller;
        int scrolled = scroller.getScrollY();
        // onFinish is called directly with a null view.
        new ScrollToViewTimer(AppHelper.instance, null, scroller).onFinish();
        assertEquals(scrolled, scroller.getScrollY());

        // An empty query lists recent clicks, newest first: Skeleton, then Heart.
        details.searchView.setQuery("", false);
        idle(500);
        assertEquals(Arrays.asList("Skeleton", "Heart"), resultTitles(details));
    }

    @Test
    public void elevenClickedResultsKeepTen() throws Exception {
        Details details = syncedDetails("heart");
        menu(details);
        details.searchView.setIconified(false);
        // A one-letter query yields at least eleven rows to click.
        details.searchView.setQuery("e", false);
        idle(500);
        List<View> rows = rows(details);
        for (int i = 0; i < 11; i++) {
            rows.get(i).performClick();
        }
        idle(1500);
        // The recent list is stored in preferences as a JSON object keyed by the step keys of the
        // clicked rows.
        JSONObject recent = new JSONObject(AppHelper.instance.getPrefString(details.getString(R.string.recent_search_list)));
        assertEquals(10, recent.length());
        // Eleven clicks keep ten; the first row clicked is the one dropped.
        assertFalse(recent.has(stepKey(rows.get(0))));
        String last = stepKey(rows.get(10));
        details.searchView.setQuery("", false);
        idle(500);
        rows = rows(details);
        assertEquals(10, rows.size());
        // The newest click leads the recent list.
        assertEquals(last, stepKey(rows.get(0)));
    }

    @Test
    public void menuExpandsCollapsesSharesAndBackClosesSearchFirst() {
        Details details = syncedDetails("heart");
        Menu menu = menu(details);
        // The first group's items start collapsed, at height 0.
        assertEquals(0, firstItems(details).getHeight());
        details.onOptionsItemSelected(menu.findItem(R.id.action_expand_more));
        idle(500);
        assertTrue(firstItems(details).getHeight() > 0);
        details.onOptionsItemSelected(menu.findItem(R.id.action_expand_less));
        idle(500);
        assertEquals(0, firstItems(details).getHeight());

        nextStarted();
        details.onOptionsItemSelected(menu.findItem(R.id.action_share_article));
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the website link with the page key appended.
        assertEquals(details.getString(R.string.website_link) + "heart", share.getStringExtra(Intent.EXTRA_TEXT));

        details.searchView.setIconified(false);
        // With search open, back only closes it; a second back finishes Details.
        details.onBackPressed();
        assertTrue(details.searchView.isIconified());
        assertFalse(details.isFinishing());
        details.onBackPressed();
        assertTrue(details.isFinishing());
    }
}

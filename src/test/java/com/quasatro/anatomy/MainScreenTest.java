/*
 * Drives MainActivity with the server file pointed at a missing path, so only bundled content
 * shows. Each test advances the main looper with idle so posted work and expand or collapse
 * animations finish before the assertions. The tests cover the drawer's entries and search filter,
 * opening and closing of groups, opening pages from the drawer, and page sections toggling, plus
 * the version text shown by AboutUs.
 */
package com.quasatro.anatomy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends ScreenTest {
    /**
     * Toast text compared verbatim when a page with no stored data is opened.
     */
    private static final String NO_FILE = "\u1016\u102d\u102f\u1004\u103a\u1019\u101b\u103e\u102d\u101e\u1031\u1038\u1015\u102b";

    @Test
    public void startShowsIntroductionAndBundledMenu() {
        offline();
        MainActivity activity = startMain();
        idle(1000);
        assertEquals("Introduction", activity.getTitle().toString());
        // Entries are flattened depth first, and numbering restarts at 1 inside each group.
        assertEquals(Arrays.asList("1. Introduction", "2. Thorax", "1. Heart", "2. Lungs",
                "3. Limbs", "1. Upper limb", "2. Lower limb"), drawerEntries(activity));
    }

    @Test
    public void drawerFilterKeepsMatchingEntriesHighlighted() {
        offline();
        MainActivity activity = startMain();
        idle(1000);
        ((EditText) activity.findViewById(R.id.drawer_search_field)).setText("lung");
        // Typing "lung" keeps the matching child and its parent group and drops every other entry.
        idle(1000);
        assertEquals(Arrays.asList("2. Thorax", "2. Lungs"), drawerEntries(activity));
        List<View> views = new ArrayList<>();
        collect(activity.findViewById(R.id.drawer_content_box), R.id.drawer_item_name, new ArrayList<>(), views);
        // Index 1 is the Lungs entry, and its match is marked by exactly one background span.
        Spanned lungs = (Spanned) ((TextView) views.get(1)).getText();
        assertEquals(1, lungs.getSpans(0, lungs.length(), BackgroundColorSpan.class).length);
    }

    @Test
    public void drawerGroupTogglesAndLeavesOpenPages() {
        offline();
        MainActivity activity = startMain();
        idle(1000);
        ViewGroup box = activity.findViewById(R.id.drawer_content_box);
        // The home item opens the drawer, whose root is the search field's parent.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        View drawer = (View) activity.findViewById(R.id.drawer_search_field).getParent();
        assertEquals(View.VISIBLE, drawer.getVisibility());
        // Child 1 is the Thorax header and child 2 its collapsed submenu, which has zero height
        // until clicked.
        View thorax = box.getChildAt(1);
        View submenu = box.getChildAt(2);
        assertEquals(0, submenu.getHeight());
        thorax.performClick();
        idle(500);
        assertTrue(submenu.getHeight() > 0);
        thorax.performClick();
        idle(500);
        assertEquals(0, submenu.getHeight());

        // Stores Heart data directly (version 1), so opening that entry finds a page to show.
        activity.dataStore.database.saveData("heart", "[{\"title\": \"Heart page\", \"desc\": \"Pumps.\"}]", 1);
        ((ViewGroup) submenu).getChildAt(0).performClick();
        idle(1000);
        assertEquals("Heart page", activity.getTitle().toString());
        // Opening a page closes the drawer.
        assertEquals(View.GONE, drawer.getVisibility());

        ((ViewGroup) submenu).getChildAt(1).performClick();
        idle(1000);
        // Lungs has no stored data here, so clicking it shows this toast instead of a page.
        assertEquals(NO_FILE, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageGroupTogglesItsContent() {
        offline();
        MainActivity activity = startMain();
        idle(1000);
        List<View> titles = new ArrayList<>();
        collect(activity.findViewById(R.id.data_content_container), R.id.data_item_title_name, new ArrayList<>(), titles);
        // The section header is the title text's parent, and its description is the next child of
        // the same page.
        View title = (View) titles.get(0).getParent();
        ViewGroup page = (ViewGroup) title.getParent();
        View desc = page.getChildAt(page.indexOfChild(title) + 1);
        assertEquals(0, desc.getHeight());
        title.performClick();
        idle(500);
        assertTrue(desc.getHeight() > 0);
        title.performClick();
        idle(500);
        assertEquals(0, desc.getHeight());
    }

    @Test
    public void aboutShowsVersionName() {
        AboutUs about = Robolectric.buildActivity(AboutUs.class).setup().get();
        // The version name shown on the About screen.
        assertEquals("1.0", ((TextView) about.findViewById(R.id.app_version)).getText().toString());
    }
}

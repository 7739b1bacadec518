/*
 * Checks, on the main screen while offline, the home banner's click limit, the interstitial's
 * load-then-show cycle and the floating button's snackbar. Each test starts MainActivity through
 * ScreenTest's helpers. It then advances the main looper with idle before asserting.
 */
package com.quasatro.anatomy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import app.anatomy.ui.AppHelper;
import app.anatomy.ui.InterstitialLoadCallback;
import app.anatomy.ui.SnackbarClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class AdsAndSnackbarTest extends ScreenTest {
    /**
     * Reads the counter that the banner's clicks raise, stored under ad_click_count_home.
     */
    private static int clickCount(AppHelper helper) {
        return helper.getPrefInt("ad_click_count_home");
    }

    @Test
    public void homeBannerCountsClicksWithinTheWindow() {
        offline();
        MainActivity activity = startMain();
        idle(100);
        // HomeNavigationCallback ran once the stand-in initialised: the home banner shows and loads.
        assertEquals(View.VISIBLE, activity.bannerAdView.getVisibility());
        assertEquals(0, clickCount(activity.dataStore));
        // A last-click time is already stored after start-up, before any click.
        assertTrue(activity.dataStore.prefs.contains("ad_last_click_home"));

        for (int i = 1; i <= 4; i++) {
            activity.bannerAdView.performClick();
            assertEquals(i, clickCount(activity.dataStore));
            assertEquals(View.VISIBLE, activity.bannerAdView.getVisibility());
        }
        // The fifth click inside the window hides the banner.
        activity.bannerAdView.performClick();
        assertEquals(View.GONE, activity.bannerAdView.getVisibility());

        // A fresh start with five clicks inside the window keeps the banner hidden and leaves the
        // count at 5.
        MainActivity sixth = startMain();
        idle(100);
        assertEquals(View.GONE, sixth.bannerAdView.getVisibility());
        assertEquals(5, clickCount(sixth.dataStore));

        // The app reads the wall clock: the last click moves back past the 30-minute window.
        sixth.dataStore.putPrefLong("ad_last_click_home", System.currentTimeMillis() - 30 * 60_000 - 1000);
        // With the last click 1,801,000 ms back, the next start shows the banner again and resets
        // the count to 0.
        MainActivity later = startMain();
        idle(100);
        assertEquals(View.VISIBLE, later.bannerAdView.getVisibility());
        assertEquals(0, clickCount(later.dataStore));
        later.bannerAdView.performClick();
        assertEquals(1, clickCount(later.dataStore));
    }

    @Test
    public void leafClicksLoadThenShowTheInterstitial() {
        offline();
        MainActivity activity = startMain();
        idle(1000);
        View introduction = ((ViewGroup) activity.findViewById(R.id.drawer_content_box)).getChildAt(0);
        // The first click only loads: the ad is held with no callback set.
        introduction.performClick();
        idle(1000);
        d3.a_2 held = activity.dataStore.interstitialAd;
        assertNotNull(held);
        assertNull(held.callback);

        // The second click sets the held ad's callback and leaves a different ad stored in its
        // place.
        introduction.performClick();
        idle(1000);
        assertNotNull(held.callback);
        assertNotNull(activity.dataStore.interstitialAd);
        assertNotSame(held, activity.dataStore.interstitialAd);

        // A loaded ad is shown at once, dismissed, and the next one is asked for.
        d3.a_2 loaded = new d3.a_2();
        // p is called directly with a fresh ad. The asserts check that its callback is set and the
        // store is emptied, then refilled after 100 ms.
        new InterstitialLoadCallback(activity.dataStore, activity).p(loaded);
        assertNotNull(loaded.callback);
        assertNull(activity.dataStore.interstitialAd);
        idle(100);
        assertNotNull(activity.dataStore.interstitialAd);
    }

    @Test
    public void fabShowsBarForItsDuration() {
        offline();
        MainActivity activity = startMain();
        idle(1000);
        View fab = activity.findViewById(R.id.fab);
        ViewGroup host = (ViewGroup) fab.getParent();
        fab.performClick();
        idle(1000);
        // A second bar while one shows replaces it.
        fab.performClick();
        idle(1000);
        List<String> texts = new ArrayList<>();
        collect(host, R.id.snackbar_text, texts, new ArrayList<>());
        assertEquals(Arrays.asList("Replace with your own action"), texts);
        // Two more seconds, three in all after the second click, and no bar is left.
        idle(2000);
        texts.clear();
        collect(host, R.id.snackbar_text, texts, new ArrayList<>());
        assertTrue(texts.isEmpty());

        // A bare View has no parent, so the snackbar finds no host and throws.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> new SnackbarClickListener().onClick(new View(activity)));
        assertEquals("No suitable parent found from the given view. Please provide a valid view.", e.getMessage());
    }
}

package com.quasatro.anatomy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.anatomy.ui.AppDatabaseHelper;
import app.anatomy.ui.AppHelper;

import g6.Database;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Shared set-up: a fresh app state per test, the server stand-in at its default file. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    @Before
    public void resetApp() {
        AppHelper.instance = null;
        AppDatabaseHelper.instance = null;
        System.setProperty(Database.SERVER_PROPERTY, Database.DEFAULT_SERVER);
    }

    /** Points the server stand-in at a file that is not there: reads stay unanswered. */
    protected static void offline() {
        System.setProperty(Database.SERVER_PROPERTY, "target/no-server.json");
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Texts of the drawer's entries, depth first. */
    protected static List<String> drawerEntries(MainActivity activity) {
        List<String> entries = new ArrayList<>();
        collect(activity.findViewById(R.id.drawer_content_box), R.id.drawer_item_name, entries, new ArrayList<>());
        return entries;
    }

    /** Collects the texts and views with the id below root. */
    protected static void collect(View root, int id, List<String> texts, List<View> views) {
        if (root.getId() == id) {
            texts.add(((TextView) root).getText().toString());
            views.add(root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                collect(((ViewGroup) root).getChildAt(i), id, texts, views);
            }
        }
    }
}

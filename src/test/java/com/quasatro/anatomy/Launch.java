package com.quasatro.anatomy;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): runs MainActivity under Robolectric against the server stand-in
 * in stubs/server, lets its timers run, prints the screen's title and drawer entries and writes
 * target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class Launch {
    @Test
    public void launch() throws Exception {
        // The first commit's queries leave cursors open; keep their leak reports out of the output.
        dalvik.system.CloseGuard.setEnabled(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        System.out.println("Title: " + activity.getTitle());
        System.out.println("Drawer:");
        print(activity.findViewById(R.id.drawer_content_box), "  ");
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }

    /** Prints each entry of a drawer box; a submenu box is indented. */
    private static void print(ViewGroup box, String indent) {
        for (int i = 0; i < box.getChildCount(); i++) {
            ViewGroup child = (ViewGroup) box.getChildAt(i);
            if (child.getChildAt(0) != null && child.getChildAt(0).getId() == R.id.drawer_item_name) {
                System.out.println(indent + ((TextView) child.getChildAt(0)).getText());
            } else {
                print(child, indent + "  ");
            }
        }
    }
}

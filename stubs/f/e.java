package f;

import android.app.Activity;

/**
 * Stand-in for the support library's compat Activity (not served here): the screens extend it and
 * use only the platform Activity's members.
 */
public class e extends Activity {
}

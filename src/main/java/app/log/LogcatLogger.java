/*
 * Sends a message to Android's log at the method that matches a 1-based priority. It first checks
 * the priority against the fixed level through g_2.c. When a tag set is present, debug messages
 * are limited to the listed tags. With tags always null, only the level check filters.
 */
package app.log;

import android.util.Log;

import java.util.HashSet;

import r.g_2;

public class LogcatLogger implements LogSink {
    public final int level = 2;
    public final HashSet tags = null;

    // priority is 1-based: 1 debug, 2 info, 3 warn, 4 error
    public final void println(int priority, String tag, String message) {
        boolean shouldLog;
        // Priority 0 throws a NullPointerException through throw null.
        if (priority == 0) {
            throw null;
        }
        if (priority - 1 >= g_2.c(this.level)) {
            HashSet hashSet = this.tags;
            // With no tag set, every message that passes the level check is logged.
            if (hashSet != null) {
                if (priority == 0) {
                    throw null;
                }
                int i = priority - 1;
                // With a tag set, debug messages (index 0) are logged only for listed tags, and
                // higher priorities are always logged.
                if (i <= 0 && !hashSet.contains(tag)) {
                    shouldLog = false;
                } else {
                    shouldLog = true;
                }
            } else {
                shouldLog = true;
            }
        } else {
            shouldLog = false;
        }
        if (!shouldLog) {
            return;
        }
        if (priority == 0) {
            throw null;
        }
        int index = priority - 1;
        if (index == 0) {
            Log.d(tag, message);
            return;
        }
        if (index == 1) {
            Log.i(tag, message);
        } else if (index == 2) {
            Log.w(tag, message);
        } else if (index == 3) {
            Log.e(tag, message);
        } else {
            // Any priority that passes the checks but maps outside indexes 0 to 3 ends here.
            throw new RuntimeException("Should not reach here!");
        }
    }
}

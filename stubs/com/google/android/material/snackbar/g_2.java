package com.google.android.material.snackbar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Stand-in for Material's snackbar manager: one bar shows at a time (c), one waits (d). A shown
 * bar is dismissed after its duration; a bar that arrives while one shows replaces it once the
 * shown one is dismissed. All state changes hold the lock a.
 */
public final class g_2 {
    static final int DISMISS_TIMEOUT = 2;
    private static g_2 instance;

    public final Object a = new Object();
    public final Handler b = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == 0) {
            timedOut((c_2) message.obj);
            return true;
        }
        return false;
    });
    public c_2 c;
    public c_2 d;

    public static g_2 b() {
        if (instance == null) {
            instance = new g_2();
        }
        return instance;
    }

    /** Is the callback the shown bar's. */
    public boolean c(BaseTransientBottomBar$e callback) {
        return c != null && c.a == callback;
    }

    /** Is the callback the waiting bar's. */
    public boolean d(BaseTransientBottomBar$e callback) {
        return d != null && d.a == callback;
    }

    /** Dismisses the record's bar with the event; false when it has no bar. */
    public boolean a(c_2 record, int event) {
        if (record.a == null) {
            return false;
        }
        b.removeCallbacksAndMessages(record);
        record.a.dismiss(event);
        return true;
    }

    /** Shows the waiting bar, if any. */
    public void h() {
        if (d != null) {
            c = d;
            d = null;
            c.a.show();
        }
    }

    /** Schedules the dismissal of the record's bar after its duration. */
    public void g(c_2 record) {
        if (record.b == Snackbar.LENGTH_INDEFINITE) {
            return;
        }
        long millis = record.b > 0 ? record.b : record.b == Snackbar.LENGTH_SHORT ? 1500 : 2750;
        b.removeCallbacksAndMessages(record);
        b.sendMessageDelayed(Message.obtain(b, 0, record), millis);
    }

    void onShown(BaseTransientBottomBar$e callback) {
        synchronized (a) {
            if (c(callback)) {
                g(c);
            }
        }
    }

    void onDismissed(BaseTransientBottomBar$e callback) {
        synchronized (a) {
            if (c(callback)) {
                c = null;
                h();
            }
        }
    }

    private void timedOut(c_2 record) {
        synchronized (a) {
            if (c == record || d == record) {
                a(record, DISMISS_TIMEOUT);
            }
        }
    }

    /** A bar's record: its callback (a) and duration (b). */
    public static final class c_2 {
        public final BaseTransientBottomBar$e a;
        public int b;

        public c_2(int duration, BaseTransientBottomBar$e callback) {
            this.b = duration;
            this.a = callback;
        }
    }
}

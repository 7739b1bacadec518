package com.google.android.material.snackbar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quasatro.anatomy.R;

/**
 * Stand-in for Material's Snackbar (not served here), with the members that the code calls: a bar
 * view (c) holding the content layout, its duration (e, j()), the action flag (r) and the
 * manager's callback (m). The manager (g_2) adds the bar to its parent and removes it again.
 */
public final class Snackbar {
    /** Theme attributes that pick the mtrl layout when both resolve. */
    public static final int[] s = {R.attr.snackbarButtonStyle, R.attr.snackbarTextViewStyle};

    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    public final ViewGroup parent;
    public final FrameLayout c;
    public int e = LENGTH_SHORT;
    public boolean r = true;
    public final BaseTransientBottomBar$e m = new BaseTransientBottomBar$e(this);

    public Snackbar(Context context, ViewGroup parent, View content, SnackbarContentLayout contentViewCallback) {
        this.parent = parent;
        this.c = new FrameLayout(context);
        this.c.addView(content);
    }

    public int j() {
        return e;
    }

    void showView() {
        parent.addView(c, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        g_2.b().onShown(m);
    }

    void hideView() {
        parent.removeView(c);
        g_2.b().onDismissed(m);
    }
}

package com.google.android.material.snackbar;

/**
 * Stand-in for Material's bar-to-manager callback: the manager shows and dismisses its bar
 * through it.
 */
public final class BaseTransientBottomBar$e {
    public final Snackbar bar;

    public BaseTransientBottomBar$e(Snackbar bar) {
        this.bar = bar;
    }

    public void show() {
        bar.showView();
    }

    public void dismiss(int event) {
        bar.hideView();
    }
}

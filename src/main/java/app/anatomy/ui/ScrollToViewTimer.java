/*
 * Measures the view's position on screen only when the timer ends, so layout changes made during
 * the wait count. It then scrolls the view's top to about 350 px below the start of the visible
 * area.
 */
package app.anatomy.ui;

import android.graphics.Rect;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ScrollView;

/**
 * Fires once after one second, with no useful ticks, then scrolls scrollView toward view. Without
 * the view's bounds nothing scrolls.
 */
public final class ScrollToViewTimer extends CountDownTimer {
  public final AppHelper owner;
  public final View view;
  public final ScrollView scrollView;

  public ScrollToViewTimer(AppHelper owner, View view, ScrollView scrollView) {
    super(1000, 1000);
    this.owner = owner;
    this.view = view;
    this.scrollView = scrollView;
  }

  @Override
  public void onTick(long millisUntilFinished) {
  }

  @Override
  public void onFinish() {
    // The target y is the view's screen top minus this padding; a top at 1200 scrolls to 850.
    int padding = 350;
    int[] location = new int[2];
    Rect scrollBounds = null;
    if (this.view != null) {
      try {
        this.view.getLocationOnScreen(location);
        scrollBounds = new Rect();
        scrollBounds.left = location[0];
        scrollBounds.top = location[1];
        scrollBounds.right = scrollBounds.left + this.view.getWidth();
        scrollBounds.bottom = scrollBounds.top + this.view.getHeight();
      } catch (NullPointerException e) {
        // bounds stay unset
      }
    }
    if (scrollBounds != null) {
      // Only the top edge is used. x stays 0, so there is never a horizontal scroll.
      this.scrollView.smoothScrollTo(0, scrollBounds.top - padding);
    }
  }
}

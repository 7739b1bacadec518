/*
 * Rebuilds the drawer menu filtered by a search text when the timer ends; ticks do nothing.
 */
package app.anatomy.ui;

import android.os.CountDownTimer;

public final class SearchRefreshTimer extends CountDownTimer {
  public final MenuBuilder owner;
  public final CharSequence text;

  public SearchRefreshTimer(MenuBuilder owner, long millisInFuture, long countDownInterval, CharSequence text) {
    super(millisInFuture, countDownInterval);
    this.owner = owner;
    this.text = text;
  }

  @Override
  public void onTick(long millisUntilFinished) {
  }

  @Override
  public void onFinish() {
    String keyword = String.valueOf(this.text);
    // Any non-empty search opens every group so the matches are visible. An empty one rebuilds the
    // full menu collapsed.
    boolean expand = !keyword.equals("");
    this.owner.contentBox.removeAllViews();
    this.owner.buildMenu(this.owner.contentBox, this.owner.data, keyword, false, expand);
  }
}

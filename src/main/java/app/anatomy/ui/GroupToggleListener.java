/*
 * Opens or collapses a group of three nested layouts on a rendered data page when its header is
 * tapped, after the DataPageRenderer's actionDelay. The header is tinted while the timer runs.
 * When it finishes, all three layouts get the same size and the arrow shows the new state.
 */
package app.anatomy.ui;

import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quasatro.anatomy.R;

public final class GroupToggleListener implements View.OnClickListener {
  public final DataPageRenderer navigator;
  public final LinearLayout layout;
  public final LinearLayout subLayout;
  public final LinearLayout subLayout2;
  public final ImageView arrow;
  public final int indent;

  public GroupToggleListener(DataPageRenderer navigator, LinearLayout layout, LinearLayout subLayout, LinearLayout subLayout2, ImageView arrow, int indent) {
    this.navigator = navigator;
    this.layout = layout;
    this.subLayout = subLayout;
    this.subLayout2 = subLayout2;
    this.arrow = arrow;
    this.indent = indent;
  }

  @Override
  public void onClick(View v) {
    new CountDownTimer(this.navigator.actionDelay, this.navigator.actionDelay) {
      @Override
      public void onTick(long millisUntilFinished) {
        v.setBackgroundColor(navigator.activity.getColor(R.color.colorControlHighlight));
      }

      @Override
      public void onFinish() {
        v.setBackgroundColor(0);
        // The non-short-circuit OR tests both heights, so the group counts as open if either
        // layout or subLayout has height. subLayout2 is not tested and simply follows the other
        // two.
        if (layout.getHeight() > 0 | subLayout.getHeight() > 0) {
          LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                  LinearLayout.LayoutParams.MATCH_PARENT,
                  0
          );
          // A single LayoutParams object is applied to all three layouts, so they collapse to zero
          // height together.
          layout.setLayoutParams(layoutParams);
          subLayout2.setLayoutParams(layoutParams);
          subLayout.setLayoutParams(layoutParams);
          arrow.setImageDrawable(navigator.activity.getDrawable(R.drawable.ic_baseline_expand_more_24_content));
        } else {
          LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                  LinearLayout.LayoutParams.MATCH_PARENT,
                  ViewGroup.LayoutParams.WRAP_CONTENT
          );
          // The right margin grows with the nesting indent. For example, indent 16 gives a left
          // margin of 48 and a right margin of 17.
          layoutParams.setMargins(48, 4, indent + 1, 4);
          layout.setLayoutParams(layoutParams);
          subLayout2.setLayoutParams(layoutParams);
          subLayout.setLayoutParams(layoutParams);
          arrow.setImageDrawable(navigator.activity.getDrawable(R.drawable.ic_baseline_expand_less_24_content));
        }
      }
    }.start();
  }
}

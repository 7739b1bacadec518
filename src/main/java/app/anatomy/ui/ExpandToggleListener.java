/*
 * Toggles one drawer group open or closed when its row is tapped, once the MenuBuilder's delay has
 * passed. While the timer runs the row is tinted with the highlight color. When it finishes, the
 * tint is cleared, the child layout is resized and the arrow icon is swapped to match the new
 * state.
 */
package app.anatomy.ui;

import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quasatro.anatomy.R;

public final class ExpandToggleListener implements View.OnClickListener {
  public final MenuBuilder menu;
  public final LinearLayout layout;
  public final ImageView arrow;

  public ExpandToggleListener(MenuBuilder menu, LinearLayout layout, ImageView arrow) {
    this.menu = menu;
    this.layout = layout;
    this.arrow = arrow;
  }

  @Override
  public void onClick(View view) {
    // The interval equals the whole duration, so onTick only acts as the press highlight and
    // onFinish does the actual toggle.
    new CountDownTimer(this.menu.delay, this.menu.delay) {
      @Override
      public void onTick(long millisUntilFinished) {
        view.setBackgroundColor(menu.activity.getColor(R.color.colorControlHighlight));
      }

      @Override
      public void onFinish() {
        view.setBackgroundColor(0);
        // Height comes from the last layout pass. A group built collapsed at zero height by
        // MenuBuilder therefore takes the else branch and opens.
        if (layout.getHeight() > 0) {
          LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                  LinearLayout.LayoutParams.MATCH_PARENT,
                  0
          );
          layout.setLayoutParams(layoutParams);
          arrow.setImageDrawable( menu.activity.getDrawable(R.drawable.ic_baseline_expand_more_24_content) );
        } else {
          LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                  LinearLayout.LayoutParams.MATCH_PARENT,
                  ViewGroup.LayoutParams.WRAP_CONTENT
          );
          // These margins match the ones MenuBuilder gives a sub layout, so an opened group looks
          // the same as one built expanded.
          layoutParams.setMargins(32, 4, 4, 4);
          layout.setLayoutParams(layoutParams);
          arrow.setImageDrawable( menu.activity.getDrawable(R.drawable.ic_baseline_expand_less_24_content));
        }
      }
    }.start();
  }
}

/*
 * Opens the image viewer for one entry of a data page's image list. The tapped layout is
 * highlighted at once. After actionDelay it turns white, the list and the chosen index are saved
 * to preferences, and LookImage is launched.
 */
package app.anatomy.ui;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;

import com.quasatro.anatomy.LookImage;
import com.quasatro.anatomy.R;

import org.json.JSONArray;

public final class ImageOpenListener implements View.OnClickListener {
  public final DataPageRenderer navigator;
  public final LinearLayout layout;
  public final JSONArray images;
  public final int index;

  public ImageOpenListener(DataPageRenderer navigator, LinearLayout layout, JSONArray images, int index) {
    this.navigator = navigator;
    this.layout = layout;
    this.images = images;
    this.index = index;
  }

  @Override
  public void onClick(View v) {
    // The highlight is set here rather than in onTick, which does nothing, so it shows for the
    // whole wait.
    this.layout.setBackgroundColor(this.navigator.activity.getColor(R.color.colorControlHighlight));
    new CountDownTimer(this.navigator.actionDelay, this.navigator.actionDelay) {
      @Override
      public void onTick(long millisUntilFinished) {

      }

      @Override
      public void onFinish() {
        layout.setBackgroundColor(navigator.activity.getColor(R.color.white));
        // The whole array is stored as JSON text and index selects the tapped entry. Both are
        // written before launchActivity is called.
        navigator.dataManager.putPrefString(navigator.activity.getString(R.string.app_image_array), images.toString());
        navigator.dataManager.putPrefInt(navigator.activity.getString(R.string.app_image_index), index);
        navigator.dataManager.launchActivity(LookImage.class);
      }
    }.start();
  }
}

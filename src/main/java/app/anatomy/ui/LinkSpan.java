/*
 * A clickable text link drawn without an underline. An empty key opens the Details screen for the
 * link's name. Any other key is looked up in the owner's packageMap, and the mapped package is
 * opened through openApp, with a toast shown when the key is absent or cannot be read.
 */
package app.anatomy.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.quasatro.anatomy.Details;
import com.quasatro.anatomy.R;

import org.json.JSONException;

public final class LinkSpan extends ClickableSpan {
  public final String key;
  public final AppHelper owner;
  public final String name;

  public LinkSpan(AppHelper owner, String key, String name) {
    super();
    this.owner = owner;
    this.key = key;
    this.name = name;
  }

  @Override
  public void onClick(View widget) {
    if (key.equals("")) {
      // The name is stored under clicked_details_key before Details is launched.
      owner.putPrefString( AppHelper.appContext.getString(R.string.clicked_details_key), name );
      owner.launchActivity(Details.class);
    } else {
      if (!owner.packageMap.has(key)) {
        AppHelper.showToast("\u101c\u102f\u1015\u103a\u1006\u1031\u102c\u1004\u103a\u104d\u1019\u101b\u101e\u1031\u1038\u1015\u102b", 0);
        return;
      }
      try {
        String packageName = owner.packageMap.getString(key);
        owner.openApp(packageName, name);
      } catch (JSONException e) {
        e.printStackTrace();
        AppHelper.showToast("\u101c\u102f\u1015\u103a\u1006\u1031\u102c\u1004\u103a\u104d\u1019\u101b\u1015\u102b", 0);
      }
    }
  }

  @Override
  public void updateDrawState(@NonNull TextPaint tp) {
    super.updateDrawState(tp);
    // Keeps the color and other styling applied by super and removes only the underline.
    tp.setUnderlineText(false);
  }
}

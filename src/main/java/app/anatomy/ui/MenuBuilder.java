/*
 * Builds the drawer's contents menu from a JSON array of items, each with a title and either a
 * nested menu array or an optional key. loadContent parses the content and builds the full tree.
 * buildMenu recurses through that tree and filters it by keyword, asking matchMenu, which reports
 * back through the shared matched field. Group rows get an ExpandToggleListener for their child
 * layout; leaf rows get a LeafClickListener.
 */
package app.anatomy.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.quasatro.anatomy.R;

import util.NameBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MenuBuilder {
  public CountDownTimer delayTimer;
  /**
   * Set by matchMenu and read by buildMenu straight after. buildMenu resets it before checking
   * each item.
   */
  public boolean matched;
  /**
   * The last parsed menu. It is kept when new content is empty or fails to parse, and
   * SearchRefreshTimer rebuilds from it.
   */
  public JSONArray data;
  public DataPageRenderer navigator;
  public DrawerLayout drawer;
  public LinearLayout contentBox;
  public LinearLayout dataContainer;
  public int delay;
  public Activity activity;
  public AppHelper manager;

  public MenuBuilder(Activity activity) {
    this.matched = false;
    this.data = new JSONArray();
    this.activity = activity;
    this.manager = AppHelper.getInstance(this.activity);
    this.delay = this.activity.getResources().getInteger(R.integer.action_delay);
    // These lookups need the activity's content view to be set already; otherwise the fields are
    // null.
    this.drawer = this.activity.findViewById(R.id.drawer_layout);
    this.contentBox = this.activity.findViewById(R.id.drawer_content_box);
    this.dataContainer = this.activity.findViewById(R.id.data_content_container);
    this.navigator = new DataPageRenderer(this.activity);
  }

  public final void loadContent(@NonNull String fileName) {
    String content;
    // An empty file name loads the bundled raw content; any other name is read through
    // readBase64File.
    if (fileName.equals("")) {
      content = this.manager.readRawResource(R.raw.content);
    } else {
      content = this.manager.readBase64File(fileName);
    }
    // Cleared before parsing, so empty or malformed content leaves the drawer empty.
    this.contentBox.removeAllViews();
    try {
      if (!content.isEmpty()){
        this.data = new JSONArray(content);
        this.buildMenu(this.contentBox, this.data, "", false, false);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public final void matchMenu(JSONObject menuItem, @NonNull String keyword, boolean marked) {
    // Returns early once any match is found, so the rest of the tree is not searched.
    if (this.matched) return;
    try {
      String title = menuItem.getString("title");
      // Case-insensitive substring test. An empty keyword matches every title, since indexOf of an
      // empty string is 0.
      boolean matchedTitle = title.toLowerCase().indexOf(keyword.toLowerCase()) > -1;

      // An item matches if it is marked by a matching ancestor or its own title matches; otherwise
      // its children are searched. For example, keyword "arm" keeps a group whose child is titled
      // "Forearm".
      this.matched |= marked | matchedTitle;

      if (menuItem.has("menu")) {
        JSONArray subMenu = menuItem.getJSONArray("menu");
        for (int i = 0; i < subMenu.length(); i++) {
          JSONObject subItem = subMenu.getJSONObject(i);
          this.matchMenu(subItem, keyword, this.matched);
        }
      }

    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public final void buildMenu(LinearLayout viewGroup, JSONArray menu, String keyword, boolean marked, boolean expand) {

    try {

      for (int i = 0, len = menu.length(); i < len; i++) {
        JSONObject menuItem = menu.getJSONObject(i);
        this.matched = false;
        this.matchMenu(menuItem, keyword, marked);
        if (!this.matched && !keyword.equals("")) continue;
        LinearLayout contentItem = (LinearLayout) this.activity.getLayoutInflater().inflate(R.layout.content_item, null);
        TextView drawerItemName = contentItem.findViewById(R.id.drawer_item_name);
        ImageView drawerItemExpand = contentItem.findViewById(R.id.drawer_item_expand);
        String title = menuItem.getString("title");
        // The number comes from the unfiltered position, so a filtered list can read "1." then
        // "3.".
        String vCode = (i + 1) + ". ";
        this.setHighlightedText(drawerItemName, vCode + title, keyword);
        viewGroup.addView(contentItem);
        if (menuItem.has("menu")) {
          drawerItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
          JSONArray subMenu = menuItem.getJSONArray("menu");
          LinearLayout contentSubItem = new LinearLayout(this.activity);
          contentSubItem.setOrientation(LinearLayout.VERTICAL);
          contentSubItem.setBackground(this.activity.getDrawable(R.drawable.bg_sub_content_container));

          LinearLayout.LayoutParams layoutParams;
          // Collapsed groups get zero height. ExpandToggleListener later switches between zero
          // height and wrap-content with these same margins.
          if (expand) {
            layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
          } else {
            layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    0
            );
          }

          layoutParams.setMargins(32, 4, 4, 4);
          contentSubItem.setLayoutParams(layoutParams);
          drawerItemExpand.setVisibility(View.VISIBLE);

          if (expand) {
            drawerItemExpand.setImageDrawable(this.activity.getDrawable(R.drawable.ic_baseline_expand_less_24_content) );
          } else {
            drawerItemExpand.setImageDrawable(this.activity.getDrawable(R.drawable.ic_baseline_expand_more_24_content) );
          }
          // Children are marked when this group's title contains the keyword, so a matching group
          // shows all of its children, not only the ones that match.
          this.buildMenu(contentSubItem, subMenu, keyword, title.toLowerCase().indexOf(keyword.toLowerCase()) > -1 | marked, expand);
          viewGroup.addView(contentSubItem);

          contentItem.setOnClickListener(new ExpandToggleListener(this, contentSubItem, drawerItemExpand));
        } else {
          String key = menuItem.has("key") ? menuItem.getString("key") : "";
          contentItem.setOnClickListener(new LeafClickListener(this, key));
        }

      }
    } catch (JSONException e) {
      // The catch sits outside the loop, so one bad item stops the rest of this level. Nested
      // levels have their own catch.
      e.printStackTrace();
    }

  }

  public final void setHighlightedText(@NonNull TextView textView, @NonNull String text, @NonNull String keyword) {
    // An empty keyword shows plain text. Otherwise the occurrences found in the NameBuilder form
    // of the text are highlighted by the manager.
    if (keyword.equals("")) {
      textView.setText(text);
    } else {
      SpannableString spannable = new SpannableString(text);
      JSONArray jArray = this.manager.findOccurrences(NameBuilder.build(text, ""), "" + keyword);
      this.manager.highlightMatches(spannable, jArray, keyword);
      textView.setText(spannable);
    }
  }
}

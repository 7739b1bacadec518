/*
 * Builds a scrollable page from a stored JSON document. renderPage saves the current file key in
 * preferences, loads the JSON, and lays out the title, images, description and nested groups into
 * the container. addGroups recurses through "group" arrays and passes leaf "item" arrays to
 * addItems. Every text piece goes through setStyledText with a dotted key path. setStyledText uses
 * the page's spans map and searchText, and it records the view whose key equals targetKey. After
 * layout, renderPage scrolls to that view and clears targetKey, searchText and highlightView.
 */
package app.anatomy.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.SuperscriptSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quasatro.anatomy.R;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DataPageRenderer {
   public Activity activity;
   public AppHelper dataManager;
   public String pageName;
   /**
    * Maps a word to its link target, written "target" or "target@extra"; renderPage replaces it
    * for each page before any text is styled.
    */
   public JSONObject spans = new JSONObject();
   public ScrollView scroller;
   public LinearLayout container;
   /**
    * Set by setStyledText when a text key equals targetKey; renderPage scrolls to it once the page
    * is built and then clears it.
    */
   public TextView highlightView;
   /**
    * Dotted key of the text to scroll to, such as "heart.0.2.1.item.3". The empty default matches
    * no built key, because every key has a suffix after the file key.
    */
   public String targetKey = "";
   public int actionDelay;
   /**
    * When non-empty, every occurrence in each styled text is passed to highlightMatches.
    */
   public String searchText = "";

   public DataPageRenderer(Activity activity) {
      this.activity = activity;
      // The simple class name makes the preference key per activity, so each screen remembers its
      // own current file.
      this.pageName = activity.getClass().getSimpleName();
      this.dataManager = AppHelper.getInstance(activity);
      this.actionDelay = activity.getResources().getInteger(R.integer.action_delay);
      // The activity's layout must already be set; otherwise these lookups return null and
      // renderPage fails on the container.
      this.scroller = (ScrollView)activity.findViewById(R.id.data_content_scroller);
      this.container = (LinearLayout)activity.findViewById(R.id.data_content_container);
      this.spans = new JSONObject();
   }

   /**
    * An empty fileKey shows the introduction page, and expanded sets whether top-level groups
    * start open or collapsed.
    */
   public final void renderPage(String fileKey, boolean expanded) {
      // Clears the old page first, so a re-render replaces it instead of appending to it.
      this.container.removeAllViews();
      AppHelper helper = this.dataManager;
      String prefix = this.activity.getString(R.string.data_current_file_name_for_class);
      StringBuilder prefKey = new StringBuilder();
      prefKey.append(prefix);
      prefKey.append(this.pageName);
      // getSavedContent reads back the key saved under this prefix plus pageName.
      helper.putPrefString(prefKey.toString(), fileKey);
      String json;
      // For the empty key, the "introduction" row in the database is tried first and the bundled
      // raw resource is used only if that row is empty.
      if (fileKey.equals("")) {
         json = this.dataManager.database.loadJson("introduction");
         if (json.equals("")) {
            json = this.dataManager.readRawResource(R.raw.introduction);
         }
      } else {
         json = this.dataManager.database.loadJson(fileKey);
      }

      try {
         // With no JSON, a toast is shown and nothing is drawn: the container stays empty and the
         // title is unchanged.
         if (json.isEmpty()) {
            AppHelper.showToast("\u1016\u102d\u102f\u1004\u103a\u1019\u101b\u103e\u102d\u101e\u1031\u1038\u1015\u102b", 0);
            return;
         }

         // Only the first object of the array is rendered.
         JSONArray pages = new JSONArray(json);
         JSONObject page = pages.getJSONObject(0);
         String title = page.getString("title");
         this.activity.setTitle(title);
         // A page without "span" renders with no links.
         this.spans = new JSONObject();
         if (page.has("span")) {
            this.spans = page.getJSONObject("span");
         }

         JSONArray array;
         LinearLayout layout;
         if (page.has("image")) {
            array = page.getJSONArray("image");
            // Several images use the plain image container, and a single image uses the centered
            // variant.
            if (array.length() > 1) {
               layout = (LinearLayout)this.activity.getLayoutInflater().inflate(R.layout.data_image_container, (ViewGroup)null);
            } else {
               layout = (LinearLayout)this.activity.getLayoutInflater().inflate(R.layout.data_image_container_center, (ViewGroup)null);
            }

            LinearLayout imageContainer = (LinearLayout)layout.findViewById(R.id.data_image_container);
            // The layout is attached before addImages, and addImages sizes each image from the
            // container's width.
            this.container.addView(layout);
            this.addImages(array, imageContainer);
         }

         TextView textView;
         if (page.has("desc")) {
            String desc = page.getString("desc");
            layout = (LinearLayout)this.activity.getLayoutInflater().inflate(R.layout.data_desc, (ViewGroup)null);
            textView = (TextView)layout.findViewById(R.id.data_desc_text);
            StringBuilder descKey = new StringBuilder();
            descKey.append(fileKey);
            descKey.append(".0.desc");
            this.setStyledText(descKey.toString(), textView, desc);
            this.container.addView(layout);
         }

         LinearLayout spacer = new LinearLayout(this.activity);
         // A full-width (-1, MATCH_PARENT) spacer 30 px high separates the header from the groups.
         LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(-1, 30);
         spacer.setLayoutParams(spacerParams);
         this.container.addView(spacer);
         if (page.has("group")) {
            array = page.getJSONArray("group");
            StringBuilder groupKey = new StringBuilder();
            groupKey.append(fileKey);
            groupKey.append(".0");
            // Group keys start at "fileKey.0", matching the "fileKey.0.desc" key used for the page
            // description.
            this.addGroups(0, groupKey.toString(), this.container, array, expanded);
         }

         // highlightView is non-null only if some key built during this render equalled targetKey.
         // Resetting the three fields afterwards stops later renders from scrolling again.
         textView = this.highlightView;
         if (textView != null) {
            AppHelper scrollHelper = this.dataManager;
            ScrollView scrollView = this.scroller;
            (new ScrollToViewTimer(scrollHelper, textView, scrollView)).start();
            this.highlightView = null;
            this.targetKey = "";
            this.searchText = "";
         }
      } catch (JSONException e) {
         e.printStackTrace();
         AppHelper.showToast("\u1016\u102d\u102f\u1004\u103a\u1001\u103b\u102d\u102f\u1037\u101a\u103d\u1004\u103a\u1038\u1014\u1031\u1015\u102b\u101e\u100a\u103a...", 0);
      }

   }

   /**
    * Each item string gets the key "prefix.item.index". A bad entry is logged and skipped, and the
    * later items are still added.
    */
   public final void addItems(String keyPrefix, LinearLayout parent, JSONArray items) {
      int count = items.length();

      for(int index = 0; index < count; ++index) {
         try {
            String item = items.getString(index);
            StringBuilder keyBuilder = new StringBuilder();
            keyBuilder.append(keyPrefix);
            keyBuilder.append(".item.");
            keyBuilder.append(index);
            String key = keyBuilder.toString();
            LinearLayout itemView = (LinearLayout)this.activity.getLayoutInflater().inflate(R.layout.data_item, (ViewGroup)null);
            this.setStyledText(key, (TextView)itemView.findViewById(R.id.data_item_text), item);
            parent.addView(itemView);
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }

   }

   /**
    * Each group adds a numbered title row, optional images, an optional description, and a
    * sub-container filled by recursion or addItems. Keys append the array index: prefix "heart.0"
    * with index 2 gives "heart.0.2", and its child group 1 gives "heart.0.2.1".
    */
   public final void addGroups(int depth, String keyPrefix, LinearLayout parent, JSONArray groups, boolean expanded) {
      try {
         int count = groups.length();
         // The number counts only the groups that are shown, so the visible numbering has no gaps.
         int number = 1;

         for(int index = 0; index < count; ++index) {
            JSONObject group = groups.getJSONObject(index);
            String title = group.getString("title");
            // A group whose title equals this fixed string is skipped along with its children.
            // Keys still use the raw index: for [A, skipped, C], C is titled "2." with key ".2".
            if (!title.equals("\u1000\u103c\u1031\u102c\u103a\u1004\u103c\u102c")) {
               StringBuilder keyBuilder = new StringBuilder();
               keyBuilder.append(keyPrefix);
               keyBuilder.append(".");
               keyBuilder.append(index);
               String key = keyBuilder.toString();
               LinearLayout titleView = (LinearLayout)this.activity.getLayoutInflater().inflate(R.layout.data_title, (ViewGroup)null);
               TextView titleText = (TextView)titleView.findViewById(R.id.data_item_title_name);
               ImageView expandIcon = (ImageView)titleView.findViewById(R.id.data_item_title_image);
               StringBuilder titleKey = new StringBuilder();
               titleKey.append(key);
               titleKey.append(".title");
               StringBuilder numberedTitle = new StringBuilder();
               numberedTitle.append(number);
               numberedTitle.append(". ");
               numberedTitle.append(title);
               this.setStyledText(titleKey.toString(), titleText, numberedTitle.toString());
               // Style 3 is Typeface.BOLD_ITALIC.
               titleText.setTypeface(Typeface.defaultFromStyle(3));
               parent.addView(titleView);
               ++number;
               LinearLayout imageLayout = (LinearLayout)this.activity.getLayoutInflater().inflate(R.layout.data_image_container_center, (ViewGroup)null);
               int imageHeight;
               // Collapsed sections get height 0 and expanded ones WRAP_CONTENT (-2).
               if (expanded) {
                  imageHeight = -2;
               } else {
                  imageHeight = 0;
               }

               LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(-1, imageHeight);
               imageParams.setMargins(48, 4, 0, 4);
               // imageLayout is inflated even when the group has no images, but it is added to the
               // parent only when "image" exists. The toggle listener receives it in both cases.
               if (group.has("image")) {
                  JSONArray images = group.getJSONArray("image");
                  if (images.length() > 1) {
                     imageLayout = (LinearLayout)this.activity.getLayoutInflater().inflate(R.layout.data_image_container, (ViewGroup)null);
                  }

                  this.addImages(images, (LinearLayout)imageLayout.findViewById(R.id.data_image_container));
                  parent.addView(imageLayout);
               }

               imageLayout.setLayoutParams(imageParams);
               LinearLayout descLayout = (LinearLayout)this.activity.getLayoutInflater().inflate(R.layout.data_desc, (ViewGroup)null);
               TextView descText = (TextView)descLayout.findViewById(R.id.data_desc_text);
               // The description shares subParams with the sub-container, so it opens and closes
               // with the group's contents.
               if (group.has("desc")) {
                  String desc = group.getString("desc");
                  StringBuilder descKey = new StringBuilder();
                  descKey.append(key);
                  descKey.append(".desc");
                  this.setStyledText(descKey.toString(), descText, desc);
                  parent.addView(descLayout);
               }

               LinearLayout subContainer = (LinearLayout)this.activity.getLayoutInflater().inflate(R.layout.data_sub_container, (ViewGroup)null);
               int subHeight;
               if (expanded) {
                  subHeight = -2;
               } else {
                  subHeight = 0;
               }

               LinearLayout.LayoutParams subParams = new LinearLayout.LayoutParams(-1, subHeight);
               // The right margin grows by 1 px per nesting level.
               subParams.setMargins(48, 4, depth + 1, 4);
               subContainer.setLayoutParams(subParams);
               descLayout.setLayoutParams(subParams);
               if (expanded) {
                  expandIcon.setImageDrawable(this.activity.getDrawable(R.drawable.ic_baseline_expand_less_24_content));
               } else {
                  expandIcon.setImageDrawable(this.activity.getDrawable(R.drawable.ic_baseline_expand_more_24_content));
               }

               titleView.setOnClickListener(new GroupToggleListener(this, subContainer, descLayout, imageLayout, expandIcon, depth));
               if (group.has("group")) {
                  JSONArray children = group.getJSONArray("group");
                  subContainer.setBackground(this.activity.getDrawable(R.drawable.bg_sub_content_container));
                  // Child groups are always built expanded, so only this level's containers start
                  // collapsed.
                  this.addGroups(depth + 1, key, subContainer, children, true);
                  parent.addView(subContainer);
                  expandIcon.setVisibility(View.VISIBLE);
               } else if (group.has("item")) {
                  JSONArray items = group.getJSONArray("item");
                  subContainer.setBackground(this.activity.getDrawable(R.drawable.bg_border));
                  this.addItems(key, subContainer, items);
                  parent.addView(subContainer);
               }

               // Spacers are added only between top-level groups.
               if (depth == 0) {
                  LinearLayout spacer = new LinearLayout(this.activity);
                  LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(-1, 30);
                  spacer.setLayoutParams(spacerParams);
                  parent.addView(spacer);
               }
            }
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }

   public final void addImages(JSONArray images, LinearLayout parent) {
      try {
         for(int index = 0; index < images.length(); ++index) {
            JSONObject image = images.getJSONObject(index);
            LinearLayout imageLayout = (LinearLayout)this.activity.getLayoutInflater().inflate(R.layout.data_image, (ViewGroup)null);
            ImageView imageView = (ImageView)imageLayout.findViewById(R.id.data_image);
            ProgressBar loading = (ProgressBar)imageLayout.findViewById(R.id.data_image_loading);
            TextView caption = (TextView)imageLayout.findViewById(R.id.data_image_desc);
            // For example, a container 1080 px wide gives images 1016 px wide and 1016*70/100 =
            // 711 px high, using integer division.
            int width = this.container.getWidth() - 64;
            // Image height is 70% of its width.
            int height = width * 70 / 100;
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(width, height);
            imageView.setLayoutParams(imageParams);
            String key = image.getString("key");
            // The image is fetched by its key, and the progress bar is handed over with the view.
            this.dataManager.loadImage(key, imageView, loading);
            if (image.has("title")) {
               String title = image.getString("title");
               caption.setText(title);
            } else {
               // Without a title the caption is removed from layout, so it takes no space.
               caption.setVisibility(View.GONE);
            }

            parent.addView(imageLayout);
            // The listener gets the whole array and this index, so the opened view knows every
            // image on the row.
            imageLayout.setOnClickListener(new ImageOpenListener(this, imageLayout, images, index));
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }

   /**
    * Layers spans onto the text in a fixed order: bold quotes, then span-map links, then search
    * highlights. It also records the view for the scroll target.
    */
   public final void setStyledText(String key, TextView textView, String text) {
      if (key.equals(this.targetKey)) {
         this.highlightView = textView;
      }

      AppHelper helper = this.dataManager;
      SpannableString styled = new SpannableString(text);
      // Text between double quotes is shown in bold.
      JSONArray quotes = helper.findOccurrences(text, "\"");
      int count = quotes.length();

      // Quote positions are taken in pairs. In a "bc" d the quotes sit at 2 and 5, so the bold
      // span covers 2 to 6, including both marks. A lone final quote makes getInt(index + 1)
      // throw, which ends the loop.
      for(int index = 0; index < count; index += 2) {
         try {
            int start = quotes.getInt(index);
            int end = quotes.getInt(index + 1) + 1;
            // StyleSpan(1) is Typeface.BOLD, and flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
            styled.setSpan(new StyleSpan(1), start, end, 33);
         } catch (JSONException e) {
            e.printStackTrace();
            break;
         }
      }

      if (this.spans.length() > 0) {
         AppHelper spanHelper = this.dataManager;
         JSONObject spanMap = this.spans;
         Iterator keys = spanMap.keys();

         while(keys.hasNext()) {
            String word = keys.next().toString();
            JSONArray positions = spanHelper.findOccurrences(text, word);

            try {
               String target = spanMap.getString(word);
               // The target is split at the first "@": "heart@2" gives target "heart" and extra
               // "2", and a value without "@" gives an empty extra.
               int separator = target.indexOf("@");
               String extra;
               if (separator > -1) {
                  extra = target.substring(separator + 1);
                  target = target.substring(0, separator);
               } else {
                  extra = "";
               }

               int wordLength = word.length();

               for(int index = 0; index < positions.length(); ++index) {
                  // Each occurrence of the word becomes a clickable LinkSpan drawn as superscript
                  // at 0.8 size.
                  int start = (Integer)positions.get(index);
                  int end = start + wordLength;
                  styled.setSpan(new LinkSpan(spanHelper, extra, target), start, end, 33);
                  SuperscriptSpan superscript = new SuperscriptSpan();
                  RelativeSizeSpan smaller = new RelativeSizeSpan(0.8F);
                  styled.setSpan(superscript, start, end, 33);
                  styled.setSpan(smaller, start, end, 33);
               }
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }

         if (!this.searchText.equals("")) {
            JSONArray matches = this.dataManager.findOccurrences(text, this.searchText);
            this.dataManager.highlightMatches(styled, matches, this.searchText);
         }

         textView.setText(styled);
         // Only non-title text gets LinkMovementMethod, which LinkSpan taps need. A highlight
         // color of 0 (transparent) stops pressed links from being tinted.
         if (key.indexOf(".title") == -1) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(0);
         }
      } else {
         if (!this.searchText.equals("")) {
            JSONArray matches = this.dataManager.findOccurrences(text, this.searchText);
            this.dataManager.highlightMatches(styled, matches, this.searchText);
         }

         textView.setText(styled);
      }

   }

   /**
    * Returns the file key that renderPage last saved for this activity class.
    */
   public final String getSavedContent() {
      AppHelper helper = this.dataManager;
      String prefix = this.activity.getString(R.string.data_current_file_name_for_class);
      StringBuilder prefKey = new StringBuilder();
      prefKey.append(prefix);
      prefKey.append(this.pageName);
      return helper.getPrefString(prefKey.toString());
   }
}

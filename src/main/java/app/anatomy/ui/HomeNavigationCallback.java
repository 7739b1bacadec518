/*
 * When invoked, asks the data store to update the banner ad view's visibility for the "home"
 * screen.
 */
package app.anatomy.ui;

import com.quasatro.anatomy.MainActivity;

public final class HomeNavigationCallback implements y2.b_2 {
   public final MainActivity activity;

   public HomeNavigationCallback(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void a() {
      MainActivity activity = this.activity;
      activity.dataStore.updateAdVisibility(activity.bannerAdView, "home");
   }
}

/*
 * Handles a tap on a drawer leaf item. The data area is cleared at once and shows a spinner, the
 * row is highlighted for one delay, and then the start drawer closes. Three delays later an
 * interstitial ad is either shown or requested, and the page for the leaf's key is rendered.
 */
package app.anatomy.ui;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.quasatro.anatomy.R;

public final class LeafClickListener implements View.OnClickListener {
  public final MenuBuilder menu;
  public final String key;

  public LeafClickListener(MenuBuilder menu, String key) {
    this.menu = menu;
    this.key = key;
  }

  @Override
  public void onClick(View view) {
    this.menu.dataContainer.removeAllViews();
    ProgressBar pb = new ProgressBar( this.menu.activity );
    // Top padding of 350 pushes the spinner down. It is the only child of the data area during the
    // wait.
    pb.setPadding(0,350,0,0);
    this.menu.dataContainer.addView(pb);

    new CountDownTimer(this.menu.delay, this.menu.delay) {
      @Override
      public void onTick(long millisUntilFinished) {
        view.setBackgroundColor( menu.activity.getColor(R.color.colorControlHighlight) ) ;
      }

      @Override
      public void onFinish() {
        view.setBackgroundColor(0);
        DrawerLayout mDrawerLayout = menu.drawer;
        View drawerView = mDrawerLayout.findDrawerWithGravity(GravityCompat.START);
        // With no drawer at the start edge this throws, so the layout must contain one.
        if (drawerView == null) {
          throw new IllegalArgumentException("No drawer view found with gravity "
                  + DrawerLayout.gravityToString(GravityCompat.START));
        }
        mDrawerLayout.closeDrawer(drawerView);


        // This timer starts only when the first one finishes, so rendering begins about four
        // delays after the tap, e.g. 400 ms for a 100 ms delay.
        new CountDownTimer(menu.delay*3, menu.delay*3) {
          @Override
          public void onTick(long millisUntilFinished) {
          }

          @Override
          public void onFinish() {
            AppHelper manager = menu.manager;
            Activity activity = menu.activity;
            // With no ad held, a load is started using the interstitial_ad_id string and an
            // InterstitialLoadCallback; otherwise the held ad is shown. In both cases the page is
            // rendered right after, without waiting.
            if (manager.interstitialAd == null) {
              s2.e.a_2 requestBuilder = new s2.e.a_2();
              s2.e request = new s2.e(requestBuilder);
              Context context = AppHelper.appContext;
              d3.a_2.b(context, context.getResources().getString(R.string.interstitial_ad_id), request,
                      new InterstitialLoadCallback(manager, activity));
            } else {
              manager.showInterstitialAd(activity);
            }
            // The key is an empty string for leaves whose menu item had no key.
            menu.navigator.renderPage(LeafClickListener.this.key,false);
          }
        }.start();




      }
    }.start();
  }
}

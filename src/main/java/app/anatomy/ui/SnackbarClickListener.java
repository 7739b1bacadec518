/*
 * When clicked, finds a parent view to host a Snackbar, builds one with a fixed message and a
 * hidden action view, and passes it to the object returned by g_2.b(). The walk up the view tree
 * stops at a CoordinatorLayout or the android.R.id.content frame. The layout variant is chosen
 * from two theme attributes.
 */
package app.anatomy.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.BaseTransientBottomBar$e;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.quasatro.anatomy.R;

public final class SnackbarClickListener implements View.OnClickListener {
   @Override
   public final void onClick(View view) {
      ViewGroup parentGroup = null;

      View next;
      // Walks up to a CoordinatorLayout or the content frame to host the snackbar.
      while(true) {
         if (view instanceof CoordinatorLayout) {
            parentGroup = (ViewGroup)view;
            break;
         }

         // A FrameLayout other than the content frame is kept as a fallback while the walk goes
         // on, so the outermost such frame wins unless a CoordinatorLayout or the content frame is
         // reached first.
         if (view instanceof FrameLayout) {
            if (view.getId() == android.R.id.content) {
               parentGroup = (ViewGroup)view;
               break;
            }

            parentGroup = (ViewGroup)view;
         }

         if (view != null) {
            ViewParent viewParent = view.getParent();
            if (viewParent instanceof View) {
               next = (View)viewParent;
            } else {
               next = null;
            }
         } else {
            next = null;
         }

         view = next;
         if (next == null) {
            break;
         }
      }

      // The exception is thrown only if the walk meets neither a CoordinatorLayout nor any
      // FrameLayout.
      if (parentGroup == null) {
         throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
      }

      Context context = parentGroup.getContext();
      LayoutInflater inflater = LayoutInflater.from(context);
      TypedArray attributes = context.obtainStyledAttributes(Snackbar.s);
      int firstStyleId = attributes.getResourceId(0, -1);
      int secondStyleId = attributes.getResourceId(1, -1);
      attributes.recycle();
      boolean useMaterialLayout;
      // The mtrl layout is used only when both of the first two attributes read through Snackbar.s
      // resolve to resources. If either is missing (-1), the design layout is used.
      if (firstStyleId != -1 && secondStyleId != -1) {
         useMaterialLayout = true;
      } else {
         useMaterialLayout = false;
      }

      SnackbarContentLayout contentLayout;
      if (useMaterialLayout) {
         contentLayout = (SnackbarContentLayout)inflater.inflate(R.layout.mtrl_layout_snackbar_include, parentGroup, false);
      } else {
         contentLayout = (SnackbarContentLayout)inflater.inflate(R.layout.design_layout_snackbar_include, parentGroup, false);
      }

      Snackbar snackbar = new Snackbar(context, parentGroup, contentLayout, contentLayout);
      ((SnackbarContentLayout)snackbar.c.getChildAt(0)).getMessageView().setText("Replace with your own action");
      snackbar.e = 0;
      View actionView = ((SnackbarContentLayout)snackbar.c.getChildAt(0)).getActionView();
      TextUtils.isEmpty("Action");
      // The action view is hidden, and its listener is cleared.
      actionView.setVisibility(View.GONE);
      actionView.setOnClickListener(null);
      snackbar.r = false;
      com.google.android.material.snackbar.g_2 manager = com.google.android.material.snackbar.g_2.b();
      int duration = snackbar.j();
      BaseTransientBottomBar$e callback = snackbar.m;
      // The work is done while holding manager.a's lock. If manager.c(callback) holds, the value
      // from j() goes into manager.c, queued messages for that object are removed from manager.b,
      // and g runs. Otherwise the value goes into manager.d, or a new record is built for the
      // callback. manager.h() runs only when manager.c is null or manager.a(current, 4) is false.
      synchronized(manager.a) {
         if (manager.c(callback)) {
            com.google.android.material.snackbar.g_2.c_2 current = manager.c;
            current.b = duration;
            manager.b.removeCallbacksAndMessages(current);
            manager.g(manager.c);
         } else {
            if (manager.d(callback)) {
               manager.d.b = duration;
            } else {
               manager.d = new com.google.android.material.snackbar.g_2.c_2(duration, callback);
            }

            com.google.android.material.snackbar.g_2.c_2 current = manager.c;
            if (current == null || !manager.a(current, 4)) {
               manager.c = null;
               manager.h();
            }
         }
      }
   }
}

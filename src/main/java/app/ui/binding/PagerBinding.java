/*
 * Binds an inflated layout whose CoordinatorLayout root holds a frame container, a header row, a
 * ViewPager2 and a progress bar. inflate builds the tree and passes its root to bind. bind looks
 * up the four children by id in order and constructs the binding only when all are present.
 * Otherwise it throws a NullPointerException carrying the resource name of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.IdIds;
import app.resources2.ResourceIds;

public final class PagerBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ProgressBar progressBar;

  public PagerBinding(@NonNull CoordinatorLayout rootView, @NonNull FrameLayout container,
      @NonNull LinearLayout header, @NonNull ViewPager2 pager, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.container = container;
    this.header = header;
    this.pager = pager;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false makes the inflater return the new root rather than the parent, so bind gets the
    // CoordinatorLayout it casts.
    View root = inflater.inflate(IdIds.z1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerBinding bind(@NonNull View rootView) {
    int id;
    // Worked trace: if container and header resolve but the pager lookup returns null, id still
    // holds ResourceIds.Tf, the progress bar is never searched, and the message names that pager
    // id.
    missingId: {
      id = ResourceIds.Q7;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.Md;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ResourceIds.Tf;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = ResourceIds.Eh;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout; any other type throws ClassCastException here, after
      // all four lookups succeed.
      return new PagerBinding((CoordinatorLayout) rootView, container, header, pager, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

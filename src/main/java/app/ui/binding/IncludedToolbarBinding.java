/*
 * Wraps an already inflated toolbar subtree into final references to its five child views. bind
 * checks them in a fixed order, stops at the first one absent and reports its resource name in a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.Id;

/**
 * Binds the toolbar block that MainScreenBinding includes: the views that AppBarOffsetListener
 * slides, lowers and fades as the app bar collapses. Only bind is offered.
 */
public final class IncludedToolbarBinding implements ViewBinding {
  /**
   * Public here, so callers can read the root FrameLayout directly as well as through getRoot.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View clickableArea;

  @NonNull
  public final View slidingView;

  @NonNull
  public final View loweredView;

  @NonNull
  public final View expandedView;

  @NonNull
  public final View collapsedView;

  /**
   * A public constructor lets code build an instance from views it already holds, which skips
   * bind's lookups and missing-view checks.
   */
  public IncludedToolbarBinding(@NonNull FrameLayout rootView, @NonNull View clickableArea,
      @NonNull View slidingView, @NonNull View loweredView, @NonNull View expandedView,
      @NonNull View collapsedView) {
    this.rootView = rootView;
    this.clickableArea = clickableArea;
    this.slidingView = slidingView;
    this.loweredView = loweredView;
    this.expandedView = expandedView;
    this.collapsedView = collapsedView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedToolbarBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id just
    // searched, so the single throw below names the first missing view. The return inside the
    // block is the only success path.
    missingId: {
      id = Id.clickable_area;
      View clickableArea = ViewBindings.findChildViewById(rootView, id);
      if (clickableArea == null) {
        break missingId;
      }

      id = Id.sliding_view;
      View slidingView = ViewBindings.findChildViewById(rootView, id);
      if (slidingView == null) {
        break missingId;
      }

      id = Id.lowered_view;
      View loweredView = ViewBindings.findChildViewById(rootView, id);
      if (loweredView == null) {
        break missingId;
      }

      id = Id.expanded_view;
      View expandedView = ViewBindings.findChildViewById(rootView, id);
      if (expandedView == null) {
        break missingId;
      }

      id = Id.collapsed_view;
      View collapsedView = ViewBindings.findChildViewById(rootView, id);
      if (collapsedView == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout.
      return new IncludedToolbarBinding((FrameLayout) rootView, clickableArea, slidingView,
          loweredView, expandedView, collapsedView);
    }
    // Reached only through a break, so id is the first id whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the FAB list layout, whose CoordinatorLayout root contains a floating action button, a
 * linear layout and a recycler view. inflate builds the tree and hands it to bind. bind looks up
 * the three child views in that order and throws a NullPointerException naming the first one that
 * is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.IdIds;
import app.resources2.ResourceIds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as rootView: bind takes it from the cast root, because findChildViewById never
   * returns the root itself.
   */
  @NonNull
  public final CoordinatorLayout contentLayout;

  public FabListBinding(@NonNull CoordinatorLayout rootView, @NonNull FloatingActionButton fab,
      @NonNull LinearLayout layout, @NonNull RecyclerView recyclerView,
      @NonNull CoordinatorLayout contentLayout) {
    this.rootView = rootView;
    this.fab = fab;
    this.layout = layout;
    this.recyclerView = recyclerView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FabListBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The root is attached below by addView, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(IdIds.fab_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FabListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ResourceIds.fab_list_fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = ResourceIds.fab_list_layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ResourceIds.fab_list_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Cast only after all three lookups succeed, so a root that is not a CoordinatorLayout
      // yields ClassCastException rather than a missing-view error.
      CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

      return new FabListBinding((CoordinatorLayout) rootView, fab, layout, recyclerView,
          contentLayout);
    }
    // id still names the view whose lookup failed. For example, it holds fab_list_layout when the
    // button exists but the linear layout does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

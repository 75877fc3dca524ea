/*
 * Binds the recycler_list_4 layout: a FrameLayout root holding a button, a LinearLayout and a
 * RecyclerView. inflate expands the layout and hands the root to bind. bind looks up the three
 * children in order and throws a NullPointerException naming the first missing one, so a returned
 * binding never has a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.resources2.IdIds;
import app.resources2.ResourceIds;

public final class RecyclerListBinding4 implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final RecyclerView recyclerView;

  public RecyclerListBinding4(@NonNull FrameLayout rootView, @NonNull MaterialButton button,
      @NonNull LinearLayout layout, @NonNull RecyclerView recyclerView) {
    this.root = rootView;
    this.button = button;
    this.layout = layout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecyclerListBinding4 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates detached and passes parent only for layout params. Attaching is done separately so
    // bind always receives the inflated root.
    View root = inflater.inflate(IdIds.recycler_list_4, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListBinding4 bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its id.
    int id;
    // The block ends in a return, so the throw after it is reached only through a break.
    missingId: {
      // The button is looked up first, then the layout, then the list. If the button and list are
      // both missing, only the button's id is reported.
      id = ResourceIds.recycler_list_button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.recycler_list_layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ResourceIds.recycler_list_recycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a FrameLayout.
      return new RecyclerListBinding4((FrameLayout) rootView, button, layout, recyclerView);
    }
    // The message carries the full package:type/entry name of the id being looked up when the
    // break happened.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Typed view references for the list screen: a RecyclerView, two material buttons, an image
 * button, a floating action button and an image, under a LinearLayout root. inflate builds
 * Layout.list_screen and delegates to bind. bind checks each required child in a fixed order and
 * throws on the first one missing. The root is stored twice, as rootLayout and as contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import resources.Id;
import resources.Layout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView imageView;

  /**
   * Same object as rootLayout: bind assigns the root view here instead of a child found by id.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final FloatingActionButton addButton;

  /**
   * Arguments must follow this parameter order, not the field order. primaryButton and
   * secondaryButton share a type, so exchanging them in bind's call still compiles but connects
   * each click target to the other button.
   */
  public ListScreenBinding(@NonNull LinearLayout rootLayout,
                           @NonNull RecyclerView recyclerView,
                           @NonNull MaterialButton primaryButton, @NonNull ImageView imageView,
                           @NonNull ImageButton backButton, @NonNull LinearLayout contentLayout,
                           @NonNull MaterialButton secondaryButton,
                           @NonNull FloatingActionButton addButton) {
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.primaryButton = primaryButton;
    this.imageView = imageView;
    this.backButton = backButton;
    this.contentLayout = contentLayout;
    this.secondaryButton = secondaryButton;
    this.addButton = addButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * attachToRoot is false so the returned view is the list screen's own root; it is added to
   * parent only when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layout.list_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the lookup that failed. For example, a missing back button skips the
    // secondary and add button lookups and reports list_screen_back_button.
    missingId: {
      id = Id.list_screen_recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = Id.list_screen_primary_button;
      MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = Id.list_screen_image_view;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = Id.list_screen_back_button;
      ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The cast runs only after the first four lookups, so a root that is not a LinearLayout
      // fails with ClassCastException only once those children exist.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = Id.list_screen_secondary_button;
      MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = Id.list_screen_add_button;
      FloatingActionButton addButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      return new ListScreenBinding((LinearLayout) rootView, recyclerView, primaryButton,
          imageView, backButton, contentLayout, secondaryButton, addButton);
    }
    // getResourceName gives the id's package:type/entry name, so the message is readable without
    // looking up the int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

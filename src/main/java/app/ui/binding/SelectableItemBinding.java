/*
 * Wraps the selectable item layout: a LinearLayout root with an image, a radio button and a title.
 * inflate creates the tree detached, optionally adds it to parent, and passes the root to bind.
 * bind finds the three children by id and stops at the first missing one, throwing a
 * NullPointerException with that id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;

import app.resources2.Id;
import app.resources2.Layout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelectableItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final MaterialRadioButton radioButton;

  @NonNull
  public final MaterialTextView titleView;

  public SelectableItemBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView imageView, @NonNull MaterialRadioButton radioButton,
      @NonNull MaterialTextView titleView) {
    this.root = rootView;
    this.imageView = imageView;
    this.radioButton = radioButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SelectableItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build the root's layout params from
    // parent. The returned view stays the layout root that bind expects.
    View root = inflater.inflate(Layout.selectableItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectableItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run image, radio button, title. Whichever is null first leaves its id in id for the
    // message below.
    missingId: {
      id = Id.imageView;
      ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = Id.radioButton;
      MaterialRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = Id.titleView;
      MaterialTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after every child is found.
      return new SelectableItemBinding((LinearLayout) rootView, imageView, radioButton, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

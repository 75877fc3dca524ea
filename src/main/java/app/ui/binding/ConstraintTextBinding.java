/*
 * Binds a ConstraintLayout root to its two text views and one image, and exposes them as final
 * fields. Only bind is offered, and it takes an already inflated root. It casts the root, looks up
 * the three children in order, and throws naming the first one that is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.Id;

public final class ConstraintTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final ImageView itemImage;

  public ConstraintTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView primaryText,
      @NonNull TextView secondaryText, @NonNull ImageView itemImage) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.itemImage = itemImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintTextBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by name.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root of the wrong type fails with
      // ClassCastException even when every child exists.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = Id.primary_text;
      TextView primaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = Id.secondary_text;
      TextView secondaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = Id.item_image;
      ImageView itemImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      // The same root object is passed twice, so rootView and constraintLayout always refer to one
      // view.
      return new ConstraintTextBinding(constraintLayout, constraintLayout, primaryText,
          secondaryText, itemImage);
    }
    // Example: if primary_text and item_image are both absent, the block exits at the first check
    // with id still set to Id.primary_text. Only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the linear_buttons layout. inflate builds the view tree from that layout, and bind finds
 * seven required descendants of its LinearLayout root: three buttons, an image, a nested
 * LinearLayout and two text views. bind keeps them with the root in a holder of final fields, and
 * it either returns a fully filled binding or throws naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import app.resources2.IdIds;
import app.resources2.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LinearButtonsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final MaterialButton fourthButton;

  @NonNull
  public final ShapeableImageView imageView;

  /**
   * A plain LinearLayout cast from its lookup; no nested binding is built for it.
   */
  @NonNull
  public final LinearLayout headerLayoutBinding;

  @NonNull
  public final MaterialTextView availabilityText;

  @NonNull
  public final MaterialTextView priceText;

  /**
   * Stores the arguments unchanged and runs no lookups, so only bind ties these views to
   * rootView's tree.
   */
  public LinearButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton firstButton, @NonNull MaterialButton secondButton,
      @NonNull MaterialButton fourthButton, @NonNull ShapeableImageView imageView,
      @NonNull LinearLayout headerLayoutBinding, @NonNull MaterialTextView availabilityText,
      @NonNull MaterialTextView priceText) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.fourthButton = fourthButton;
    this.imageView = imageView;
    this.headerLayoutBinding = headerLayoutBinding;
    this.availabilityText = availabilityText;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearButtonsBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id first, so breaking out leaves id at the lookup that returned null. The
    // checks run in this order and the first miss ends them, discarding the views already found.
    missingId: {
      id = ResourceIds.linear_buttons_first_button;
      MaterialButton firstButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ResourceIds.linear_buttons_second_button;
      MaterialButton secondButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ResourceIds.linear_buttons_fourth_button;
      MaterialButton fourthButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = ResourceIds.linear_buttons_image_view;
      ShapeableImageView imageView = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.linear_buttons_header_layout;
      LinearLayout headerLayoutBinding = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayoutBinding == null) {
        break missingId;
      }

      id = ResourceIds.linear_buttons_availability_text;
      MaterialTextView availabilityText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (availabilityText == null) {
        break missingId;
      }

      id = ResourceIds.linear_buttons_price_text;
      MaterialTextView priceText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // Cast only after every lookup succeeded. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new LinearButtonsBinding((LinearLayout) rootView, firstButton, secondButton,
          fourthButton, imageView, headerLayoutBinding, availabilityText, priceText);
    }
    // Resolves the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LinearButtonsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that parent only supplies layout parameters, then attached by addView
    // when requested. parent must be non-null in that case.
    View root = inflater.inflate(IdIds.linear_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Binds the scroll_form layout, whose root is a NestedScrollView, to nine descendant views: two
 * LinearLayouts, a MaterialButton, a CheckBox, a ConstraintLayout, two ImageViews and two
 * TextViews. inflate produces the root without attaching it, adds it to the parent if asked, and
 * calls bind. bind resolves the IDs one at a time in a fixed order and stops at the first lookup
 * that returns null, throwing a NullPointerException with that ID's resource name. The binding is
 * built only when all nine are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.Id;
import resources.Layout;

public final class ScrollFormBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView primaryImage;

  @NonNull
  public final ImageView secondaryImage;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView headingText;

  public ScrollFormBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout headerLayout,
      @NonNull MaterialButton confirmButton, @NonNull CheckBox checkBox,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView primaryImage,
      @NonNull ImageView secondaryImage, @NonNull LinearLayout optionsLayout,
      @NonNull TextView captionText, @NonNull TextView headingText) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.confirmButton = confirmButton;
    this.checkBox = checkBox;
    this.contentLayout = contentLayout;
    this.primaryImage = primaryImage;
    this.secondaryImage = secondaryImage;
    this.optionsLayout = optionsLayout;
    this.captionText = captionText;
    this.headingText = headingText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false makes the returned view the NestedScrollView itself rather than the
    // parent, which the cast in bind needs.
    View root = inflater.inflate(Layout.scroll_form, parent, false);
    // Needs a non-null parent in this case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollFormBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    // Lookups run in the order below, so the error names the earliest missing ID; with check_box
    // and heading_text both absent, check_box is reported.
    missingId: {
      id = Id.header_layout;
      LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = Id.confirm_button;
      MaterialButton confirmButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = Id.check_box;
      CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = Id.content_layout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = Id.primary_image;
      ImageView primaryImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (primaryImage == null) {
        break missingId;
      }

      id = Id.secondary_image;
      ImageView secondaryImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryImage == null) {
        break missingId;
      }

      id = Id.options_layout;
      LinearLayout optionsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = Id.caption_text;
      TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = Id.heading_text;
      TextView headingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headingText == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView only after every child lookup succeeds, so a wrong
      // root type with a missing child reports the missing ID rather than a ClassCastException.
      return new ScrollFormBinding((NestedScrollView) rootView, headerLayout, confirmButton,
          checkBox, contentLayout, primaryImage, secondaryImage, optionsLayout, captionText,
          headingText);
    }
    // getResourceName resolves the integer ID to its full resource name for the message; an ID
    // unknown to these resources would make this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

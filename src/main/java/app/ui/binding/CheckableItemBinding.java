/*
 * Exposes a list-style item whose root is a ConstraintLayout, with a close button, three text
 * views, a check box, a footer layout and a shaped avatar image as final fields. Both inflate
 * overloads end in bind on the freshly inflated root; the one-argument form is shorthand for no
 * parent and no attaching. bind fills the seven child references in order and throws if any is
 * absent, naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import app.resources2.IdIds;
import app.resources2.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CheckableItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialTextView subtitleText;

  @NonNull
  public final MaterialCheckBox checkBox;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final MaterialTextView captionText;

  /**
   * Performs no lookup or null check itself, so calling it directly skips the guarantee bind gives
   * that every view belongs to this root.
   */
  public CheckableItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton closeButton, @NonNull MaterialTextView titleText,
      @NonNull MaterialTextView subtitleText, @NonNull MaterialCheckBox checkBox,
      @NonNull LinearLayout footerLayout, @NonNull ShapeableImageView avatarImage,
      @NonNull MaterialTextView captionText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.checkBox = checkBox;
    this.footerLayout = footerLayout;
    this.avatarImage = avatarImage;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckableItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent no layout params come from a parent, and because attachToParent is false,
    // addView is never reached, so the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the inflated item root is returned rather than the parent;
    // bind depends on receiving this root.
    View root = inflater.inflate(IdIds.checkable_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckableItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Example: if the close button, title and subtitle are found but the check box is missing, id
    // ends as checkable_check_box, and the footer, avatar and caption are never looked up.
    missingId: {
      id = ResourceIds.checkable_close_button;
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ResourceIds.checkable_title_text;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.checkable_subtitle_text;
      MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.checkable_check_box;
      MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = ResourceIds.checkable_footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ResourceIds.checkable_avatar_image;
      ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ResourceIds.checkable_caption_text;
      MaterialTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // Casting to ConstraintLayout means a root of another type fails with ClassCastException
      // rather than with the missing-view error.
      return new CheckableItemBinding((ConstraintLayout) rootView, closeButton, titleText,
          subtitleText, checkBox, footerLayout, avatarImage, captionText);
    }
    // Only a break reaches this line, so id is always the id of a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

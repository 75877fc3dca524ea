/*
 * Gives typed access to the views of an item card. inflate creates the layout from
 * Layout.item_card, optionally adds it to a parent, and passes the root to bind. bind looks up the
 * six children by id and builds the instance. It stops at the first child it cannot find and
 * throws, so any returned binding has all fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import resources.Id;
import resources.Layout;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final MaterialTextView dateText;

  @NonNull
  public final MaterialTextView amountText;

  public ItemCardBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout headerLayout,
      @NonNull MaterialTextView titleText, @NonNull ShapeableImageView avatarImage,
      @NonNull LinearLayout footerLayout, @NonNull MaterialTextView dateText,
      @NonNull MaterialTextView amountText) {
    this.rootLayout = rootLayout;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.avatarImage = avatarImage;
    this.footerLayout = footerLayout;
    this.dateText = dateText;
    this.amountText = amountText;
  }

  /**
   * Returns the LinearLayout root that bind received, typed so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with attachToRoot false so the inflater returns the card's own root rather than the
   * parent, while a non-null parent still supplies the layout params. The root is added by hand
   * only when attachToParent is true; passing true with a null parent throws NullPointerException
   * at addView.
   */
  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layout.item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to that lookup's value, so the
    // message names the first missing view. For example, if the header and title are found but the
    // avatar is missing, the message reports item_card_avatar_image and the last three lookups
    // never run.
    missingId: {
      id = Id.item_card_header_layout;
      LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = Id.item_card_title_text;
      MaterialTextView titleText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = Id.item_card_avatar_image;
      ShapeableImageView avatarImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = Id.item_card_footer_layout;
      LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = Id.item_card_date_text;
      MaterialTextView dateText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = Id.item_card_amount_text;
      MaterialTextView amountText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      // The root itself is not searched for, only cast. A root of another type throws
      // ClassCastException here, even after all six children were found.
      return new ItemCardBinding((LinearLayout) rootView, headerLayout, titleText, avatarImage,
          footerLayout, dateText, amountText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the views of one card item so callers reach its children as typed fields instead of
 * repeated id lookups. inflate builds the tree from the card_item layout, adds it to the parent
 * only on request, then passes the root to bind. bind finds each required child by id in a fixed
 * order and casts the root to MaterialCardView. The first child that is absent stops the search
 * and becomes a NullPointerException that names the missing view's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.resources2.IdIds;
import app.resources2.ResourceIds;

public final class CardItemBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout imageLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  /** The trading strategy card's tags row. */
  @NonNull
  public final ConstraintLayout clTags;

  public CardItemBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout imageLayout,
      @NonNull ImageView icon, @NonNull TextView label, @NonNull ConstraintLayout clTags) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.imageLayout = imageLayout;
    this.icon = icon;
    this.label = label;
    this.clTags = clTags;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still applies the parent's layout params when parent is
    // non-null, while attaching stays under this method's control through the flag.
    View root = inflater.inflate(IdIds.card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error below.
    int id;
    // Because id is set before every lookup, it still holds the failed id after a break. For
    // example, a tree lacking card_icon breaks on the third lookup, with id equal to card_icon.
    missingId: {
      id = ResourceIds.card_content;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.card_image_layout;
      ConstraintLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = ResourceIds.card_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.card_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ResourceIds.card_tags;
      ConstraintLayout clTags = ViewBindings.findChildViewById(rootView, id);
      if (clTags == null) {
        break missingId;
      }

      // The cast runs only after all five children are found, so a root of another type fails with
      // ClassCastException rather than the missing-view error.
      return new CardItemBinding((MaterialCardView) rootView, contentLayout, imageLayout, icon,
          label, clTags);
    }
    // getResourceName yields the package:type/entry form, so the message names the view instead of
    // showing its raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

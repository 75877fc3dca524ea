/*
 * Gives typed access to the card layout's ConstraintLayout root and its six children: an
 * ImageView, two LinearLayouts, a nested ConstraintLayout and two TextViews. Both inflate
 * overloads create the layout without attaching it and end in bind; the one-argument form passes a
 * null parent and no attaching. bind resolves the six IDs in order and either returns the full
 * binding or throws a NullPointerException naming the first ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.Id;
import resources.Layout;

public final class CardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout row;

  public CardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cardImage,
      @NonNull LinearLayout textLayout, @NonNull ConstraintLayout cardLayout,
      @NonNull TextView subtitleText, @NonNull TextView titleText, @NonNull LinearLayout row) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.textLayout = textLayout;
    this.cardLayout = cardLayout;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.row = row;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // own layout params are ignored; attachToParent must stay false here because addView would be
    // called on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The third argument is false so the inflater returns the new root itself; attaching, if
    // requested, happens on the next lines.
    View root = inflater.inflate(Layout.card, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    missingId: {
      id = Id.card_image;
      ImageView cardImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = Id.text_layout;
      LinearLayout textLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = Id.card_layout;
      ConstraintLayout cardLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = Id.subtitle_text;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = Id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = Id.row;
      LinearLayout row = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (row == null) {
        break missingId;
      }

      // All six children were found; the cast requires the root to be a ConstraintLayout.
      return new CardBinding((ConstraintLayout) rootView, cardImage, textLayout, cardLayout,
          subtitleText, titleText, row);
    }
    // id names the first missing view in lookup order; if card_image and row are both absent, the
    // message names card_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

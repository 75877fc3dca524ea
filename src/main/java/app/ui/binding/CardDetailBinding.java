/*
 * Gives typed access to the views of one inflated layout whose root is a ConstraintLayout. inflate
 * creates the view tree from Layouts.U2 and hands it to bind. bind looks up each required child by
 * ID in a fixed order, casts it and passes them all to the constructor, which stores them as final
 * fields. A failed lookup stops bind at the first absent view and throws with that view's resource
 * name, so either every field is filled or no binding is returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.Ids;
import resources.Layouts;

public final class CardDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button;

  /**
   * Holds the same object as rootView, because bind assigns the root itself here rather than a
   * looked-up child.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout leftColumn;

  @NonNull
  public final LinearLayout rightColumn;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView value;

  @NonNull
  public final TextView footer;

  /**
   * Stores the views exactly as given, with no checks; bind is the path that makes sure each one
   * was found.
   */
  public CardDetailBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button,
      @NonNull ConstraintLayout content, @NonNull MaterialCardView card,
      @NonNull FrameLayout frame, @NonNull ImageView image, @NonNull LinearLayout leftColumn,
      @NonNull LinearLayout rightColumn, @NonNull TextView title, @NonNull TextView subtitle,
      @NonNull TextView label, @NonNull TextView value, @NonNull TextView footer) {
    this.rootView = rootView;
    this.button = button;
    this.content = content;
    this.card = card;
    this.frame = frame;
    this.image = image;
    this.leftColumn = leftColumn;
    this.rightColumn = rightColumn;
    this.title = title;
    this.subtitle = subtitle;
    this.label = label;
    this.value = value;
    this.footer = footer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so the returned view is the layout's own root and
    // not the parent; parent is still passed so its layout params can be applied to that root.
    View root = inflater.inflate(Layouts.U2, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so when a break leaves this block, id names the first
    // absent view and the later views are never looked up.
    missingId: {
      id = Ids.x2;
      // ViewBindings.findChildViewById searches the descendants of rootView and skips rootView
      // itself; the cast throws ClassCastException if the view with this ID has another type.
      MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root is taken by cast rather than by lookup, because the child search would not match
      // the root view itself.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = Ids.H5;
      MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = Ids.G8;
      FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = Ids.rc;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = Ids.Ie;
      LinearLayout leftColumn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftColumn == null) {
        break missingId;
      }

      id = Ids.Ef;
      LinearLayout rightColumn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightColumn == null) {
        break missingId;
      }

      id = Ids.Wr;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = Ids.gs;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = Ids.Bt;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = Ids.Lt;
      TextView value = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = Ids.Nt;
      TextView footer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      return new CardDetailBinding((ConstraintLayout) rootView, button, content, card, frame, image,
          leftColumn, rightColumn, title, subtitle, label, value, footer);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message
    // identifies which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

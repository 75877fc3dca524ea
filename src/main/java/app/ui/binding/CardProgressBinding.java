/*
 * Binds the card_progress layout to typed fields. inflate builds the view tree without attaching
 * it, adds it to the parent only on request, and hands the root to bind. bind looks up eight
 * required child views in a fixed order and wraps them together with the root. If a lookup returns
 * null, bind stops at the first missing view and throws a NullPointerException naming that id, so
 * a binding is only built when all nine views are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources2.Id;
import app.resources2.Layout;
import com.google.android.material.card.MaterialCardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardProgressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView footer;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  /**
   * The parameter order differs from the field order: content, image and card come before
   * progress, title, subtitle, value and footer. Several arguments share the TextView type, so
   * swapping two of them compiles but binds the wrong views.
   */
  public CardProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull ImageView image, @NonNull MaterialCardView card,
      @NonNull ProgressBar progress, @NonNull TextView title, @NonNull TextView subtitle,
      @NonNull TextView value, @NonNull TextView footer) {
    this.rootView = rootView;
    this.card = card;
    this.content = content;
    this.image = image;
    this.progress = progress;
    this.footer = footer;
    this.subtitle = subtitle;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent is given to the inflater with attach set to false, so the root gets layout params from
   * the parent but is not added to it. Adding is done by hand only when attachToParent is true,
   * and that case needs a non-null parent or addView throws.
   */
  @NonNull
  public static CardProgressBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layout.card_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardProgressBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup can report it.
    int id;
    missingId: {
      id = Id.content;
      // ViewBindings.findChildViewById searches below rootView, not rootView itself. The cast
      // throws ClassCastException if the id names a view of another type.
      ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = Id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = Id.card;
      MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = Id.cardProgress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = Id.cardTitle;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = Id.cardSubtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = Id.cardValue;
      TextView value = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = Id.cardFooter;
      TextView footer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout, and
      // it runs only after all eight lookups succeed.
      return new CardProgressBinding((ConstraintLayout) rootView, content, image, card, progress,
          title, subtitle, value, footer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View binding for a card list item. inflate builds the card_item layout without a parent, then
 * looks up six child views in a fixed order (card, title, subtitle, detail, value, status) and
 * returns them in one immutable holder. The labeled block lets any failed lookup jump straight to
 * one error path, where id still holds the ID that was just looked up.
 */
package app.campaign;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

public final class CardItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView statusText;

  /**
   * Performs no checks; the non-null guarantees come from inflate, so code calling this
   * constructor directly must pass real views.
   */
  public CardItemBinding(@NonNull FrameLayout rootView, @NonNull MaterialCardView card,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView detailText,
      @NonNull TextView valueText, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.card = card;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.valueText = valueText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.card_item, null, false);

    int id;
    // id is assigned before each lookup, so after a break it identifies exactly the view that was
    // missing.
    missingId: {
      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast assumes the root is a FrameLayout.
      return new CardItemBinding((FrameLayout) rootView, card, titleText, subtitleText, detailText,
          valueText, statusText);
    }
    // Example: if subtitle_text is absent, the break leaves id as R.id.subtitle_text and
    // getResourceName returns its full package:type/entry name for the message. The later views
    // are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

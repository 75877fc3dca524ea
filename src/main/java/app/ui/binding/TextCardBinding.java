/*
 * Gives typed access to a card layout whose root is a MaterialCardView holding a nested
 * LinearLayout, a title and two text views. bind looks up the four children in field order and
 * throws an exception naming the first one that is absent. inflate creates the card from a layout
 * resource and passes it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.IdIds;
import app.resources2.ResourceIds;

/**
 * Binds a MaterialCardView holding a nested layout and three text views.
 */
public final class TextCardBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final TextView textViewFirst;

  /**
   * Filled from secondary_text, the id DialogBinding2 also uses for its subtitle.
   */
  @NonNull
  public final TextView textViewSecond;

  public TextCardBinding(@NonNull MaterialCardView rootView, @NonNull LinearLayout layout,
      @NonNull MaterialTextView titleText, @NonNull TextView textViewFirst,
      @NonNull TextView textViewSecond) {
    this.rootView = rootView;
    this.layout = layout;
    this.titleText = titleText;
    this.textViewFirst = textViewFirst;
    this.textViewSecond = textViewSecond;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextCardBinding bind(@NonNull View rootView) {
    int id;
    // A missing view leaves this block with its id set
    missingId: {
      // Each step sets id before searching. For example, if card_text_first is missing, the layout
      // and title are found and the message names card_text_first.
      id = ResourceIds.card_layout;
      LinearLayout layout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ResourceIds.card_title;
      MaterialTextView titleText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.card_text_first;
      TextView textViewFirst = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewFirst == null) {
        break missingId;
      }

      id = ResourceIds.secondary_text;
      TextView textViewSecond = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewSecond == null) {
        break missingId;
      }

      // The card cast of the root comes last, so a root that is not a MaterialCardView throws
      // ClassCastException only after the four children are found.
      return new TextCardBinding((MaterialCardView) rootView, layout, titleText,  textViewFirst,
          textViewSecond);
    }
    // Reached only through a break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TextCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout parameters only; the card is attached below when attachToParent is
    // true.
    View root = inflater.inflate(IdIds.text_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

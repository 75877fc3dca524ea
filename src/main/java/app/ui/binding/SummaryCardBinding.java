/*
 * Typed references for the summary card, rooted at a MaterialCardView that contains nested cards,
 * frame containers, linear rows, and text and image views. inflate creates Layout.summary_card and
 * hands the root to bind. bind looks up eighteen children one by one in a fixed order and throws
 * on the first id it cannot find; otherwise it passes them, with the root, to the constructor.
 * Every field is non-null once an instance exists.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import resources.Id;
import resources.Layout;
import com.google.android.material.card.MaterialCardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SummaryCardBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to MaterialCardView; getRoot returns it.
   */
  @NonNull
  public final MaterialCardView rootCard;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ConstraintLayout cardContent;

  /**
   * The four detail texts come from ids summary_card_detail_text_1 to summary_card_detail_text_4,
   * looked up in that numeric order after the footer card.
   */
  @NonNull
  public final TextView detailText1;

  @NonNull
  public final TextView detailText2;

  @NonNull
  public final TextView detailText3;

  @NonNull
  public final TextView detailText4;

  @NonNull
  public final MaterialCardView footerCard;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final LinearLayout middleLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final MaterialCardView secondaryCard;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final FrameLayout topContainer;

  @NonNull
  public final FrameLayout bottomContainer;

  /**
   * Nineteen positional parameters whose order differs from the field declarations. Many share a
   * type: seven TextViews, four LinearLayouts, three MaterialCardViews including the root, two
   * FrameLayouts and two ImageViews. Swapping same-typed neighbours, such as detailText1 and
   * detailText2 or topContainer and bottomContainer, compiles without error but wires the wrong
   * views.
   */
  public SummaryCardBinding(@NonNull MaterialCardView rootCard, @NonNull TextView titleText,
      @NonNull FrameLayout topContainer, @NonNull MaterialCardView secondaryCard,
      @NonNull FrameLayout bottomContainer, @NonNull ImageView iconImage,
      @NonNull LinearLayout statusLayout, @NonNull ConstraintLayout cardContent,
      @NonNull LinearLayout leftLayout, @NonNull LinearLayout middleLayout,
      @NonNull LinearLayout rightLayout, @NonNull TextView labelText,
      @NonNull TextView valueText, @NonNull MaterialCardView footerCard,
      @NonNull TextView detailText1, @NonNull TextView detailText2, @NonNull TextView detailText3,
      @NonNull TextView detailText4, @NonNull ImageView badgeImage) {
    this.rootCard = rootCard;
    this.badgeImage = badgeImage;
    this.cardContent = cardContent;
    this.detailText1 = detailText1;
    this.detailText2 = detailText2;
    this.detailText3 = detailText3;
    this.detailText4 = detailText4;
    this.footerCard = footerCard;
    this.leftLayout = leftLayout;
    this.labelText = labelText;
    this.middleLayout = middleLayout;
    this.iconImage = iconImage;
    this.rightLayout = rightLayout;
    this.statusLayout = statusLayout;
    this.secondaryCard = secondaryCard;
    this.titleText = titleText;
    this.valueText = valueText;
    this.topContainer = topContainer;
    this.bottomContainer = bottomContainer;
  }

  /**
   * The covariant return type gives callers the MaterialCardView root without a cast.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootCard;
  }

  /**
   * attachToRoot is false so the inflater returns the card root rather than the parent, while the
   * parent still supplies the layout params. The card is added by hand only when attachToParent is
   * true, and a null parent then throws NullPointerException at addView.
   */
  @NonNull
  public static SummaryCardBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layout.summary_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView is a MaterialCardView containing all eighteen ids with the expected
   * view classes. A child of the wrong class throws ClassCastException at its cast, and a missing
   * child throws NullPointerException. The method never returns null.
   */
  @NonNull
  public static SummaryCardBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still holding its value. For example, if the first twelve
    // lookups succeed but the footer card is missing, id is summary_card_footer_card at the break,
    // and the four detail texts and the badge image are never searched for.
    missingId: {
      id = Id.summary_card_title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = Id.summary_card_top_container;
      FrameLayout topContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = Id.summary_card_secondary_card;
      MaterialCardView secondaryCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryCard == null) {
        break missingId;
      }

      id = Id.summary_card_bottom_container;
      FrameLayout bottomContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = Id.summary_card_icon_image;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = Id.summary_card_status_layout;
      LinearLayout statusLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      // The field is named cardContent but its id is summary_card_content; the constructor
      // receives it in the eighth position.
      id = Id.summary_card_content;
      ConstraintLayout cardContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = Id.summary_card_left_layout;
      LinearLayout leftLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = Id.summary_card_middle_layout;
      LinearLayout middleLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (middleLayout == null) {
        break missingId;
      }

      id = Id.summary_card_right_layout;
      LinearLayout rightLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = Id.summary_card_label_text;
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = Id.summary_card_value_text;
      TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = Id.summary_card_footer_card;
      MaterialCardView footerCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (footerCard == null) {
        break missingId;
      }

      id = Id.summary_card_detail_text_1;
      TextView detailText1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText1 == null) {
        break missingId;
      }

      id = Id.summary_card_detail_text_2;
      TextView detailText2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText2 == null) {
        break missingId;
      }

      id = Id.summary_card_detail_text_3;
      TextView detailText3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText3 == null) {
        break missingId;
      }

      id = Id.summary_card_detail_text_4;
      TextView detailText4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText4 == null) {
        break missingId;
      }

      id = Id.summary_card_badge_image;
      ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      // rootView is cast to MaterialCardView only here, so a wrong root type is detected after all
      // eighteen lookups and after any missing child has already been reported.
      return new SummaryCardBinding((MaterialCardView) rootView, titleText, topContainer,
          secondaryCard, bottomContainer, iconImage, statusLayout, cardContent, leftLayout,
          middleLayout, rightLayout, labelText, valueText, footerCard, detailText1, detailText2,
          detailText3, detailText4, badgeImage);
    }
    // getResourceName converts the int id held at the break into its package:type/entry name, so
    // the message names the view by its resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of a campaign screen. The static bind method takes an
 * already inflated root, looks up each required child by id in a fixed order, and wraps the two
 * included sub-layouts in their own bindings before calling the constructor. The first lookup that
 * comes back null ends the search and makes bind throw, so any instance that exists has every
 * field set. The root view is stored twice, as rootLayout and as contentLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import resources.Id;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.lanrevex.screens.payments.deposit.banks.DepositNotificationView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CampaignModule implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this is the same object as
   * rootLayout.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ShapeableImageView logoImage;

  /**
   * A nested binding for an included sub-layout rather than a raw view; bind creates it from the
   * include's root view.
   */
  @NonNull
  public final TextLayoutBinding includePayment;

  @NonNull
  public final LinearLayout rowFour;

  @NonNull
  public final MaterialTextView labelFour;

  @NonNull
  public final DepositNotificationView notificationView;

  @NonNull
  public final MaterialTextView labelOne;

  @NonNull
  public final LinearLayout rowOne;

  @NonNull
  public final MaterialTextView labelThree;

  @NonNull
  public final LinearLayout rowThree;

  @NonNull
  public final MaterialTextView labelTwo;

  @NonNull
  public final LinearLayout rowTwo;

  @NonNull
  public final TaskItemBinding includeSection;

  @NonNull
  public final MaterialButton submitButton;

  /**
   * Parameters come in a different order from the field declarations, and bind passes them by
   * position. Several share a type (five LinearLayouts, four MaterialTextViews), so swapping two
   * neighbours such as rowOne and rowTwo still compiles but wires the wrong views.
   */
  public CampaignModule(@NonNull LinearLayout rootLayout, @NonNull MaterialButton submitButton,
      @NonNull LinearLayout contentLayout, @NonNull TaskItemBinding includeSection,
      @NonNull TextLayoutBinding includePayment,
      @NonNull DepositNotificationView notificationView, @NonNull ShapeableImageView logoImage,
      @NonNull LinearLayout rowOne, @NonNull LinearLayout rowTwo,
      @NonNull LinearLayout rowThree, @NonNull LinearLayout rowFour,
      @NonNull MaterialTextView labelOne, @NonNull MaterialTextView labelTwo,
      @NonNull MaterialTextView labelThree, @NonNull MaterialTextView labelFour) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.logoImage = logoImage;
    this.includePayment = includePayment;
    this.rowFour = rowFour;
    this.labelFour = labelFour;
    this.notificationView = notificationView;
    this.labelOne = labelOne;
    this.rowOne = rowOne;
    this.labelThree = labelThree;
    this.rowThree = rowThree;
    this.labelTwo = labelTwo;
    this.rowTwo = rowTwo;
    this.includeSection = includeSection;
    this.submitButton = submitButton;
  }

  /**
   * The covariant return type narrows ViewBinding's View to LinearLayout, so callers get the
   * concrete root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Precondition: rootView is a LinearLayout that contains every required id. A child of an
   * unexpected class fails with ClassCastException at its cast, and a missing child fails with
   * NullPointerException. The method never returns null.
   */
  @NonNull
  public static CampaignModule bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Labeled block used as the single exit for every failed lookup. Each break skips the
    // remaining lookups and the return, and lands on the exception below.
    missingId: {
      id = Id.campaign_submit_button;
      MaterialButton submitButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The root is cast early, so a root that is not a LinearLayout throws ClassCastException as
      // soon as the submit button has been found.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = Id.campaign_include_section;
      View includeSection = ViewBindings.findChildViewById(rootView, id);
      if (includeSection == null) {
        break missingId;
      }
      // The include is found as a plain View and then handed to the nested binding class; any
      // exception from that bind propagates out of this method unchanged.
      TaskItemBinding binding_includeSection = TaskItemBinding.bind(includeSection);

      id = Id.campaign_include_payment;
      View includePayment = ViewBindings.findChildViewById(rootView, id);
      if (includePayment == null) {
        break missingId;
      }
      TextLayoutBinding binding_includePayment = TextLayoutBinding.bind(includePayment);

      id = Id.campaign_notification_view;
      DepositNotificationView notificationView = (DepositNotificationView) ViewBindings.findChildViewById(rootView, id);
      if (notificationView == null) {
        break missingId;
      }

      id = Id.campaign_logo_image;
      ShapeableImageView logoImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = Id.campaign_row_one;
      LinearLayout rowOne = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = Id.campaign_row_two;
      LinearLayout rowTwo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = Id.campaign_row_three;
      LinearLayout rowThree = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      id = Id.campaign_row_four;
      LinearLayout rowFour = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowFour == null) {
        break missingId;
      }

      id = Id.campaign_label_one;
      MaterialTextView labelOne = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = Id.campaign_label_two;
      MaterialTextView labelTwo = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = Id.campaign_label_three;
      MaterialTextView labelThree = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = Id.campaign_label_four;
      MaterialTextView labelFour = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      return new CampaignModule((LinearLayout) rootView, submitButton, contentLayout,
          binding_includeSection, binding_includePayment, notificationView, logoImage, rowOne,
          rowTwo, rowThree, rowFour, labelOne, labelTwo, labelThree, labelFour);
    }
    // getResourceName turns the int id into its package:type/entry name for the message. For
    // example, if the logo image is missing, the message names the campaign_logo_image entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

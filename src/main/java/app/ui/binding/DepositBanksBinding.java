/*
 * Binds the deposit_banks layout, a LinearLayout root holding text fields, buttons, images,
 * sections, a list and several included sub-layouts. inflate builds the tree and passes its root
 * to bind. bind fetches each required view by ID in a fixed order, hands included sub-layouts to
 * their own binding classes, and builds one holder whose public final fields point at what it
 * found. Several views are exposed under two field names each, filled from a single constructor
 * argument. A missing view stops bind with an exception naming its ID, so bind returns a binding
 * only when every view was found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.lanrevex.screens.payments.deposit.banks.DepositNotificationView;

import app.resources2.IdIds;
import app.resources2.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DepositBanksBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialAutoCompleteTextView acBanks;

  @NonNull
  public final MaterialAutoCompleteTextView acNewFlowTransferType;

  /**
   * Holds the PromoBonuses binding that bind builds from the included view at deposit_block, not
   * the raw view.
   */
  @NonNull
  public final PromoBonuses headerBinding;

  // The same view as headerBinding.
  @NonNull
  public final PromoBonuses bonuses;

  @NonNull
  public final MaterialButton secondButton;

  // The same view as secondButton.
  @NonNull
  public final MaterialButton depositButton;

  @NonNull
  public final LinearLayout formFields;

  /**
   * Holds the binding that TextLayoutBinding.bind builds over the view found at deposit_panel.
   */
  @NonNull
  public final TextLayoutBinding noticeBinding;

  // The same view as noticeBinding.
  @NonNull
  public final TextLayoutBinding depositNotificationButton;

  /**
   * A DepositNotificationView found and cast directly, unlike the included sub-layouts, which get
   * their own binding object.
   */
  @NonNull
  public final DepositNotificationView notificationView;

  // The same view as notificationView.
  @NonNull
  public final DepositNotificationView depositNotificationsView;

  @NonNull
  public final LinearLayout finalCheckFields;

  @NonNull
  public final LinearLayout sectionTwo;

  @NonNull
  public final LinearLayout sectionOne;

  @NonNull
  public final LinearLayout sectionFour;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ShapeableImageView imageOne;

  @NonNull
  public final ShapeableImageView imageTwo;

  @NonNull
  public final ShapeableImageView imageThree;

  @NonNull
  public final LinearLayout sectionFive;

  @NonNull
  public final MaterialButton sectionSix;

  // The same view as sectionSix.
  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final MaterialCardView malaysiaNotifyCard;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final LinearLayout panelLayout;

  @NonNull
  public final RecyclerView recyclerView;

  // The same view as rootView.
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final MaterialTextView textOne;

  @NonNull
  public final MaterialTextView textTwo;

  @NonNull
  public final MaterialTextView textThree;

  @NonNull
  public final TextInputLayout inputLayoutOne;

  @NonNull
  public final TextInputLayout inputLayoutTwo;

  /**
   * Built by TextRowBinding2.bind from the view at deposit_row_one. bottomBinding2 comes from
   * deposit_row_two through the same class.
   */
  @NonNull
  public final TextRowBinding2 bottomBinding;

  @NonNull
  public final LinearLayout sectionEight;

  @NonNull
  public final MaterialTextView textFour;

  @NonNull
  public final TextRowBinding2 bottomBinding2;

  /**
   * Parameter names differ from field names, so match them by position. Each parameter is stored
   * once, except blockBinding, firstButton, panelBinding, notificationView and sectionSix, which
   * each fill two fields. bind also passes the same object as rootView and rootLayout. No checks
   * run here.
   */
  public DepositBanksBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialAutoCompleteTextView autoCompleteOne,
      @NonNull MaterialAutoCompleteTextView autoCompleteTwo,
      @NonNull PromoBonuses blockBinding, @NonNull MaterialButton firstButton,
      @NonNull LinearLayout layoutOne, @NonNull TextLayoutBinding panelBinding,
      @NonNull DepositNotificationView notificationView, @NonNull LinearLayout layoutTwo,
      @NonNull LinearLayout sectionTwo, @NonNull LinearLayout sectionThree,
      @NonNull LinearLayout sectionFour, @NonNull MaterialButton actionButton,
      @NonNull ShapeableImageView imageOne, @NonNull ShapeableImageView imageTwo,
      @NonNull ShapeableImageView imageThree, @NonNull LinearLayout sectionFive,
      @NonNull MaterialButton sectionSix, @NonNull MaterialCardView cardView,
      @NonNull MaterialTextView textFive, @NonNull LinearLayout layoutThree,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout rootLayout,
      @NonNull MaterialTextView textOne, @NonNull MaterialTextView textTwo,
      @NonNull MaterialTextView textThree, @NonNull TextInputLayout inputLayoutOne,
      @NonNull TextInputLayout inputLayoutTwo, @NonNull TextRowBinding2 rowBindingOne,
      @NonNull LinearLayout sectionEight, @NonNull MaterialTextView textFour,
      @NonNull TextRowBinding2 rowBindingTwo) {
    this.rootView = rootView;
    this.acBanks = autoCompleteOne;
    this.acNewFlowTransferType = autoCompleteTwo;
    // Both fields refer to one binding object, so state set through either name is seen through
    // the other.
    this.headerBinding = blockBinding;
    this.bonuses = blockBinding;
    this.secondButton = firstButton;
    this.depositButton = firstButton;
    this.formFields = layoutOne;
    this.noticeBinding = panelBinding;
    this.depositNotificationButton = panelBinding;
    this.notificationView = notificationView;
    this.depositNotificationsView = notificationView;
    this.finalCheckFields = layoutTwo;
    this.sectionTwo = sectionTwo;
    this.sectionOne = sectionThree;
    this.sectionFour = sectionFour;
    this.actionButton = actionButton;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.sectionFive = sectionFive;
    this.sectionSix = sectionSix;
    this.submitButton = sectionSix;
    this.malaysiaNotifyCard = cardView;
    this.titleText = textFive;
    this.panelLayout = layoutThree;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.inputLayoutOne = inputLayoutOne;
    this.inputLayoutTwo = inputLayoutTwo;
    this.bottomBinding = rowBindingOne;
    this.sectionEight = sectionEight;
    this.textFour = textFour;
    this.bottomBinding2 = rowBindingTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DepositBanksBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup so that, after a break, it still holds the ID that failed. The
    // first missing view in this order is the one reported, and views found before it are dropped.
    missingId: {
      // Every lookup below follows one pattern: set id, find the descendant, cast it to the
      // expected widget type, and break on null. A view of another type under the right ID throws
      // ClassCastException instead of reaching the missing-ID path.
      id = ResourceIds.deposit_auto_complete_one;
      MaterialAutoCompleteTextView autoCompleteOne =
          (MaterialAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteOne == null) {
        break missingId;
      }

      id = ResourceIds.deposit_auto_complete_two;
      MaterialAutoCompleteTextView autoCompleteTwo =
          (MaterialAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteTwo == null) {
        break missingId;
      }

      id = ResourceIds.deposit_block;
      // Included layouts are fetched as plain Views without a cast and passed to their own binding
      // class. If that nested bind throws, the exception leaves this method directly rather than
      // through the missing-ID path below.
      View blockBinding = ViewBindings.findChildViewById(rootView, id);
      if (blockBinding == null) {
        break missingId;
      }
      PromoBonuses binding_blockBinding = PromoBonuses.bind(blockBinding);

      id = ResourceIds.deposit_first_button;
      MaterialButton firstButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ResourceIds.deposit_layout_one;
      LinearLayout layoutOne = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = ResourceIds.deposit_panel;
      View panelBinding = ViewBindings.findChildViewById(rootView, id);
      if (panelBinding == null) {
        break missingId;
      }
      // Same pattern as deposit_block: the constructor receives the panel's binding, not the view.
      TextLayoutBinding binding_panelBinding = TextLayoutBinding.bind(panelBinding);

      id = ResourceIds.deposit_notification_view;
      DepositNotificationView notificationView =
          (DepositNotificationView) ViewBindings.findChildViewById(rootView, id);
      if (notificationView == null) {
        break missingId;
      }

      id = ResourceIds.deposit_layout_two;
      LinearLayout layoutTwo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      id = ResourceIds.deposit_section_two;
      LinearLayout sectionTwo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionTwo == null) {
        break missingId;
      }

      id = ResourceIds.deposit_section_three;
      LinearLayout sectionThree = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionThree == null) {
        break missingId;
      }

      id = ResourceIds.deposit_section_four;
      LinearLayout sectionFour = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionFour == null) {
        break missingId;
      }

      id = ResourceIds.deposit_action_button;
      MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.deposit_image_one;
      ShapeableImageView imageOne = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = ResourceIds.deposit_image_two;
      ShapeableImageView imageTwo = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = ResourceIds.deposit_image_three;
      ShapeableImageView imageThree = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = ResourceIds.deposit_section_five;
      LinearLayout sectionFive = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionFive == null) {
        break missingId;
      }

      id = ResourceIds.deposit_section_six;
      MaterialButton sectionSix = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (sectionSix == null) {
        break missingId;
      }

      id = ResourceIds.deposit_card_view;
      MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ResourceIds.deposit_text_five;
      MaterialTextView textFive = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = ResourceIds.deposit_layout_three;
      LinearLayout layoutThree = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutThree == null) {
        break missingId;
      }

      // Found like any other child. bind sets no adapter or layout manager on it.
      id = ResourceIds.deposit_recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root itself is not looked up but cast here, in the middle of the sequence. A root that
      // is not a LinearLayout throws ClassCastException before the lookups that follow it run.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = ResourceIds.deposit_text_one;
      MaterialTextView textOne = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = ResourceIds.deposit_text_two;
      MaterialTextView textTwo = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = ResourceIds.deposit_text_three;
      MaterialTextView textThree = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = ResourceIds.deposit_input_layout_one;
      TextInputLayout inputLayoutOne = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutOne == null) {
        break missingId;
      }

      id = ResourceIds.deposit_input_layout_two;
      TextInputLayout inputLayoutTwo = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutTwo == null) {
        break missingId;
      }

      // Two rows use TextRowBinding2, each bound from its own included view: deposit_row_one here
      // and deposit_row_two below.
      id = ResourceIds.deposit_row_one;
      View rowBindingOne = ViewBindings.findChildViewById(rootView, id);
      if (rowBindingOne == null) {
        break missingId;
      }
      TextRowBinding2 binding_rowBindingOne = TextRowBinding2.bind(rowBindingOne);

      id = ResourceIds.deposit_section_eight;
      LinearLayout sectionEight = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionEight == null) {
        break missingId;
      }

      id = ResourceIds.deposit_text_four;
      MaterialTextView textFour = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = ResourceIds.deposit_row_two;
      View rowBindingTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowBindingTwo == null) {
        break missingId;
      }
      TextRowBinding2 binding_rowBindingTwo = TextRowBinding2.bind(rowBindingTwo);

      // rootLayout fills both the rootView and rootLayout parameters. Every other argument is a
      // found view or a nested binding built above.
      return new DepositBanksBinding(rootLayout, autoCompleteOne, autoCompleteTwo,
          binding_blockBinding, firstButton, layoutOne, binding_panelBinding, notificationView,
          layoutTwo, sectionTwo, sectionThree, sectionFour, actionButton, imageOne, imageTwo,
          imageThree, sectionFive, sectionSix, cardView, textFive, layoutThree, recyclerView,
          rootLayout, textOne, textTwo, textThree, inputLayoutOne, inputLayoutTwo,
          binding_rowBindingOne, sectionEight, textFour, binding_rowBindingTwo);
    }
    // Reached only by a break. getResourceName maps the failing id to its resource name for the
    // message, and the unchecked NullPointerException reports that the inflated layout lacks a
    // view this binding requires.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DepositBanksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DepositBanksBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that parent, when given, only supplies layout parameters. The root is
    // then added by addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(IdIds.deposit_banks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Binds the frame_card layout. inflate creates the tree, and bind pulls six required descendants
 * out of the FrameLayout root, one of them an included layout wrapped by TempAccountCardBinding.
 * bind stores them in a holder of final fields, and a missing view ends bind with an exception
 * naming its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import app.resources2.IdIds;
import app.resources2.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FrameCardBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final TempAccountCardBinding clCardTempUser;

  @NonNull
  public final ConstraintLayout flCreateAccount;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final ImageView textThree;

  @NonNull
  public final TextView textTwo;

  /**
   * Parameter names differ from field names: includedRowBinding fills clCardTempUser and
   * pinCodeButtonsLayout fills flCreateAccount, while the rest match. Nothing is checked here.
   */
  public FrameCardBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton actionButton,
      @NonNull TempAccountCardBinding includedRowBinding,
      @NonNull ConstraintLayout pinCodeButtonsLayout, @NonNull TextView textOne,
      @NonNull ImageView textThree, @NonNull TextView textTwo) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.clCardTempUser = includedRowBinding;
    this.flCreateAccount = pinCodeButtonsLayout;
    this.textOne = textOne;
    this.textThree = textThree;
    this.textTwo = textTwo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameCardBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup, so a break leaves it naming the view that was missing.
    // Lookups stop at the first failure in this order.
    missingId: {
      id = ResourceIds.frame_card_action_button;
      MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.frame_card_included_row;
      // Fetched as a plain View and bound by TempAccountCardBinding. That binding checks its own
      // children and reports their IDs, not frame_card_included_row.
      View includedRowBinding = ViewBindings.findChildViewById(rootView, id);
      if (includedRowBinding == null) {
        break missingId;
      }
      // Runs only after the included view is found. Any exception from this nested bind propagates
      // unchanged.
      TempAccountCardBinding binding_includedRowBinding = TempAccountCardBinding.bind(includedRowBinding);

      id = ResourceIds.frame_card_pin_code_buttons_layout;
      ConstraintLayout pinCodeButtonsLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (pinCodeButtonsLayout == null) {
        break missingId;
      }

      id = ResourceIds.frame_card_text_one;
      TextView textOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = ResourceIds.frame_card_text_three;
      ImageView textThree = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = ResourceIds.frame_card_text_two;
      TextView textTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only after all lookups succeed, so a root of another type
      // throws ClassCastException here.
      return new FrameCardBinding((FrameLayout) rootView, actionButton, binding_includedRowBinding,
          pinCodeButtonsLayout, textOne, textThree, textTwo);
    }
    // Converts the failing numeric id to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FrameCardBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that parent only lends layout parameters. parent must be
    // non-null if attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(IdIds.frame_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

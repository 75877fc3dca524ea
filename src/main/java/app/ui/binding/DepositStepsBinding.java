/*
 * Holds references to every required view of the deposit steps screen, whose root is a ScrollView.
 * inflate creates the tree from the layout resource and passes it to bind. bind looks up fourteen
 * views among the root's descendants in declaration order and wraps the header subtree in its own
 * TextLayoutBinding. It constructs the holder only when all of them are present. If a lookup
 * returns null, that view's id goes into a NullPointerException, so the lookup order decides which
 * name is reported when several views are missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.IdIds;
import app.resources2.ResourceIds;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.lanrevex.screens.payments.deposit.banks.DepositNotificationView;
import com.lanrevex.screens.payments.mvvm.deposit.banks.views.notifications.TelnoTraView;

public final class DepositStepsBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final MaterialTextView textOne;

  @NonNull
  public final MaterialTextView textTwo;

  @NonNull
  public final MaterialTextView textThree;

  @NonNull
  public final MaterialTextView textFour;

  /**
   * Nested binding rather than a raw view: the header layout's own fields are reached through it,
   * and TextLayoutBinding.bind creates it during this class's bind.
   */
  @NonNull
  public final TextLayoutBinding header;

  @NonNull
  public final DepositNotificationView notification;

  @NonNull
  public final MaterialTextView textFive;

  @NonNull
  public final TelnoTraView steps;

  @NonNull
  public final LinearLayout layoutOne;

  @NonNull
  public final MaterialTextView textSix;

  @NonNull
  public final MaterialTextView textSeven;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final LinearLayout layoutTwo;

  public DepositStepsBinding(@NonNull ScrollView rootView, @NonNull ShapeableImageView imageView,
      @NonNull MaterialTextView textOne, @NonNull MaterialTextView textTwo,
      @NonNull MaterialTextView textThree, @NonNull MaterialTextView textFour,
      @NonNull TextLayoutBinding header, @NonNull DepositNotificationView notification,
      @NonNull MaterialTextView textFive, @NonNull TelnoTraView steps,
      @NonNull LinearLayout layoutOne, @NonNull MaterialTextView textSix,
      @NonNull MaterialTextView textSeven, @NonNull MaterialButton button,
      @NonNull LinearLayout layoutTwo) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.header = header;
    this.notification = notification;
    this.textFive = textFive;
    this.steps = steps;
    this.layoutOne = layoutOne;
    this.textSix = textSix;
    this.textSeven = textSeven;
    this.button = button;
    this.layoutTwo = layoutTwo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DepositStepsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params. Attaching is done by
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(IdIds.deposit_steps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DepositStepsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ResourceIds.deposit_image_view;
      // findChildViewById returns whatever type the assignment asks for. A view with this id but
      // of another class fails with ClassCastException here rather than reaching the null check.
      ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.deposit_text_one;
      MaterialTextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = ResourceIds.deposit_text_two;
      MaterialTextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = ResourceIds.deposit_text_three;
      MaterialTextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = ResourceIds.deposit_text_four;
      MaterialTextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = ResourceIds.deposit_header;
      // Looked up as a plain View because only its presence is checked here; its children are
      // resolved by TextLayoutBinding.bind on the next line.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything TextLayoutBinding.bind throws for a broken
      // header propagates directly instead of going through the missingId break.
      TextLayoutBinding binding_header = TextLayoutBinding.bind(header);

      id = ResourceIds.deposit_notification;
      DepositNotificationView notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      id = ResourceIds.deposit_text_five;
      MaterialTextView textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = ResourceIds.deposit_steps;
      // deposit_steps here is a view id from ResourceIds, separate from IdIds.deposit_steps, which
      // inflate uses for the layout.
      TelnoTraView steps = ViewBindings.findChildViewById(rootView, id);
      if (steps == null) {
        break missingId;
      }

      id = ResourceIds.deposit_layout_one;
      LinearLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = ResourceIds.deposit_text_six;
      MaterialTextView textSix = ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      id = ResourceIds.deposit_text_seven;
      MaterialTextView textSeven = ViewBindings.findChildViewById(rootView, id);
      if (textSeven == null) {
        break missingId;
      }

      id = ResourceIds.deposit_button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.deposit_layout_two;
      LinearLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      // The ScrollView cast comes only after all fourteen lookups pass, so a root of another type
      // throws ClassCastException instead of the missing-view error.
      return new DepositStepsBinding((ScrollView) rootView, imageView, textOne, textTwo, textThree,
          textFour, binding_header, notification, textFive, steps, layoutOne, textSix, textSeven,
          button, layoutTwo);
    }
    // Reached only through a break, with id holding the last value assigned. For example, it holds
    // deposit_text_two when imageView and textOne exist but textTwo does not. getResourceName
    // turns it into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

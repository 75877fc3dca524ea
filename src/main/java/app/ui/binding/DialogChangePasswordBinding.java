/*
 * Binds the layout inflated from IdIds.dual_input_form: two buttons, three text inputs, their
 * three input layouts, a title, a footer and an inner LinearLayout below a LinearLayout root. bind
 * looks these eleven views up in a fixed order and stops at the first one missing, throwing a
 * NullPointerException that carries that view's resource name. Both inflate overloads route
 * through bind, so a binding always has every field set. The constructor renames several views, so
 * field names and bind's local names do not line up one to one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.resources2.IdIds;
import app.resources2.ResourceIds;

public final class DialogChangePasswordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final TextInputEditText firstInput;

  @NonNull
  public final TextInputEditText etNewPasswordDialog;

  @NonNull
  public final TextInputEditText etRepeatPasswordDialog;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextInputLayout tlCurrentPasswordDialog;

  @NonNull
  public final TextInputLayout tlNewPasswordDialog;

  @NonNull
  public final TextInputLayout tlRepeatPasswordDialog;

  @NonNull
  public final TextView footerView;

  /**
   * Arguments are positional. secondInput becomes etNewPasswordDialog, thirdInput becomes
   * etRepeatPasswordDialog, and the three input-layout parameters become tlCurrentPasswordDialog,
   * tlNewPasswordDialog and tlRepeatPasswordDialog. With three TextInputEditTexts, three
   * TextInputLayouts, two buttons and two TextViews, a reordered call would still compile.
   */
  public DialogChangePasswordBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton firstButton,
      @NonNull MaterialButton secondButton, @NonNull TextInputEditText firstInput,
      @NonNull TextInputEditText secondInput, @NonNull TextInputEditText thirdInput,
      @NonNull LinearLayout layout, @NonNull TextView titleView,
      @NonNull TextInputLayout firstInputLayout, @NonNull TextInputLayout secondInputLayout,
      @NonNull TextInputLayout thirdInputLayout, @NonNull TextView footerView) {
    this.root = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.firstInput = firstInput;
    this.etNewPasswordDialog = secondInput;
    this.etRepeatPasswordDialog = thirdInput;
    this.layout = layout;
    this.titleView = titleView;
    this.tlCurrentPasswordDialog = firstInputLayout;
    this.tlNewPasswordDialog = secondInputLayout;
    this.tlRepeatPasswordDialog = thirdInputLayout;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so the root is inflated without container layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates detached and uses parent only for layout params. Attaching is a separate step so
    // bind always receives the inflated root.
    View root = inflater.inflate(IdIds.dual_input_form, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangePasswordBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its id.
    int id;
    // The block ends in a return, so control reaches the throw below only through a break.
    missingId: {
      // Lookups run in constructor-argument order, and when several views are missing only the
      // first in this order is reported.
      id = ResourceIds.dual_input_form_first_button;
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ResourceIds.dual_input_form_second_button;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ResourceIds.dual_input_form_first_input;
      TextInputEditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      // These two inputs use the etNewPasswordDialog and etRepeatPasswordDialog ids rather than
      // dual_input_form_ ids. Renaming them in the layout means changing these constants.
      id = ResourceIds.etNewPasswordDialog;
      TextInputEditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = ResourceIds.etRepeatPasswordDialog;
      TextInputEditText thirdInput = ViewBindings.findChildViewById(rootView, id);
      if (thirdInput == null) {
        break missingId;
      }

      id = ResourceIds.dual_input_form_layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ResourceIds.dual_input_form_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The three input layouts are looked up in the same first, second, third order as the inputs
      // above. They map to the current, new and repeat fields in the constructor.
      id = ResourceIds.dual_input_form_first_input_layout;
      TextInputLayout firstInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.dual_input_form_second_input_layout;
      TextInputLayout secondInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.dual_input_form_third_input_layout;
      TextInputLayout thirdInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.dual_input_form_footer;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new DialogChangePasswordBinding((LinearLayout) rootView, firstButton, secondButton,
          firstInput, secondInput, thirdInput, layout, titleView, firstInputLayout,
          secondInputLayout, thirdInputLayout, footerView);
    }
    // For example, if both buttons and all three inputs are found but the inner layout is not, id
    // holds dual_input_form_layout and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

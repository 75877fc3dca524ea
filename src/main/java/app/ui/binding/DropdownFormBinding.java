/*
 * Binds the dropdown_form layout: a LinearLayout root with a MaterialAutoCompleteTextView, a
 * TextInputLayout, a submit MaterialButton, another LinearLayout and an included view wrapped as
 * PromoBonuses. inflate creates the layout, optionally attaches it, and calls bind. bind resolves
 * the children in order, passes the include's root to PromoBonuses.bind, and throws a
 * NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.Id;
import resources.Layout;

public final class DropdownFormBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialAutoCompleteTextView dropdown;

  @NonNull
  public final PromoBonuses suggestionsInclude;

  // The same view as suggestionsInclude.
  @NonNull
  public final PromoBonuses bonuses;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final LinearLayout rowStart;

  /**
   * Holds the same LinearLayout as rootView, since bind passes the cast root for both constructor
   * arguments.
   */
  @NonNull
  public final LinearLayout getRoot;

  @NonNull
  public final TextInputLayout dropdownInputLayout;

  public DropdownFormBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialAutoCompleteTextView dropdownInput, @NonNull PromoBonuses promoBonuses,
      @NonNull MaterialButton submitButton, @NonNull LinearLayout formLayout,
      @NonNull LinearLayout getRoot, @NonNull TextInputLayout dropdownInputLayout) {
    this.rootView = rootView;
    this.dropdown = dropdownInput;
    this.suggestionsInclude = promoBonuses;
    this.bonuses = promoBonuses;
    this.button = submitButton;
    this.rowStart = formLayout;
    this.getRoot = getRoot;
    this.dropdownInputLayout = dropdownInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownFormBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's own layout params are ignored, and attachToParent must stay
    // false because addView would be called on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropdownFormBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so the returned view is the new root; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(Layout.dropdown_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropdownFormBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    missingId: {
      id = Id.dropdown_input;
      MaterialAutoCompleteTextView dropdownInput =
          (MaterialAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (dropdownInput == null) {
        break missingId;
      }

      id = Id.promo_bonuses;
      View promoBonuses = ViewBindings.findChildViewById(rootView, id);
      if (promoBonuses == null) {
        break missingId;
      }
      // The include's root is wrapped through PromoBonuses.bind before the remaining IDs are
      // checked, so that call runs even if a later lookup fails.
      PromoBonuses binding_promoBonuses = PromoBonuses.bind(promoBonuses);

      id = Id.submit_button;
      MaterialButton submitButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = Id.form_layout;
      LinearLayout formLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      // The root is cast once and used for both rootView and getRoot; it is not looked up by ID.
      LinearLayout getRoot = (LinearLayout) rootView;

      id = Id.dropdown_input_layout;
      TextInputLayout dropdownInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (dropdownInputLayout == null) {
        break missingId;
      }

      // getRoot appears twice because the constructor takes the root both as rootView and as the
      // getRoot field.
      return new DropdownFormBinding(getRoot, dropdownInput, binding_promoBonuses, submitButton,
          formLayout, getRoot, dropdownInputLayout);
    }
    // id holds the ID that failed, for example submit_button if the dropdown and include were
    // found but there is no button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

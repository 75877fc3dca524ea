/*
 * Holds typed references to the seven child views of a form with a checkbox, email and password
 * inputs, their layouts and a collapsing section, plus the root view. The static bind method looks
 * up each child of a supplied root in a fixed order. It then either returns a fully populated
 * instance or throws an exception naming the first id it could not find. The root is kept as a
 * plain View and never cast, so bind puts no type requirement on it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.resources2.ResourceIds;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lanrevex.customs.CollapsingLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances are normally created by bind, which calls the constructor only after every lookup has
 * returned a non-null view.
 */
public final class CollapsingCheckboxFormBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final MaterialCheckBox checkBox;

  @NonNull
  public final TextInputEditText emailField;

  @NonNull
  public final TextInputEditText passwordField;

  @NonNull
  public final CollapsingLayout collapsingLayout;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputLayout passwordLayout;

  public CollapsingCheckboxFormBinding(@NonNull View root, @NonNull MaterialCheckBox checkBox,
      @NonNull TextInputEditText emailField, @NonNull TextInputEditText passwordField,
      @NonNull CollapsingLayout collapsingLayout, @NonNull LinearLayout container,
      @NonNull TextInputLayout emailLayout, @NonNull TextInputLayout passwordLayout) {
    this.root = root;
    this.checkBox = checkBox;
    this.emailField = emailField;
    this.passwordField = passwordField;
    this.collapsingLayout = collapsingLayout;
    this.container = container;
    this.emailLayout = emailLayout;
    this.passwordLayout = passwordLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static CollapsingCheckboxFormBinding bind(@NonNull View rootView) {
    // Before each lookup, id is set to the resource id being searched for, so on failure it still
    // names the view that was not found.
    int id;
    // The labelled block is left either by the return on success or by the break at its end, which
    // runs only when some lookup gave null. For example, if the email field is absent, id still
    // holds ResourceIds.emailField when control falls out.
    missingId: {
      id = ResourceIds.checkBox;
      MaterialCheckBox checkBox = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBox != null) {
        id = ResourceIds.emailField;
        TextInputEditText emailField = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
        if (emailField != null) {
          id = ResourceIds.passwordField;
          TextInputEditText passwordField = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
          if (passwordField != null) {
            id = ResourceIds.collapsingLayout;
            CollapsingLayout collapsingLayout = (CollapsingLayout) ViewBindings.findChildViewById(rootView, id);
            if (collapsingLayout != null) {
              id = ResourceIds.collapsingContainer;
              LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
              if (container != null) {
                id = ResourceIds.emailLayout;
                TextInputLayout emailLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                if (emailLayout != null) {
                  id = ResourceIds.passwordLayout;
                  TextInputLayout passwordLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                  if (passwordLayout != null) {
                    return new CollapsingCheckboxFormBinding(rootView, checkBox, emailField, passwordField, collapsingLayout, container, emailLayout, passwordLayout);
                  }
                }
              }
            }
          }
        }
      }
      break missingId;
    }
    // getResourceName turns the numeric id into its resource name for the message. The local
    // String may share the label's name because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, means a caller never receives a binding with an
    // absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

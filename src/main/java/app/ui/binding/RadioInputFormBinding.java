/*
 * Typed references for a form rooted in a LinearLayout: a container, a text input with its
 * TextInputLayout, two icons, a row and an option layout, a radio button and four text views.
 * inflate builds the tree from IdIds.radioInputForm and passes it to bind. bind looks up twelve
 * children in a fixed order, stopping at the first null, and either returns a populated instance
 * or throws an exception naming the missing id. The container field is looked up under
 * ResourceIds.formContainer, so the field name does not match its id name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;

import app.resources2.IdIds;
import app.resources2.ResourceIds;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RadioInputFormBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextInputEditText inputField;

  @NonNull
  public final ImageView iconStart;

  @NonNull
  public final ImageView iconEnd;

  @NonNull
  public final LinearLayout rowLayout;

  @NonNull
  public final AppCompatRadioButton radioButton;

  @NonNull
  public final LinearLayout optionLayout;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView helperText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView counterText;

  /**
   * Stores each argument unchanged in the field of the same name. Instances built by bind have
   * passed a non-null check for every child.
   */
  public RadioInputFormBinding(@NonNull LinearLayout root, @NonNull LinearLayout container,
      @NonNull TextInputEditText inputField, @NonNull ImageView iconStart,
      @NonNull ImageView iconEnd, @NonNull LinearLayout rowLayout,
      @NonNull AppCompatRadioButton radioButton, @NonNull LinearLayout optionLayout,
      @NonNull TextInputLayout inputLayout, @NonNull TextView labelText,
      @NonNull TextView helperText, @NonNull TextView errorText, @NonNull TextView counterText) {
    this.root = root;
    this.container = container;
    this.inputField = inputField;
    this.iconStart = iconStart;
    this.iconEnd = iconEnd;
    this.rowLayout = rowLayout;
    this.radioButton = radioButton;
    this.optionLayout = optionLayout;
    this.inputLayout = inputLayout;
    this.labelText = labelText;
    this.helperText = helperText;
    this.errorText = errorText;
    this.counterText = counterText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RadioInputFormBinding bind(@NonNull View rootView) {
    // Updated before each of the twelve lookups, so when the chain stops, id identifies the view
    // whose lookup returned null.
    int id;
    // Success leaves this block through the return. Any null result falls through the nested ifs
    // to the break and on to the exception code after the block.
    missingId: {
      id = ResourceIds.formContainer;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container != null) {
        id = ResourceIds.inputField;
        TextInputEditText inputField = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
        if (inputField != null) {
          id = ResourceIds.iconStart;
          ImageView iconStart = (ImageView) ViewBindings.findChildViewById(rootView, id);
          if (iconStart != null) {
            id = ResourceIds.iconEnd;
            ImageView iconEnd = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconEnd != null) {
              id = ResourceIds.rowLayout;
              LinearLayout rowLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
              if (rowLayout != null) {
                id = ResourceIds.radioButton;
                AppCompatRadioButton radioButton = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
                if (radioButton != null) {
                  id = ResourceIds.optionLayout;
                  LinearLayout optionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                  if (optionLayout != null) {
                    id = ResourceIds.inputLayout;
                    TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                    if (inputLayout != null) {
                      id = ResourceIds.labelText;
                      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
                      if (labelText != null) {
                        id = ResourceIds.helperText;
                        TextView helperText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (helperText != null) {
                          id = ResourceIds.errorText;
                          TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
                          if (errorText != null) {
                            id = ResourceIds.counterText;
                            TextView counterText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (counterText != null) {
                              // Casting rootView to LinearLayout happens only here, after every
                              // child is found. A root of another type throws ClassCastException
                              // instead of the missing-view exception.
                              return new RadioInputFormBinding((LinearLayout) rootView, container, inputField, iconStart, iconEnd, rowLayout, radioButton, optionLayout, inputLayout, labelText, helperText, errorText, counterText);
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
      // For example, if the error text is absent, control reaches here with id equal to
      // ResourceIds.errorText, and the message names that resource.
      break missingId;
    }
    // getResourceName gives the resource's full name for the message, not just the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RadioInputFormBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the form's own root, which is what
    // bind requires.
    View root = inflater.inflate(IdIds.radioInputForm, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so on a missing view the root is already in the parent when
      // the exception is thrown.
      parent.addView(root);
    }
    return bind(root);
  }
}

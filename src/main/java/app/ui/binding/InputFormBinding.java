/*
 * Gives typed access to an input form layout with a FrameLayout root: an action button, an
 * editable text field, the layout wrapping a login input, and three material text views. inflate
 * builds the tree and hands its root to bind. bind finds six children by id and throws on the
 * first absent one. bind stores the root in two fields, rootView and frameEditText, so an instance
 * it builds holds one FrameLayout in both.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import resources.LayoutIds;
import app.resources2.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InputFormBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  /**
   * The form's editable field, a TextInputEditText found under form_dialog_message.
   */
  @NonNull
  public final TextInputEditText dialogMessage;

  /**
   * When built by bind, this is filled from the root itself and not from a child id.
   */
  @NonNull
  public final FrameLayout frameEditText;

  @NonNull
  public final TextInputLayout inputLogin;

  @NonNull
  public final MaterialTextView logoMessage;

  @NonNull
  public final MaterialTextView logoTitle;

  @NonNull
  public final MaterialTextView tvStatusMessage;

  public InputFormBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton actionButton,
      @NonNull TextInputEditText dialogMessage, @NonNull FrameLayout frameEditText,
      @NonNull TextInputLayout inputLogin, @NonNull MaterialTextView logoMessage,
      @NonNull MaterialTextView logoTitle, @NonNull MaterialTextView tvStatusMessage) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.dialogMessage = dialogMessage;
    this.frameEditText = frameEditText;
    this.inputLogin = inputLogin;
    this.logoMessage = logoMessage;
    this.logoTitle = logoTitle;
    this.tvStatusMessage = tvStatusMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputFormBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the form root is returned; parent only supplies layout params,
    // and attaching with a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.input_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputFormBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to report its resource name.
    int id;
    missingId: {
      id = ResourceIds.form_action_button;
      MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.form_dialog_message;
      TextInputEditText dialogMessage = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      // Taken without a lookup; the cast runs after the first two checks, so a root that is not a
      // FrameLayout passes them and then throws ClassCastException before input_login is tried.
      FrameLayout frameEditText = (FrameLayout) rootView;

      id = ResourceIds.input_login;
      TextInputLayout inputLogin = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLogin == null) {
        break missingId;
      }

      id = ResourceIds.logo_message;
      MaterialTextView logoMessage = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (logoMessage == null) {
        break missingId;
      }

      id = ResourceIds.logo_title;
      MaterialTextView logoTitle = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (logoTitle == null) {
        break missingId;
      }

      id = ResourceIds.tv_status_message;
      MaterialTextView tvStatusMessage = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStatusMessage == null) {
        break missingId;
      }

      return new InputFormBinding(frameEditText, actionButton, dialogMessage, frameEditText,
          inputLogin, logoMessage, logoTitle, tvStatusMessage);
    }
    // For example, a form lacking logo_title but holding every earlier view stops at that fifth
    // step and reports logo_title's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

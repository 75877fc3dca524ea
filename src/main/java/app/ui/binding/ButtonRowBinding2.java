/*
 * Binds an already inflated LinearLayout root to its MaterialButton and TextView children; there
 * is no inflate method, so the caller supplies the view. bind looks up action_button and then
 * footer_text, and throws a NullPointerException naming whichever ID is missing first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.Id;

public final class ButtonRowBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final TextView footerText;

  public ButtonRowBinding2(@NonNull LinearLayout rootView, @NonNull MaterialButton actionButton,
      @NonNull LinearLayout footer, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.footer = footer;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonRowBinding2 bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    missingId: {
      id = Id.action_button;
      MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The footer field is the root itself rather than a looked-up child, so footer and rootView
      // hold the same LinearLayout and need no ID check.
      LinearLayout footer = (LinearLayout) rootView;

      id = Id.footer_text;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new ButtonRowBinding2((LinearLayout) rootView, actionButton, footer, footerText);
    }
    // Reached only through a break, with id set to the lookup that returned null, for example
    // footer_text when only the button exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

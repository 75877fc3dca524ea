/*
 * Binds an existing view tree whose root is a LinearLayout to a button and two texts. bind casts
 * the root first, then looks up button, primaryText and secondaryText in that order. It throws a
 * NullPointerException with the first missing id, and the root doubles as the container field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.resources2.Id;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LinearButtonTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton button;

  /**
   * Always the same object as rootView, since bind passes the cast root for both.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MaterialTextView primaryText;

  @NonNull
  public final MaterialTextView secondaryText;

  public LinearButtonTextBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull MaterialButton button, @NonNull MaterialTextView primaryText,
      @NonNull MaterialTextView secondaryText) {
    this.rootView = rootView;
    this.button = button;
    this.container = container;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearButtonTextBinding bind(@NonNull View rootView) {
    // Casting before any lookup means a root of the wrong type throws ClassCastException even when
    // all children exist. That exception comes ahead of any missing-id report.
    LinearLayout container = (LinearLayout) rootView;

    // id always holds the view being looked up, so a failed lookup can report it.
    int id;
    missingId: {
      id = Id.button;
      MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = Id.primaryText;
      MaterialTextView primaryText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = Id.secondaryText;
      MaterialTextView secondaryText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // container is passed twice, once as rootView and once as container, to fill the
      // constructor's first two parameters.
      return new LinearButtonTextBinding(container, container, button, primaryText,
          secondaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

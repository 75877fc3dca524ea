/*
 * Wraps a layout whose root is a FrameLayout holding one MaterialButton, and exposes both as final
 * fields. There is only bind, so callers inflate the view themselves and pass in its root; bind
 * then finds the button and builds the holder.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.Id;

public final class ButtonFrameBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MaterialButton materialButton;

  @NonNull
  public final FrameLayout frameLayout;

  public ButtonFrameBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton materialButton,
      @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.materialButton = materialButton;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonFrameBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = Id.material_button;
      MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (materialButton == null) {
        break missingId;
      }

      // frameLayout is the root itself, cast rather than looked up, so it and rootView are the
      // same object. A root that is not a FrameLayout fails here with ClassCastException.
      FrameLayout frameLayout = (FrameLayout) rootView;

      return new ButtonFrameBinding((FrameLayout) rootView, materialButton, frameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

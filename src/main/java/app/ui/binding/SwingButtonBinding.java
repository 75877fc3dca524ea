/*
 * Holds a LinearLayout root with a ButtonWithProgress, a SwingButton and a MaterialTextView from
 * the swing_button layout. inflate creates the root and passes it to bind. bind finds the three
 * children in order and builds the holder, or throws NullPointerException naming the first missing
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textview.MaterialTextView;
import com.lanrevex.customs.SwingButton;
import com.lanrevex.screens.platform.ButtonWithProgress;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.Id;
import resources.Layout;

public final class SwingButtonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ButtonWithProgress buttonWithProgress;

  @NonNull
  public final SwingButton swingButton;

  @NonNull
  public final MaterialTextView textView;

  public SwingButtonBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonWithProgress buttonWithProgress, @NonNull SwingButton swingButton,
      @NonNull MaterialTextView textView) {
    this.rootView = rootView;
    this.buttonWithProgress = buttonWithProgress;
    this.swingButton = swingButton;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not allowed to attach; addView does it afterwards, so bind sees the inflated
    // root. A null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(Layout.swing_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwingButtonBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = Id.button_with_progress;
      ButtonWithProgress buttonWithProgress = (ButtonWithProgress) ViewBindings.findChildViewById(rootView, id);
      if (buttonWithProgress == null) {
        break missingId;
      }

      id = Id.swing_button;
      SwingButton swingButton = (SwingButton) ViewBindings.findChildViewById(rootView, id);
      if (swingButton == null) {
        break missingId;
      }

      // Id.text_view is the same id constant that ButtonTextBinding uses. Each lookup is scoped to
      // its own rootView, so the two layouts do not interfere.
      id = Id.text_view;
      MaterialTextView textView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast to LinearLayout follows the lookups, so the missing-view message takes priority
      // over a wrong root type.
      return new SwingButtonBinding((LinearLayout) rootView, buttonWithProgress, swingButton,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

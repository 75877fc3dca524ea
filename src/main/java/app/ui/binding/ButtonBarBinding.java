/*
 * Wraps an already inflated button bar layout, keeping direct references to its two buttons, its
 * text view and its LinearLayout root. bind checks the root's descendants in a fixed order and
 * builds the holder only when every required view is found. Otherwise it throws a
 * NullPointerException naming the first missing id. There is no inflate method here, so callers
 * must inflate the layout themselves before calling bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;
import com.google.android.material.button.MaterialButton;

public final class ButtonBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonOne;

  @NonNull
  public final MaterialButton buttonTwo;

  /**
   * Same object as rootView: bind casts the root instead of searching, because findChildViewById
   * looks only below the root.
   */
  @NonNull
  public final LinearLayout layoutInner;

  @NonNull
  public final TextView textView;

  public ButtonBarBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton buttonOne,
      @NonNull MaterialButton buttonTwo, @NonNull LinearLayout layoutInner,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.buttonOne = buttonOne;
    this.buttonTwo = buttonTwo;
    this.layoutInner = layoutInner;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ResourceIds.button_bar_button_one;
      MaterialButton buttonOne = ViewBindings.findChildViewById(rootView, id);
      if (buttonOne == null) {
        break missingId;
      }

      id = ResourceIds.button_bar_button_two;
      MaterialButton buttonTwo = ViewBindings.findChildViewById(rootView, id);
      if (buttonTwo == null) {
        break missingId;
      }

      // This cast runs before textView is looked up, so a root that is not a LinearLayout throws
      // ClassCastException even when textView is also missing.
      LinearLayout layoutInner = (LinearLayout) rootView;

      id = ResourceIds.button_bar_text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ButtonBarBinding((LinearLayout) rootView, buttonOne, buttonTwo, layoutInner,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

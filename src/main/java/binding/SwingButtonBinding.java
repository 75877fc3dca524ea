/*
 * Wraps the inflated swing_button_view layout so the value field, its input layout, the minus and
 * plus buttons with their icons, and the divider are reached as typed fields. inflate only
 * produces the view and passes it to bind, which looks up all seven children and hands them to the
 * private constructor, so a binding exists only when every child was found.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import resources.Id;
import resources.Layout;

/**
 * Binding for SwingButton's own layout: the value field in its input layout between the minus and
 * plus buttons, each button holding its icon, and the divider under the field.
 */
public final class SwingButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputLayout tilSwing;

  @NonNull
  public final EditText etSwingValue;

  @NonNull
  public final FrameLayout btnSwingMinus;

  @NonNull
  public final FrameLayout btnSwingPlus;

  @NonNull
  public final ImageView ivSwingMinus;

  @NonNull
  public final ImageView ivSwingPlus;

  @NonNull
  public final View swingDivider;

  private SwingButtonBinding(@NonNull FrameLayout rootView, @NonNull TextInputLayout tilSwing,
      @NonNull EditText etSwingValue, @NonNull FrameLayout btnSwingMinus,
      @NonNull FrameLayout btnSwingPlus, @NonNull ImageView ivSwingMinus,
      @NonNull ImageView ivSwingPlus, @NonNull View swingDivider) {
    this.rootView = rootView;
    this.tilSwing = tilSwing;
    this.etSwingValue = etSwingValue;
    this.btnSwingMinus = btnSwingMinus;
    this.btnSwingPlus = btnSwingPlus;
    this.ivSwingMinus = ivSwingMinus;
    this.ivSwingPlus = ivSwingPlus;
    this.swingDivider = swingDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent; the view is inflated unattached, with the parent only
   * shaping its layout params, and is added by hand when attachToParent is true.
   */
  @NonNull
  public static SwingButtonBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(Layout.swing_button_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwingButtonBinding bind(@NonNull View rootView) {
    // id always holds the resource of the lookup in progress, so when a null result breaks out of
    // the labeled block, the message built after it names exactly the view that was missing.
    int id;
    missingId: {
      // Lookups run from tilSwing to swingDivider and stop at the first missing view: if
      // btnSwingPlus is absent, for example, the two icons and swingDivider are never searched.
      id = Id.tilSwing;
      TextInputLayout tilSwing = ViewBindings.findChildViewById(rootView, id);
      if (tilSwing == null) {
        break missingId;
      }
      id = Id.etSwingValue;
      EditText etSwingValue = ViewBindings.findChildViewById(rootView, id);
      if (etSwingValue == null) {
        break missingId;
      }
      id = Id.btnSwingMinus;
      FrameLayout btnSwingMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnSwingMinus == null) {
        break missingId;
      }
      id = Id.btnSwingPlus;
      FrameLayout btnSwingPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnSwingPlus == null) {
        break missingId;
      }
      id = Id.ivSwingMinus;
      ImageView ivSwingMinus = ViewBindings.findChildViewById(rootView, id);
      if (ivSwingMinus == null) {
        break missingId;
      }
      id = Id.ivSwingPlus;
      ImageView ivSwingPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivSwingPlus == null) {
        break missingId;
      }
      id = Id.swingDivider;
      View swingDivider = ViewBindings.findChildViewById(rootView, id);
      if (swingDivider == null) {
        break missingId;
      }
      // Reached only when all seven lookups succeeded, and returning here skips the throw below;
      // the root must be a FrameLayout, or the cast throws.
      return new SwingButtonBinding((FrameLayout) rootView, tilSwing, etSwingValue, btnSwingMinus,
          btnSwingPlus, ivSwingMinus, ivSwingPlus, swingDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

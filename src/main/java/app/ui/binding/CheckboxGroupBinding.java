/*
 * Binds an inflated layout whose LinearLayout root holds two check boxes and a radio group. bind
 * looks each one up by id and throws a NullPointerException naming the first id it cannot find.
 * Only the three-argument inflate is offered, so callers always state the parent and whether to
 * attach.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.IdIds;
import app.resources2.ResourceIds;

public final class CheckboxGroupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final RadioGroup checkboxGroup;

  @NonNull
  public final CheckBox checkboxText;

  /**
   * checkboxText comes before checkboxGroup here, unlike in the field order; bind passes them in
   * this parameter order.
   */
  public CheckboxGroupBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
      @NonNull CheckBox checkboxText, @NonNull RadioGroup checkboxGroup) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.checkboxText = checkboxText;
    this.checkboxGroup = checkboxGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckboxGroupBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false keeps the inflater from attaching, so root is the inflated view itself; addView below
    // attaches it only when asked.
    View root = inflater.inflate(IdIds.Z, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckboxGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.S3;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = ResourceIds.r4;
      CheckBox checkboxText = ViewBindings.findChildViewById(rootView, id);
      if (checkboxText == null) {
        break missingId;
      }

      id = ResourceIds.Ai;
      RadioGroup checkboxGroup = ViewBindings.findChildViewById(rootView, id);
      if (checkboxGroup == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a LinearLayout throws
      // ClassCastException, but only after all three lookups succeed.
      return new CheckboxGroupBinding((LinearLayout) rootView, checkBox, checkboxText,
          checkboxGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of a form layout whose root is a LinearLayout and which holds two text inputs,
 * two TextInputLayouts, an app bar, a toolbar and a button. The one-argument inflate delegates
 * with no parent; the three-argument inflate creates the tree from Layouts.O1 and passes it to
 * bind. bind looks up each child by ID in order, stops at the first absent one to throw with its
 * resource name, and otherwise returns a binding whose fields all hold found views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.Ids;
import resources.Layouts;

public final class EditFormBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final TextInputEditText firstInput;

  @NonNull
  public final TextInputEditText secondInput;

  /**
   * Same object as rootView; bind fills it by casting the root.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextInputLayout firstInputLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextInputLayout secondInputLayout;

  public EditFormBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton button, @NonNull TextInputEditText firstInput,
      @NonNull TextInputEditText secondInput, @NonNull LinearLayout container,
      @NonNull TextInputLayout firstInputLayout, @NonNull Toolbar toolbar,
      @NonNull TextInputLayout secondInputLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.button = button;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.container = container;
    this.firstInputLayout = firstInputLayout;
    this.toolbar = toolbar;
    this.secondInputLayout = secondInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are generated for the root and the
    // result is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached; attaching happens afterwards through addView, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(Layouts.O1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditFormBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID searched for last, and a break from this block carries it to the
    // message below.
    missingId: {
      id = Ids.J;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = Ids.i3;
      MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = Ids.W6;
      // The cast fails with ClassCastException if the view found under this ID is not a
      // TextInputEditText.
      TextInputEditText firstInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = Ids.e7;
      TextInputEditText secondInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      // No lookup is done for the root: the child search skips rootView itself, so the cast root
      // is used instead.
      LinearLayout container = (LinearLayout) rootView;

      id = Ids.Vm;
      TextInputLayout firstInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstInputLayout == null) {
        break missingId;
      }

      id = Ids.in;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = Ids.Vq;
      TextInputLayout secondInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondInputLayout == null) {
        break missingId;
      }

      return new EditFormBinding((LinearLayout) rootView, appBar, button, firstInput, secondInput,
          container, firstInputLayout, toolbar, secondInputLayout);
    }
    // Only reached through a break; the successful path returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the check_row layout by inflating IdIds.check_row and then looking up six required views
 * below its LinearLayout root. bind checks those views in a fixed order and stops at the first one
 * it cannot find, throwing a NullPointerException that names that resource. A binding therefore
 * never holds a null view. Both inflate overloads end in bind, so callers get the same fully
 * populated object from either path. No state is shared between instances.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.IdIds;
import app.resources2.ResourceIds;

public final class CheckRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final FrameLayout firstFrame;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final FrameLayout secondFrame;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  /**
   * Arguments are positional and bind passes them in the same order. Because three TextViews and
   * two FrameLayouts share types, swapping two of them would still compile but bind the wrong
   * views.
   */
  public CheckRowBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout firstFrame,
      @NonNull TextView firstTextView, @NonNull FrameLayout secondFrame,
      @NonNull CheckBox checkBox, @NonNull TextView secondTextView,
      @NonNull TextView thirdTextView) {
    this.root = rootView;
    this.firstFrame = firstFrame;
    this.firstTextView = firstTextView;
    this.secondFrame = secondFrame;
    this.checkBox = checkBox;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CheckRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated with no container to supply layout
    // params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckRowBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and passes parent only so the root gets layout params from it.
    // Attaching is done separately below, so bind receives the same root view either way.
    View root = inflater.inflate(IdIds.check_row, parent, false);
    // A true attachToParent with a null parent fails here with a NullPointerException, so that
    // combination requires a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckRowBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its id.
    int id;
    // The block has no normal exit, because it ends in a return. The throw after it is reached
    // only through a break.
    missingId: {
      id = ResourceIds.check_row_first_frame;
      FrameLayout firstFrame = ViewBindings.findChildViewById(rootView, id);
      if (firstFrame == null) {
        break missingId;
      }

      id = ResourceIds.check_row_first_text;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = ResourceIds.check_row_second_frame;
      FrameLayout secondFrame = ViewBindings.findChildViewById(rootView, id);
      if (secondFrame == null) {
        break missingId;
      }

      id = ResourceIds.check_row_check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = ResourceIds.check_row_second_text;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = ResourceIds.check_row_third_text;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the inflated root is not a LinearLayout.
      return new CheckRowBinding((LinearLayout) rootView, firstFrame, firstTextView, secondFrame,
          checkBox, secondTextView, thirdTextView);
    }
    // getResourceName returns the full package:type/entry name. For example, if the first three
    // views are found and the check box is not, id still holds check_row_check_box and the message
    // names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

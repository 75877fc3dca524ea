/*
 * Binds the views of the button_bar_2 layout. inflate creates the view tree and hands its root to
 * bind. bind looks up eight required descendants by resource ID and stores them, with the root, in
 * one holder of final fields. bind throws an exception naming the first ID it cannot find, so a
 * caller gets either a fully populated binding or none. Callers then reach the views through the
 * public fields and the root through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import app.resources2.IdIds;
import app.resources2.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonBarBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final MaterialButton editButton;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ImageView clipboard;

  @NonNull
  public final ImageView textViewTwo;

  @NonNull
  public final ImageView textView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView labelText;

  /**
   * Stores each argument as is and runs no lookups or checks. The fields match the tree only when
   * the caller passes views taken from that root, as bind does.
   */
  public ButtonBarBinding2(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull MaterialButton editButton, @NonNull MaterialButton actionButton,
      @NonNull ImageView clipboard, @NonNull ImageView textViewTwo,
      @NonNull ImageView textView, @NonNull TextView statusText,
      @NonNull TextView labelText) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.editButton = editButton;
    this.actionButton = actionButton;
    this.clipboard = clipboard;
    this.textViewTwo = textViewTwo;
    this.textView = textView;
    this.statusText = statusText;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonBarBinding2 bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so a break out of this block leaves id holding the ID
    // that was not found. The lookups run in this order and the first failure ends them. For
    // example, a missing edit button is reported even if later views are also absent, and the
    // barrier already found is discarded.
    missingId: {
      id = ResourceIds.button_bar_barrier;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ResourceIds.button_bar_edit_button;
      MaterialButton editButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = ResourceIds.button_bar_action_button;
      MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.button_bar_clipboard;
      ImageView clipboard = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (clipboard == null) {
        break missingId;
      }

      id = ResourceIds.button_bar_text_view_two;
      ImageView textViewTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (textViewTwo == null) {
        break missingId;
      }

      id = ResourceIds.button_bar_text_view;
      ImageView textView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ResourceIds.button_bar_status_text;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ResourceIds.button_bar_label_text;
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ButtonBarBinding2((ConstraintLayout) rootView, barrier, editButton,
          actionButton, clipboard, textViewTwo, textView, statusText, labelText);
    }
    // getResourceName turns the numeric ID into its resource name, so the message shows the name
    // rather than the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ButtonBarBinding2 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that parent only supplies layout parameters, then
    // added by hand. parent must be non-null when attachToParent is true, because addView is
    // called on it.
    View root = inflater.inflate(IdIds.button_bar_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Gives typed access to a dialog layout with two buttons, two text views and an included panel.
 * bind looks up each required child by id in a fixed order. For the panel, it hands the found view
 * to PanelBinding.bind, so the caller reaches the panel's own children through a nested binding.
 * inflate builds the tree from a layout resource and then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.IdIds;
import app.resources2.ResourceIds;

/**
 * Binds a ConstraintLayout holding two buttons, an included panel and two text views.
 */
public final class DialogBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button buttonFirst;

  @NonNull
  public final Button buttonSecond;

  /**
   * A nested binding, not a view; its root is the view found under dialog_panel.
   */
  @NonNull
  public final PanelBinding panel;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  public DialogBinding2(@NonNull ConstraintLayout rootView, @NonNull Button buttonFirst,
      @NonNull Button buttonSecond, @NonNull PanelBinding panel,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.buttonFirst = buttonFirst;
    this.buttonSecond = buttonSecond;
    this.panel = panel;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBinding2 bind(@NonNull View rootView) {
    int id;
    // A missing view leaves this block with its id set
    missingId: {
      id = ResourceIds.dialog_button_first;
      Button buttonFirst = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonFirst == null) {
        break missingId;
      }

      id = ResourceIds.dialog_button_second;
      Button buttonSecond = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonSecond == null) {
        break missingId;
      }

      id = ResourceIds.dialog_panel;
      // Kept as a plain View because only PanelBinding needs its concrete type.
      View panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }
      // Runs before the title and subtitle are looked up, so anything PanelBinding.bind throws
      // surfaces ahead of a missing title or subtitle.
      PanelBinding binding_panel = PanelBinding.bind(panel);

      id = ResourceIds.dialog_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The subtitle is found under secondary_text, the same id TextCardBinding uses for its
      // second text view.
      id = ResourceIds.secondary_text;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The ConstraintLayout cast of the root comes last, so a root of another class throws
      // ClassCastException only once every child has been found.
      return new DialogBinding2((ConstraintLayout) rootView, buttonFirst, buttonSecond,
          binding_panel, titleText, subtitleText);
    }
    // id still holds the id of the lookup that returned null, which becomes a readable resource
    // name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passes parent for layout parameters only; whether the root is attached is decided in the
    // next step.
    View root = inflater.inflate(IdIds.dialog_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Binds a LinearLayout-rooted layout with four FrameLayout slots, a second LinearLayout and two
 * text views. inflate builds the tree from Layouts.q0 and passes it to bind. bind resolves the
 * children by ID in order and builds the binding only if all of them are present; otherwise it
 * throws naming the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.Ids;
import resources.Layouts;

public final class FrameGridBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout slotOne;

  @NonNull
  public final FrameLayout slotTwo;

  @NonNull
  public final FrameLayout slotThree;

  @NonNull
  public final FrameLayout slotFour;

  @NonNull
  public final LinearLayout leftColumn;

  /**
   * Refers to the root itself, not to a child; it is the same object as rootView.
   */
  @NonNull
  public final LinearLayout rightColumn;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  public FrameGridBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout slotOne,
      @NonNull FrameLayout slotTwo, @NonNull FrameLayout slotThree, @NonNull FrameLayout slotFour,
      @NonNull LinearLayout leftColumn, @NonNull LinearLayout rightColumn,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.slotOne = slotOne;
    this.slotTwo = slotTwo;
    this.slotThree = slotThree;
    this.slotFour = slotFour;
    this.leftColumn = leftColumn;
    this.rightColumn = rightColumn;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation, with the parent used only for layout params; attachment happens below
    // when requested.
    View root = inflater.inflate(Layouts.q0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameGridBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, so when several views are missing, only the first one is
    // reported.
    missingId: {
      id = Ids.M0;
      // findChildViewById searches below rootView and not rootView itself; a view of the wrong
      // type under this ID causes a ClassCastException.
      FrameLayout slotOne = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (slotOne == null) {
        break missingId;
      }

      id = Ids.e2;
      FrameLayout slotTwo = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (slotTwo == null) {
        break missingId;
      }

      id = Ids.f2;
      FrameLayout slotThree = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (slotThree == null) {
        break missingId;
      }

      id = Ids.g2;
      FrameLayout slotFour = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (slotFour == null) {
        break missingId;
      }

      id = Ids.Ge;
      LinearLayout leftColumn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftColumn == null) {
        break missingId;
      }

      // rightColumn gets the root by cast, with no ID lookup.
      LinearLayout rightColumn = (LinearLayout) rootView;

      id = Ids.Cn;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = Ids.Jn;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new FrameGridBinding((LinearLayout) rootView, slotOne, slotTwo, slotThree, slotFour,
          leftColumn, rightColumn, titleText, subtitleText);
    }
    // id still holds the ID of the failed lookup, and getResourceName maps it to a readable name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the control panel layout's views so callers can reach them without
 * repeated id lookups. inflate builds the layout from IdIds.controlPanel, optionally adds it to a
 * parent, and hands the root to bind. bind resolves each child id in a fixed order and casts it to
 * its expected widget type. It then either builds the binding or throws an exception naming the
 * first id it could not find. The root itself must be a LinearLayout and is stored again as
 * eighthRow.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import app.resources2.IdIds;
import app.resources2.ResourceIds;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ControlPanelBinding implements ViewBinding {
  /**
   * The panel's outermost view; when bind creates the instance, the same object is also stored in
   * eighthRow.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageButton firstImageButton;

  @NonNull
  public final ImageButton secondImageButton;

  @NonNull
  public final ImageButton thirdImageButton;

  @NonNull
  public final ImageButton fourthImageButton;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final LinearLayout thirdRow;

  @NonNull
  public final LinearLayout fourthRow;

  @NonNull
  public final LinearLayout fifthRow;

  @NonNull
  public final LinearLayout sixthRow;

  @NonNull
  public final LinearLayout seventhRow;

  /**
   * Not looked up by id: bind fills this with the root view, so eighthRow == rootView for every
   * instance that bind creates.
   */
  @NonNull
  public final LinearLayout eighthRow;

  /** The plan's benefit rows, added at bind time. */
  @NonNull
  public final LinearLayout layoutDynamicBenefits;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final TextView fourthLabel;

  @NonNull
  public final TextView fifthLabel;

  public ControlPanelBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton actionButton,
      @NonNull FrameLayout frameContainer, @NonNull ImageButton firstImageButton,
      @NonNull ImageButton secondImageButton, @NonNull ImageButton thirdImageButton,
      @NonNull ImageButton fourthImageButton, @NonNull ImageView iconView,
      @NonNull LinearLayout firstRow, @NonNull LinearLayout secondRow,
      @NonNull LinearLayout thirdRow, @NonNull LinearLayout fourthRow,
      @NonNull LinearLayout fifthRow, @NonNull LinearLayout sixthRow,
      @NonNull LinearLayout seventhRow, @NonNull LinearLayout eighthRow,
      @NonNull LinearLayout layoutDynamicBenefits,
      @NonNull TextView firstLabel, @NonNull TextView secondLabel, @NonNull TextView thirdLabel,
      @NonNull TextView fourthLabel, @NonNull TextView fifthLabel) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.frameContainer = frameContainer;
    this.firstImageButton = firstImageButton;
    this.secondImageButton = secondImageButton;
    this.thirdImageButton = thirdImageButton;
    this.fourthImageButton = fourthImageButton;
    this.iconView = iconView;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.fourthRow = fourthRow;
    this.fifthRow = fifthRow;
    this.sixthRow = sixthRow;
    this.seventhRow = seventhRow;
    this.eighthRow = eighthRow;
    this.layoutDynamicBenefits = layoutDynamicBenefits;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.fifthLabel = fifthLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows ViewBinding.getRoot's View return type to LinearLayout, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ControlPanelBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent without attaching it, so root is the layout's own view rather than parent; attaching
    // is done by hand below.
    View root = inflater.inflate(IdIds.controlPanel, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so if bind throws, the inflated view has already been added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static ControlPanelBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Each lookup sets id before searching, and views are checked in declaration order; with both
    // panelActionButton and panelFifthLabel missing, the error names panelActionButton because it
    // is checked first.
    missingId: {
      id = ResourceIds.panelActionButton;
      // The cast assumes a MaterialButton under this id; a view of another type raises
      // ClassCastException instead of the missing-view error.
      MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.panelFrameContainer;
      FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = ResourceIds.panelFirstImageButton;
      ImageButton firstImageButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (firstImageButton == null) {
        break missingId;
      }

      id = ResourceIds.panelSecondImageButton;
      ImageButton secondImageButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (secondImageButton == null) {
        break missingId;
      }

      id = ResourceIds.panelThirdImageButton;
      ImageButton thirdImageButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (thirdImageButton == null) {
        break missingId;
      }

      id = ResourceIds.panelFourthImageButton;
      ImageButton fourthImageButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (fourthImageButton == null) {
        break missingId;
      }

      id = ResourceIds.panelIconView;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds.panelFirstRow;
      LinearLayout firstRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = ResourceIds.panelSecondRow;
      LinearLayout secondRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = ResourceIds.panelThirdRow;
      LinearLayout thirdRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = ResourceIds.panelFourthRow;
      LinearLayout fourthRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fourthRow == null) {
        break missingId;
      }

      id = ResourceIds.panelFifthRow;
      LinearLayout fifthRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fifthRow == null) {
        break missingId;
      }

      id = ResourceIds.panelSixthRow;
      LinearLayout sixthRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sixthRow == null) {
        break missingId;
      }

      id = ResourceIds.panelSeventhRow;
      LinearLayout seventhRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (seventhRow == null) {
        break missingId;
      }

      // eighthRow takes the root directly, with no null check and no change to id, so no
      // missing-view error can ever name it; the cast throws ClassCastException if the root is not
      // a LinearLayout.
      LinearLayout eighthRow = (LinearLayout) rootView;

      id = ResourceIds.panelDynamicBenefits;
      LinearLayout layoutDynamicBenefits = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutDynamicBenefits == null) {
        break missingId;
      }

      id = ResourceIds.panelFirstLabel;
      TextView firstLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ResourceIds.panelSecondLabel;
      TextView secondLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = ResourceIds.panelThirdLabel;
      TextView thirdLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = ResourceIds.panelFourthLabel;
      TextView fourthLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = ResourceIds.panelFifthLabel;
      TextView fifthLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fifthLabel == null) {
        break missingId;
      }

      // Reaching here means all twenty id lookups returned views; the root cast repeats the
      // assumption made for eighthRow.
      return new ControlPanelBinding((LinearLayout) rootView, actionButton, frameContainer,
          firstImageButton, secondImageButton, thirdImageButton, fourthImageButton, iconView,
          firstRow, secondRow, thirdRow, fourthRow, fifthRow, sixthRow, seventhRow, eighthRow,
          layoutDynamicBenefits, firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLabel);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

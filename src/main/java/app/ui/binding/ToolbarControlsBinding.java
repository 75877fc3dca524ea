/*
 * Gives typed access to a control block with a LinearLayout root: four image buttons, a frame
 * container, six nested LinearLayouts and eleven MaterialTextView labels. inflate builds the tree
 * from IdIds.toolbar_controls and passes its root to bind, attaching it to parent only if asked.
 * bind resolves twenty-one children by id in field order, except that rightLayout is filled with
 * the root itself without any lookup. Any missing child stops the search and raises a
 * NullPointerException that names it; otherwise the root and all twenty-two other references go to
 * the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;

import com.google.android.material.textview.MaterialTextView;

import app.resources2.IdIds;
import app.resources2.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarControlsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The four image buttons are looked up first, from first to fourth, so a missing button is
   * reported before any layout or label is searched for.
   */
  @NonNull
  public final AppCompatImageButton firstButton;

  @NonNull
  public final AppCompatImageButton secondButton;

  @NonNull
  public final AppCompatImageButton thirdButton;

  @NonNull
  public final AppCompatImageButton fourthButton;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout centerLayout;

  /**
   * Always the same object as rootView, so changes made through either field affect one view, and
   * this field can never cause a missing-view error.
   */
  @NonNull
  public final LinearLayout rightLayout;

  /**
   * The three row layouts are looked up after the center layout and before any label.
   */
  @NonNull
  public final LinearLayout topRowLayout;

  @NonNull
  public final LinearLayout middleRowLayout;

  @NonNull
  public final LinearLayout bottomRowLayout;

  /**
   * The eleven labels are the last lookups, taken in order from labelOne to labelEleven.
   */
  @NonNull
  public final MaterialTextView labelOne;

  @NonNull
  public final MaterialTextView labelTwo;

  @NonNull
  public final MaterialTextView labelThree;

  @NonNull
  public final MaterialTextView labelFour;

  @NonNull
  public final MaterialTextView labelFive;

  @NonNull
  public final MaterialTextView labelSix;

  @NonNull
  public final MaterialTextView labelSeven;

  @NonNull
  public final MaterialTextView labelEight;

  @NonNull
  public final MaterialTextView labelNine;

  @NonNull
  public final MaterialTextView labelTen;

  @NonNull
  public final MaterialTextView labelEleven;

  /**
   * Twenty-three positional parameters, many of them sharing a type: the eleven labels are all
   * MaterialTextView and seven parameters are LinearLayout, so reordering arguments still compiles
   * but binds views to the wrong fields.
   */
  public ToolbarControlsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton firstButton, @NonNull AppCompatImageButton secondButton,
      @NonNull AppCompatImageButton thirdButton, @NonNull AppCompatImageButton fourthButton,
      @NonNull FrameLayout frameContainer, @NonNull LinearLayout leftLayout,
      @NonNull LinearLayout centerLayout, @NonNull LinearLayout rightLayout,
      @NonNull LinearLayout topRowLayout, @NonNull LinearLayout middleRowLayout,
      @NonNull LinearLayout bottomRowLayout, @NonNull MaterialTextView labelOne,
      @NonNull MaterialTextView labelTwo, @NonNull MaterialTextView labelThree,
      @NonNull MaterialTextView labelFour, @NonNull MaterialTextView labelFive,
      @NonNull MaterialTextView labelSix, @NonNull MaterialTextView labelSeven,
      @NonNull MaterialTextView labelEight, @NonNull MaterialTextView labelNine,
      @NonNull MaterialTextView labelTen, @NonNull MaterialTextView labelEleven) {
    // Assigns each parameter to the field of the same name with no checks; only bind ensures that
    // each view was found.
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.frameContainer = frameContainer;
    this.leftLayout = leftLayout;
    this.centerLayout = centerLayout;
    this.rightLayout = rightLayout;
    this.topRowLayout = topRowLayout;
    this.middleRowLayout = middleRowLayout;
    this.bottomRowLayout = bottomRowLayout;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.labelEight = labelEight;
    this.labelNine = labelNine;
    this.labelTen = labelTen;
    this.labelEleven = labelEleven;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the control block's own root, which bind
    // needs as its starting point.
    View root = inflater.inflate(IdIds.toolbar_controls, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here, after the tree
      // has been inflated.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarControlsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // For example, if every view up to labelFive is found but labelSix is not, id holds
    // toolbar_label_six when the block is left, and labels seven to eleven are never looked up.
    missingId: {
      id = ResourceIds.toolbar_first_button;
      AppCompatImageButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_second_button;
      AppCompatImageButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_third_button;
      AppCompatImageButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_fourth_button;
      AppCompatImageButton fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_left_layout;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_center_layout;
      LinearLayout centerLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerLayout == null) {
        break missingId;
      }

      // The root layout itself fills this slot.
      LinearLayout rightLayout = (LinearLayout) rootView;

      // Until this line id still holds toolbar_center_layout, because the rightLayout step assigns
      // none; it is overwritten before it could be used, so a failure still reports the right
      // view.
      id = ResourceIds.toolbar_top_row_layout;
      LinearLayout topRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (topRowLayout == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_middle_row_layout;
      LinearLayout middleRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (middleRowLayout == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_bottom_row_layout;
      LinearLayout bottomRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomRowLayout == null) {
        break missingId;
      }

      // Reaching the first label means all ten earlier lookups and the root cast have succeeded.
      id = ResourceIds.toolbar_label_one;
      MaterialTextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_label_two;
      MaterialTextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_label_three;
      MaterialTextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_label_four;
      MaterialTextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_label_five;
      MaterialTextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_label_six;
      MaterialTextView labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_label_seven;
      MaterialTextView labelSeven = ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_label_eight;
      MaterialTextView labelEight = ViewBindings.findChildViewById(rootView, id);
      if (labelEight == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_label_nine;
      MaterialTextView labelNine = ViewBindings.findChildViewById(rootView, id);
      if (labelNine == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_label_ten;
      MaterialTextView labelTen = ViewBindings.findChildViewById(rootView, id);
      if (labelTen == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_label_eleven;
      MaterialTextView labelEleven = ViewBindings.findChildViewById(rootView, id);
      if (labelEleven == null) {
        break missingId;
      }

      // This cast cannot fail here: the same cast already succeeded when rightLayout was filled,
      // and a root that is not a LinearLayout would have thrown ClassCastException there, before
      // the row layouts were searched.
      return new ToolbarControlsBinding((LinearLayout) rootView, firstButton, secondButton,
          thirdButton, fourthButton, frameContainer, leftLayout, centerLayout, rightLayout,
          topRowLayout, middleRowLayout, bottomRowLayout, labelOne, labelTwo, labelThree, labelFour,
          labelFive, labelSix, labelSeven, labelEight, labelNine, labelTen, labelEleven);
    }
    // getResourceName needs an id known to the root's Resources; an id it cannot name throws
    // Resources.NotFoundException instead of this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

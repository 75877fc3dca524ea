/*
 * Gives typed access to an order-button layout: a LinearLayout root with top, middle, bottom and
 * extra sub-layouts, four material buttons, and a title and subtitle. bind casts the root once up
 * front, then looks up ten children by id in field order. It stops at the first missing child and
 * throws an exception that names it. The root appears twice in the finished binding, as rootView
 * and as rootLayout, so either field reaches the same view. inflate creates the tree from a layout
 * resource and always ends in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.IdIds;
import app.resources2.ResourceIds;

/**
 * Binds a LinearLayout holding nested layouts, four buttons and two text views.
 */
public final class OrderButtonsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The same object as rootView; bind fills it from the root cast, not from an id lookup.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final LinearLayout layoutMiddle;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final MaterialButton buttonFirst;

  @NonNull
  public final MaterialButton buttonSecond;

  @NonNull
  public final MaterialButton buttonThird;

  @NonNull
  public final MaterialButton buttonFourth;

  @NonNull
  public final LinearLayout layoutExtra;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialTextView subtitleText;

  /**
   * Fields are final and set once here, so a binding keeps the views it was built with.
   */
  public OrderButtonsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout,
      @NonNull LinearLayout layoutTop, @NonNull LinearLayout layoutMiddle,
      @NonNull LinearLayout layoutBottom, @NonNull MaterialButton buttonFirst,
      @NonNull MaterialButton buttonSecond, @NonNull MaterialButton buttonThird,
      @NonNull MaterialButton buttonFourth, @NonNull LinearLayout layoutExtra,
      @NonNull MaterialTextView titleText, @NonNull MaterialTextView subtitleText) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.layoutTop = layoutTop;
    this.layoutMiddle = layoutMiddle;
    this.layoutBottom = layoutBottom;
    this.buttonFirst = buttonFirst;
    this.buttonSecond = buttonSecond;
    this.buttonThird = buttonThird;
    this.buttonFourth = buttonFourth;
    this.layoutExtra = layoutExtra;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderButtonsBinding bind(@NonNull View rootView) {
    int id;
    // A missing view leaves this block with its id set
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails at once with
      // ClassCastException rather than after the children are searched.
      final LinearLayout view_ = (LinearLayout) rootView;
      // Ten lookups follow, and each one sets id first. For example, if order_button_second is
      // absent, the three layouts and the first button are found, the break leaves id at
      // order_button_second, and the message names it.
      id = ResourceIds.order_layout_top;
      LinearLayout layoutTop = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = ResourceIds.order_layout_middle;
      LinearLayout layoutMiddle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutMiddle == null) {
        break missingId;
      }

      id = ResourceIds.order_layout_bottom;
      LinearLayout layoutBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = ResourceIds.order_button_first;
      // Each cast applies to a non-null result, so an id that points at a view of some other class
      // throws ClassCastException rather than the missing-view exception.
      MaterialButton buttonFirst = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonFirst == null) {
        break missingId;
      }

      id = ResourceIds.order_button_second;
      MaterialButton buttonSecond = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonSecond == null) {
        break missingId;
      }

      id = ResourceIds.order_button_third;
      MaterialButton buttonThird = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonThird == null) {
        break missingId;
      }

      id = ResourceIds.order_button_fourth;
      MaterialButton buttonFourth = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonFourth == null) {
        break missingId;
      }

      id = ResourceIds.order_layout_extra;
      LinearLayout layoutExtra = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutExtra == null) {
        break missingId;
      }

      id = ResourceIds.order_title;
      MaterialTextView titleText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.order_subtitle;
      MaterialTextView subtitleText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // view_ and the recast rootView are the same object, passed both as the root and as
      // rootLayout.
      return new OrderButtonsBinding((LinearLayout) rootView, view_, layoutTop,  layoutMiddle,
          layoutBottom, buttonFirst, buttonSecond, buttonThird,  buttonFourth,
          layoutExtra, titleText, subtitleText);
    }
    // Reached only through a break, so id always holds a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static OrderButtonsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent only when attachToParent is true; bind
    // then runs on it in both cases.
    View root = inflater.inflate(IdIds.order_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

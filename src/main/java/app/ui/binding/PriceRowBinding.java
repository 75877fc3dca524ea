/*
 * Gives typed access to ten children of an existing view, found by id under the root passed to
 * bind: five FrameLayouts and five MaterialTextViews. There is no inflate method, so the caller
 * obtains or inflates the view first and then calls bind. The root stays a plain View and is never
 * cast. Any view type can therefore serve as root, as long as all ten ids resolve beneath it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.ResourceIds;

public final class PriceRowBinding implements ViewBinding {
  /**
   * Declared as View, so getRoot offers no layout-specific type.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final FrameLayout fifth;

  @NonNull
  public final FrameLayout fifth1;

  @NonNull
  public final FrameLayout fifth1Text;

  @NonNull
  public final FrameLayout fifthText;

  @NonNull
  public final FrameLayout first;

  @NonNull
  public final MaterialTextView firstText;

  @NonNull
  public final MaterialTextView firstTextText;

  @NonNull
  public final MaterialTextView fourth;

  @NonNull
  public final MaterialTextView fourthText;

  @NonNull
  public final MaterialTextView fourthTextText;

  /**
   * Eleven positional arguments, with five FrameLayouts and five MaterialTextViews; swapping two
   * of the same type still compiles but binds the wrong views.
   */
  public PriceRowBinding(@NonNull View rootView, @NonNull FrameLayout fifth,
      @NonNull FrameLayout fifth1, @NonNull FrameLayout fifth1Text,
      @NonNull FrameLayout fifthText, @NonNull FrameLayout first, @NonNull MaterialTextView firstText,
      @NonNull MaterialTextView firstTextText, @NonNull MaterialTextView fourth,
      @NonNull MaterialTextView fourthText, @NonNull MaterialTextView fourthTextText) {
    this.rootView = rootView;
    this.fifth = fifth;
    this.fifth1 = fifth1;
    this.fifth1Text = fifth1Text;
    this.fifthText = fifthText;
    this.first = first;
    this.firstText = firstText;
    this.firstTextText = firstTextText;
    this.fourth = fourth;
    this.fourthText = fourthText;
    this.fourthTextText = fourthTextText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceRowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the field order, storing each id before searching, so a break leaves id at
    // the first miss; for example, a missing fifth1 stops the search before fifth1Text is checked.
    missingId: {
      id = ResourceIds.fm;
      FrameLayout fifth = ViewBindings.findChildViewById(rootView, id);
      if (fifth == null) {
        break missingId;
      }

      id = ResourceIds.gm;
      FrameLayout fifth1 = ViewBindings.findChildViewById(rootView, id);
      if (fifth1 == null) {
        break missingId;
      }

      id = ResourceIds.hm;
      FrameLayout fifth1Text = ViewBindings.findChildViewById(rootView, id);
      if (fifth1Text == null) {
        break missingId;
      }

      id = ResourceIds.im;
      FrameLayout fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = ResourceIds.jm;
      FrameLayout first = ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }

      id = ResourceIds.km;
      // From here on the results must be MaterialTextView; a FrameLayout under one of these ids
      // throws ClassCastException at the assignment.
      MaterialTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ResourceIds.lm;
      MaterialTextView firstTextText = ViewBindings.findChildViewById(rootView, id);
      if (firstTextText == null) {
        break missingId;
      }

      id = ResourceIds.mm;
      MaterialTextView fourth = ViewBindings.findChildViewById(rootView, id);
      if (fourth == null) {
        break missingId;
      }

      id = ResourceIds.nm;
      MaterialTextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = ResourceIds.om;
      MaterialTextView fourthTextText = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextText == null) {
        break missingId;
      }

      // rootView is passed through unchanged, so getRoot returns exactly the view given to bind.
      return new PriceRowBinding(rootView, fifth, fifth1, fifth1Text, fifthText, first, firstText,
          firstTextText, fourth, fourthText, fourthTextText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

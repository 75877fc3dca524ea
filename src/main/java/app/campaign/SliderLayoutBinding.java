/*
 * View binding for a slider row that binds to an existing view tree instead of inflating one. bind
 * looks up the title, value container, description and SeekBar under the given root and returns
 * them with the root cast to ConstraintLayout. The first missing ID stops the search and raises a
 * NullPointerException naming that resource.
 */
package app.campaign;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SliderLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout valueContainer;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final SeekBar slider;

  public SliderLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull LinearLayout valueContainer, @NonNull TextView descriptionText,
      @NonNull SeekBar slider) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.valueContainer = valueContainer;
    this.descriptionText = descriptionText;
    this.slider = slider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * rootView must be an already inflated slider layout with a ConstraintLayout root; this method
   * only searches it and does not inflate or attach anything.
   */
  @NonNull
  public static SliderLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // The cast comes after the first lookup but before the rest, so a non-ConstraintLayout root
      // fails with a ClassCastException only once that first view is found.
      ConstraintLayout rootViewId = (ConstraintLayout) rootView;
      id = R.id.slider_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.value_container;
      LinearLayout valueContainer = ViewBindings.findChildViewById(rootView, id);
      if (valueContainer == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.slider;
      SeekBar slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      return new SliderLayoutBinding(rootViewId, titleText, valueContainer,
          descriptionText, slider);
    }
    // For example, a missing SeekBar leaves id at R.id.slider, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

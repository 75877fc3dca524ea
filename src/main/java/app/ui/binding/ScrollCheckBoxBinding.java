/*
 * Binds the scroll_check_box layout, a NestedScrollView holding six check boxes, three dividers,
 * two sections and four texts. inflate builds the tree detached, adds it to the parent only on
 * request and calls bind. bind looks up all fifteen children in a fixed order and stops at the
 * first missing one with a NullPointerException naming its id. The root is cast and the binding
 * built only when every lookup succeeds, so a binding never holds a partial set of views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import app.resources2.Id;
import app.resources2.Layout;
import com.google.android.material.checkbox.MaterialCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScrollCheckBoxBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final MaterialCheckBox option1;

  @NonNull
  public final MaterialCheckBox option2;

  @NonNull
  public final MaterialCheckBox option3;

  @NonNull
  public final MaterialCheckBox option4;

  @NonNull
  public final MaterialCheckBox option5;

  @NonNull
  public final MaterialCheckBox option6;

  /**
   * Typed only as View because bind does the divider lookups without a cast, so any view type with
   * this id is accepted.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final LinearLayout section1;

  @NonNull
  public final LinearLayout section2;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView footerText;

  /**
   * The text parameters run titleText, subtitleText, valueText, footerText, while the fields are
   * declared title, value, subtitle, footer. There are six check boxes and four TextViews that
   * each share one type, so a swapped argument compiles and binds the wrong view.
   */
  public ScrollCheckBoxBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialCheckBox option1, @NonNull MaterialCheckBox option2,
      @NonNull MaterialCheckBox option3, @NonNull MaterialCheckBox option4,
      @NonNull MaterialCheckBox option5, @NonNull MaterialCheckBox option6,
      @NonNull View divider1, @NonNull View divider2, @NonNull View divider3,
      @NonNull LinearLayout section1, @NonNull LinearLayout section2, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView valueText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.option1 = option1;
    this.option2 = option2;
    this.option3 = option3;
    this.option4 = option4;
    this.option5 = option5;
    this.option6 = option6;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.section1 = section1;
    this.section2 = section2;
    this.titleText = titleText;
    this.valueText = valueText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * The parent is given to the inflater only for layout params. attachToParent true with a null
   * parent fails in addView.
   */
  @NonNull
  public static ScrollCheckBoxBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layout.scroll_check_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollCheckBoxBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup can report it.
    int id;
    missingId: {
      // Lookups run option1 to option6, then the dividers, sections and texts. When several ids
      // are absent, only the earliest in this order is named: for example, with option3 and
      // divider2 both missing, the message names option3.
      id = Id.option1;
      MaterialCheckBox option1 = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (option1 == null) {
        break missingId;
      }

      id = Id.option2;
      MaterialCheckBox option2 = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (option2 == null) {
        break missingId;
      }

      id = Id.option3;
      MaterialCheckBox option3 = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (option3 == null) {
        break missingId;
      }

      id = Id.option4;
      MaterialCheckBox option4 = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (option4 == null) {
        break missingId;
      }

      id = Id.option5;
      MaterialCheckBox option5 = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (option5 == null) {
        break missingId;
      }

      id = Id.option6;
      MaterialCheckBox option6 = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (option6 == null) {
        break missingId;
      }

      // There is no cast here, so the divider lookups fail only on a null result, never on the
      // view's type.
      id = Id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = Id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = Id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = Id.section1;
      LinearLayout section1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (section1 == null) {
        break missingId;
      }

      id = Id.section2;
      LinearLayout section2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (section2 == null) {
        break missingId;
      }

      // The text fields map from option-prefixed ids: titleText from Id.optionsTitle, subtitleText
      // from Id.optionsSubtitle, valueText from Id.optionsValue and footerText from
      // Id.optionsFooter.
      id = Id.optionsTitle;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = Id.optionsSubtitle;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = Id.optionsValue;
      TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = Id.optionsFooter;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The NestedScrollView cast comes last, so a wrong root type is reported as
      // ClassCastException only after all fifteen lookups pass.
      return new ScrollCheckBoxBinding((NestedScrollView) rootView, option1, option2, option3,
          option4, option5, option6, divider1, divider2, divider3, section1, section2, titleText,
          subtitleText, valueText, footerText);
    }
    // Reached only through a break. getResourceName turns the failed id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

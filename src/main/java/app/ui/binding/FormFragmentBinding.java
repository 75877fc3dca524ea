/*
 * Wraps an inflated form layout whose root is a NestedScrollView and gives final, typed references
 * to 29 of its child views plus a nested binding for a button row. Callers either use inflate,
 * which inflates Layout.formFragment, optionally attaches it to a parent and hands the root to
 * bind, or call bind directly on a root inflated elsewhere. bind looks up each required view by
 * its ResourceIds value in a fixed order and stops at the first one that is absent. A binding
 * therefore exists only when every reference is present. The references are fixed at construction,
 * and getRoot returns the same scroll view that bind received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import resources.Layout;
import app.resources2.ResourceIds;

/**
 * Implements ViewBinding so that generic code can reach the layout root through getRoot without
 * knowing this class's field set.
 */
public final class FormFragmentBinding implements ViewBinding {
  /**
   * This is the inflated layout root itself; bind casts the view it receives to this type, so the
   * layout's top-level element must be a NestedScrollView.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final MaterialButton materialButton;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ComposeView composeView;

  /**
   * This field is typed only as View, so bind accepts any view carrying ResourceIds.formView, and
   * callers must cast it before using a subclass API.
   */
  @NonNull
  public final View view;

  @NonNull
  public final TextInputEditText firstEditText;

  @NonNull
  public final TextInputEditText secondEditText;

  @NonNull
  public final TextInputEditText thirdEditText;

  @NonNull
  public final TextInputEditText fourthEditText;

  @NonNull
  public final TextInputEditText fifthEditText;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton firstRadioButton;

  @NonNull
  public final RadioButton secondRadioButton;

  @NonNull
  public final LinearLayout firstLinearLayout;

  @NonNull
  public final LinearLayout secondLinearLayout;

  @NonNull
  public final LinearLayout thirdLinearLayout;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextInputLayout firstInputLayout;

  @NonNull
  public final TextInputLayout secondInputLayout;

  @NonNull
  public final TextInputLayout thirdInputLayout;

  @NonNull
  public final TextInputLayout fourthInputLayout;

  @NonNull
  public final TextInputLayout fifthInputLayout;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final TextView fourthTextView;

  @NonNull
  public final TextView fifthTextView;

  @NonNull
  public final MaterialTextView materialTextView;

  @NonNull
  public final TextView sixthTextView;

  @NonNull
  public final TextView seventhTextView;

  /**
   * This is a nested binding built by ButtonRowBinding.bind from the view with id
   * ResourceIds.formButtonRow, not a plain view reference.
   */
  @NonNull
  public final ButtonRowBinding buttonRow;

  /**
   * Each argument is stored in the field of the same name, and bind passes them in exactly this
   * order. Many neighbouring parameters share a type, such as the five TextInputEditText and five
   * TextInputLayout parameters. If the parameters here and the call in bind fall out of step, the
   * code would still compile but would bind the wrong views.
   */
  public FormFragmentBinding(@NonNull NestedScrollView rootView, @NonNull MaterialButton materialButton,
      @NonNull CheckBox checkBox, @NonNull ComposeView composeView, @NonNull View view,
      @NonNull TextInputEditText firstEditText, @NonNull TextInputEditText secondEditText,
      @NonNull TextInputEditText thirdEditText, @NonNull TextInputEditText fourthEditText,
      @NonNull TextInputEditText fifthEditText, @NonNull TextView firstTextView, @NonNull ImageView imageView,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton firstRadioButton, @NonNull RadioButton secondRadioButton,
      @NonNull LinearLayout firstLinearLayout, @NonNull LinearLayout secondLinearLayout,
      @NonNull LinearLayout thirdLinearLayout, @NonNull TextView secondTextView,
      @NonNull TextInputLayout firstInputLayout, @NonNull TextInputLayout secondInputLayout,
      @NonNull TextInputLayout thirdInputLayout, @NonNull TextInputLayout fourthInputLayout,
      @NonNull TextInputLayout fifthInputLayout, @NonNull TextView thirdTextView, @NonNull TextView fourthTextView,
      @NonNull TextView fifthTextView, @NonNull MaterialTextView materialTextView, @NonNull TextView sixthTextView,
      @NonNull TextView seventhTextView, @NonNull ButtonRowBinding buttonRow) {
    // The references are stored exactly as passed, with no checking; the @NonNull annotations are
    // only hints and are not enforced at runtime.
    this.rootView = rootView;
    this.materialButton = materialButton;
    this.checkBox = checkBox;
    this.composeView = composeView;
    this.view = view;
    this.firstEditText = firstEditText;
    this.secondEditText = secondEditText;
    this.thirdEditText = thirdEditText;
    this.fourthEditText = fourthEditText;
    this.fifthEditText = fifthEditText;
    this.firstTextView = firstTextView;
    this.imageView = imageView;
    this.radioGroup = radioGroup;
    this.firstRadioButton = firstRadioButton;
    this.secondRadioButton = secondRadioButton;
    this.firstLinearLayout = firstLinearLayout;
    this.secondLinearLayout = secondLinearLayout;
    this.thirdLinearLayout = thirdLinearLayout;
    this.secondTextView = secondTextView;
    this.firstInputLayout = firstInputLayout;
    this.secondInputLayout = secondInputLayout;
    this.thirdInputLayout = thirdInputLayout;
    this.fourthInputLayout = fourthInputLayout;
    this.fifthInputLayout = fifthInputLayout;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
    this.fifthTextView = fifthTextView;
    this.materialTextView = materialTextView;
    this.sixthTextView = sixthTextView;
    this.seventhTextView = seventhTextView;
    this.buttonRow = buttonRow;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same scroll view that bind was given, so changes made through it affect the
    // displayed hierarchy directly.
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView.
   */
  @NonNull
  public static FormFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot set to false even when attaching. The inflater then still uses
    // parent to build layout params, but it returns the layout root rather than parent, so bind
    // always receives the scroll view. The root is then added to parent by hand.
    View root = inflater.inflate(Layout.formFragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child makes bind throw, so inflate never returns a partly filled binding.
    return bind(root);
  }

  /**
   * rootView must be the inflated form root: each child is searched for beneath it with
   * ViewBindings.findChildViewById, and the final step casts it to NestedScrollView.
   */
  @NonNull
  public static FormFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step writes the id it is about to search for into id first, so after a break, id names
    // exactly the view that was not found. For example, if the formFirstEditText view is absent,
    // the first four lookups succeed and id becomes ResourceIds.formFirstEditText. The null check
    // then breaks, and the exception names that resource.
    missingId: {
      id = ResourceIds.formButton;
      MaterialButton materialButton = ViewBindings.findChildViewById(rootView, id);
      if (materialButton == null) {
        break missingId;
      }

      id = ResourceIds.formCheckBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = ResourceIds.formComposeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = ResourceIds.formView;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = ResourceIds.formFirstEditText;
      TextInputEditText firstEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstEditText == null) {
        break missingId;
      }

      id = ResourceIds.formSecondEditText;
      TextInputEditText secondEditText = ViewBindings.findChildViewById(rootView, id);
      if (secondEditText == null) {
        break missingId;
      }

      id = ResourceIds.formThirdEditText;
      TextInputEditText thirdEditText = ViewBindings.findChildViewById(rootView, id);
      if (thirdEditText == null) {
        break missingId;
      }

      id = ResourceIds.formFourthEditText;
      TextInputEditText fourthEditText = ViewBindings.findChildViewById(rootView, id);
      if (fourthEditText == null) {
        break missingId;
      }

      id = ResourceIds.formFifthEditText;
      TextInputEditText fifthEditText = ViewBindings.findChildViewById(rootView, id);
      if (fifthEditText == null) {
        break missingId;
      }

      id = ResourceIds.formFirstTextView;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = ResourceIds.formImageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.formRadioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = ResourceIds.formFirstRadioButton;
      RadioButton firstRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (firstRadioButton == null) {
        break missingId;
      }

      id = ResourceIds.formSecondRadioButton;
      RadioButton secondRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (secondRadioButton == null) {
        break missingId;
      }

      id = ResourceIds.formFirstLinearLayout;
      LinearLayout firstLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLinearLayout == null) {
        break missingId;
      }

      id = ResourceIds.formSecondLinearLayout;
      LinearLayout secondLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLinearLayout == null) {
        break missingId;
      }

      id = ResourceIds.formThirdLinearLayout;
      LinearLayout thirdLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLinearLayout == null) {
        break missingId;
      }

      id = ResourceIds.formSecondTextView;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = ResourceIds.formFirstInputLayout;
      TextInputLayout firstInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.formSecondInputLayout;
      TextInputLayout secondInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.formThirdInputLayout;
      TextInputLayout thirdInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.formFourthInputLayout;
      TextInputLayout fourthInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.formFifthInputLayout;
      TextInputLayout fifthInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (fifthInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.formThirdTextView;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = ResourceIds.formFourthTextView;
      TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      id = ResourceIds.formFifthTextView;
      TextView fifthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fifthTextView == null) {
        break missingId;
      }

      id = ResourceIds.formMaterialTextView;
      MaterialTextView materialTextView = ViewBindings.findChildViewById(rootView, id);
      if (materialTextView == null) {
        break missingId;
      }

      id = ResourceIds.formSixthTextView;
      TextView sixthTextView = ViewBindings.findChildViewById(rootView, id);
      if (sixthTextView == null) {
        break missingId;
      }

      id = ResourceIds.formSeventhTextView;
      TextView seventhTextView = ViewBindings.findChildViewById(rootView, id);
      if (seventhTextView == null) {
        break missingId;
      }

      // The button row is found as a generic View and then handed to ButtonRowBinding.bind to
      // build the nested binding. A missing row view is therefore reported here under
      // formButtonRow, before that call runs.
      id = ResourceIds.formButtonRow;
      View buttonRowView = ViewBindings.findChildViewById(rootView, id);
      if (buttonRowView == null) {
        break missingId;
      }
      ButtonRowBinding buttonRow = ButtonRowBinding.bind(buttonRowView);

      // This line is reached only when every lookup has succeeded. The cast throws
      // ClassCastException if rootView is not a NestedScrollView, and the arguments must follow
      // the constructor's positional order.
      return new FormFragmentBinding((NestedScrollView) rootView, materialButton, checkBox, composeView, view,
          firstEditText, secondEditText, thirdEditText, fourthEditText, fifthEditText, firstTextView, imageView,
          radioGroup, firstRadioButton, secondRadioButton, firstLinearLayout, secondLinearLayout,
          thirdLinearLayout, secondTextView, firstInputLayout, secondInputLayout, thirdInputLayout,
          fourthInputLayout, fifthInputLayout, thirdTextView, fourthTextView, fifthTextView, materialTextView,
          sixthTextView, seventhTextView, buttonRow);
    }
    // This line is reached only through a break. getResourceName turns the stored numeric id into
    // its full resource name for the message. Only the first missing view is ever reported, even
    // when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

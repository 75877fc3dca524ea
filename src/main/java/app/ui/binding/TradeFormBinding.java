/*
 * Gives typed access to the trade form's views under a LinearLayout root, mixing platform widgets,
 * Material components and the SwingButton and SwingEditPriceSimpleView types. inflate builds the
 * layout from IdIds.tradeForm, optionally attaches it, and passes the root to bind. bind resolves
 * twenty ids one after another, casting each one to the widget type its field declares. The first
 * null result ends the sequence and produces a NullPointerException naming that id. The
 * constructor is called only after every lookup succeeds, so an instance made by bind never holds
 * a missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lanrevex.customs.SwingButton;
import com.lanrevex.customs.SwingEditPriceSimpleView;

import app.resources2.IdIds;
import app.resources2.ResourceIds;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class TradeFormBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Both dropdowns have the same type, so only their separate ids tell them apart; if the ids were
   * swapped in the layout, bind would assign them the other way round with no error.
   */
  @NonNull
  public final MaterialAutoCompleteTextView firstDropdown;

  @NonNull
  public final MaterialAutoCompleteTextView secondDropdown;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final SwingEditPriceSimpleView firstPriceInput;

  @NonNull
  public final SwingEditPriceSimpleView secondPriceInput;

  @NonNull
  public final TextInputEditText textInput;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final LinearLayout container;

  /**
   * The radio buttons are stored next to their group, but the binding keeps no link between them;
   * which group holds them is set by the layout alone.
   */
  @NonNull
  public final RadioButton firstRadio;

  @NonNull
  public final RadioButton secondRadio;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SwingButton swingButton;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextInputLayout firstInputLayout;

  @NonNull
  public final TextInputLayout secondInputLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Assigns each argument without checking it; instances from bind are non-null because bind
   * returns early on the first missing view, but a direct caller must supply all twenty-one views
   * itself.
   */
  public TradeFormBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialAutoCompleteTextView firstDropdown,
      @NonNull MaterialAutoCompleteTextView secondDropdown, @NonNull MaterialButton submitButton,
      @NonNull CheckBox checkBox, @NonNull CircularProgressIndicator progressIndicator,
      @NonNull SwingEditPriceSimpleView firstPriceInput,
      @NonNull SwingEditPriceSimpleView secondPriceInput, @NonNull TextInputEditText textInput,
      @NonNull FrameLayout frameContainer, @NonNull LinearLayout container,
      @NonNull RadioButton firstRadio, @NonNull RadioButton secondRadio,
      @NonNull RadioGroup radioGroup, @NonNull LinearLayout bottomContainer,
      @NonNull NestedScrollView scrollView, @NonNull SwingButton swingButton,
      @NonNull TabLayout tabLayout, @NonNull TextInputLayout firstInputLayout,
      @NonNull TextInputLayout secondInputLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.firstDropdown = firstDropdown;
    this.secondDropdown = secondDropdown;
    this.submitButton = submitButton;
    this.checkBox = checkBox;
    this.progressIndicator = progressIndicator;
    this.firstPriceInput = firstPriceInput;
    this.secondPriceInput = secondPriceInput;
    this.textInput = textInput;
    this.frameContainer = frameContainer;
    this.container = container;
    this.firstRadio = firstRadio;
    this.secondRadio = secondRadio;
    this.radioGroup = radioGroup;
    this.bottomContainer = bottomContainer;
    this.scrollView = scrollView;
    this.swingButton = swingButton;
    this.tabLayout = tabLayout;
    this.firstInputLayout = firstInputLayout;
    this.secondInputLayout = secondInputLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind cast from its argument; for an instance from inflate, its
    // parent is parent when attachToParent was true, and null otherwise.
    return rootView;
  }

  @NonNull
  public static TradeFormBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The false third argument stops the inflater from attaching, so root is the form's own
    // LinearLayout rather than parent; the optional attach below is done by hand.
    View root = inflater.inflate(IdIds.tradeForm, parent, false);
    // attachToParent true needs a non-null parent; with null, addView throws NullPointerException
    // before bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TradeFormBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // How the order matters: with tradeCheckBox and tradeTitleText both absent, id is
    // tradeCheckBox at the break, so only that name appears; once it is restored, a rerun reports
    // tradeTitleText.
    missingId: {
      id = ResourceIds.tradeFirstDropdown;
      MaterialAutoCompleteTextView firstDropdown =
          (MaterialAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstDropdown == null) {
        break missingId;
      }

      id = ResourceIds.tradeSecondDropdown;
      MaterialAutoCompleteTextView secondDropdown =
          (MaterialAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondDropdown == null) {
        break missingId;
      }

      id = ResourceIds.tradeSubmitButton;
      MaterialButton submitButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ResourceIds.tradeCheckBox;
      CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = ResourceIds.tradeProgressIndicator;
      CircularProgressIndicator progressIndicator =
          (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      // The price views are cast like any other widget; a layout with a different view type under
      // this id raises ClassCastException here, not the missing-view exception.
      id = ResourceIds.tradeFirstPriceInput;
      SwingEditPriceSimpleView firstPriceInput =
          (SwingEditPriceSimpleView) ViewBindings.findChildViewById(rootView, id);
      if (firstPriceInput == null) {
        break missingId;
      }

      id = ResourceIds.tradeSecondPriceInput;
      SwingEditPriceSimpleView secondPriceInput =
          (SwingEditPriceSimpleView) ViewBindings.findChildViewById(rootView, id);
      if (secondPriceInput == null) {
        break missingId;
      }

      id = ResourceIds.tradeTextInput;
      TextInputEditText textInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      id = ResourceIds.tradeFrameContainer;
      FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = ResourceIds.tradeContainer;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.tradeFirstRadio;
      RadioButton firstRadio = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (firstRadio == null) {
        break missingId;
      }

      id = ResourceIds.tradeSecondRadio;
      RadioButton secondRadio = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (secondRadio == null) {
        break missingId;
      }

      id = ResourceIds.tradeRadioGroup;
      RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = ResourceIds.tradeBottomContainer;
      LinearLayout bottomContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      // Shares the unprefixed ResourceIds.scrollView constant with PhotoDetailBinding, so each
      // layout's scroll view is found under the same id.
      id = ResourceIds.scrollView;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.tradeSwingButton;
      SwingButton swingButton = (SwingButton) ViewBindings.findChildViewById(rootView, id);
      if (swingButton == null) {
        break missingId;
      }

      id = ResourceIds.tradeTabLayout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ResourceIds.tradeFirstInputLayout;
      TextInputLayout firstInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.tradeSecondInputLayout;
      TextInputLayout secondInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.tradeTitleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the form's root is not a LinearLayout; all
      // twenty lookups have succeeded by this point.
      return new TradeFormBinding((LinearLayout) rootView, firstDropdown, secondDropdown,
          submitButton, checkBox, progressIndicator, firstPriceInput, secondPriceInput, textInput,
          frameContainer, container, firstRadio, secondRadio, radioGroup, bottomContainer,
          scrollView, swingButton, tabLayout, firstInputLayout, secondInputLayout, titleText);
    }
    // Reached only through a break; getResourceName expands id into the package:type/entry form
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

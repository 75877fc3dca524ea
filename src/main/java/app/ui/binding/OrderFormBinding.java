/*
 * Gives typed access to an order form whose root is a ScrollView. The form holds a text input with
 * auto-complete, a progress indicator, a price editor, an order preview, two radio buttons and a
 * radio group, a custom button and a text view. bind resolves thirteen children by id in a fixed
 * order and throws on the first missing id. It takes one more field, scrollContent, straight from
 * the root, so the root sits in the binding twice, as rootView and scrollContent. inflate creates
 * the tree from a layout resource and then calls bind, so both entry points share the same checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.lanrevex.customs.PendingOrderPreview;
import com.lanrevex.customs.SwingButton;
import com.lanrevex.customs.SwingEditPriceView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.IdIds;
import app.resources2.ResourceIds;

/**
 * Binds a ScrollView holding an input field, price editor, order preview, radio choices and a
 * button.
 */
public final class OrderFormBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  /**
   * A custom view type; this binding only finds and casts it and sets nothing on it.
   */
  @NonNull
  public final SwingEditPriceView priceView;

  @NonNull
  public final LinearLayout layoutFirst;

  @NonNull
  public final LinearLayout layoutSecond;

  @NonNull
  public final PendingOrderPreview orderPreview;

  @NonNull
  public final MaterialRadioButton radioFirst;

  @NonNull
  public final MaterialRadioButton radioSecond;

  /**
   * Looked up by its own id after radioFirst and radioSecond; bind does not check that the two
   * buttons are its children.
   */
  @NonNull
  public final RadioGroup radioGroup;

  /**
   * The same object as rootView; no lookup fills it, so it can never cause the missing-view
   * exception.
   */
  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final SwingButton swingButton;

  @NonNull
  public final MaterialAutoCompleteTextView autoCompleteText;

  @NonNull
  public final MaterialTextView textView;

  public OrderFormBinding(@NonNull ScrollView rootView, @NonNull TextInputLayout inputLayout,
      @NonNull CircularProgressIndicator progressIndicator,
      @NonNull SwingEditPriceView priceView, @NonNull LinearLayout layoutFirst,
      @NonNull LinearLayout layoutSecond, @NonNull PendingOrderPreview orderPreview,
      @NonNull MaterialRadioButton radioFirst, @NonNull MaterialRadioButton radioSecond,
      @NonNull RadioGroup radioGroup, @NonNull ScrollView scrollContent,
      @NonNull SwingButton swingButton, @NonNull MaterialAutoCompleteTextView autoCompleteText,
      @NonNull MaterialTextView textView) {
    this.rootView = rootView;
    this.inputLayout = inputLayout;
    this.progressIndicator = progressIndicator;
    this.priceView = priceView;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.orderPreview = orderPreview;
    this.radioFirst = radioFirst;
    this.radioSecond = radioSecond;
    this.radioGroup = radioGroup;
    this.scrollContent = scrollContent;
    this.swingButton = swingButton;
    this.autoCompleteText = autoCompleteText;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderFormBinding bind(@NonNull View rootView) {
    int id;
    // A missing view leaves this block with its id set
    missingId: {
      // id is overwritten before every lookup. For example, if form_order_preview is missing, the
      // five earlier lookups succeed, the break leaves id at form_order_preview, and the message
      // names that resource.
      id = ResourceIds.form_input_layout;
      TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = ResourceIds.form_progress;
      // A non-null view of another class under this id throws ClassCastException here instead of
      // the missing-view exception.
      CircularProgressIndicator progressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = ResourceIds.form_price_view;
      SwingEditPriceView priceView = (SwingEditPriceView) ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = ResourceIds.form_layout_first;
      LinearLayout layoutFirst = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutFirst == null) {
        break missingId;
      }

      id = ResourceIds.form_layout_second;
      LinearLayout layoutSecond = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSecond == null) {
        break missingId;
      }

      id = ResourceIds.form_order_preview;
      PendingOrderPreview orderPreview = (PendingOrderPreview) ViewBindings.findChildViewById(rootView, id);
      if (orderPreview == null) {
        break missingId;
      }

      id = ResourceIds.form_radio_first;
      MaterialRadioButton radioFirst = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioFirst == null) {
        break missingId;
      }

      id = ResourceIds.form_radio_second;
      MaterialRadioButton radioSecond = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioSecond == null) {
        break missingId;
      }

      id = ResourceIds.form_radio_group;
      RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // No null check is needed because rootView is a required argument. This step leaves id at
      // form_radio_group, which the next lookup overwrites before it could be reported.
      ScrollView scrollContent = (ScrollView) rootView;

      id = ResourceIds.form_swing_button;
      SwingButton swingButton = (SwingButton) ViewBindings.findChildViewById(rootView, id);
      if (swingButton == null) {
        break missingId;
      }

      id = ResourceIds.form_auto_complete_text;
      // The cast spans two lines but is checked like the others: a null result breaks out with id
      // at form_auto_complete_text.
      MaterialAutoCompleteTextView autoCompleteText =
          (MaterialAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteText == null) {
        break missingId;
      }

      id = ResourceIds.form_text;
      MaterialTextView textView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast to ScrollView a second time here, and both casts yield the same object.
      return new OrderFormBinding((ScrollView) rootView, inputLayout, progressIndicator,
          priceView, layoutFirst,  layoutSecond, orderPreview, radioFirst,
          radioSecond,  radioGroup, scrollContent,  swingButton, autoCompleteText,
          textView);
    }
    // Turns the failing numeric id into its full resource name, so the message points at the
    // layout entry that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static OrderFormBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent is given for layout parameters while attachToRoot stays false; the root is attached
    // below only on request.
    View root = inflater.inflate(IdIds.order_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Binds twelve views of a transfer form: text-input wrappers with their edit fields, plus an info
 * image and a transfer button. It uses one ID array rather than a lookup per field. bind resolves
 * the IDs in array order into a parallel View array, and the private constructor casts each slot
 * to its field's type by index. The two sides therefore share a fixed order: ids[i] in bind must
 * name the view the constructor expects at v[i].
 */
package com.lanrevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.lanrevex.R;

/**
 * Binding for fragment_internal_transfer: sender, receiver, amount, converted amount and PIN
 * fields, the info button and the transfer button.
 */
public final class FragmentInternalTransferBinding implements ViewBinding {
  /**
   * bind casts the root to ScrollView only after all twelve lookups succeed.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull public final LinearLayout layoutContainer;
  @NonNull public final ImageView buttonInfo;
  @NonNull public final TextInputLayout inputLayoutSender;
  @NonNull public final TextInputLayout inputLayoutReceiver;
  @NonNull public final AutoCompleteTextView editTextReceiver;
  @NonNull public final TextInputLayout inputLayoutAmount;
  @NonNull public final TextInputEditText editTextAmount;
  /**
   * A TextInputLayout like the inputLayout fields; it wraps editTextConversedAmount and fills slot
   * 7.
   */
  @NonNull public final TextInputLayout tlConversedAmount;
  @NonNull public final TextInputEditText editTextConversedAmount;
  @NonNull public final TextInputLayout inputLayoutPinCode;
  @NonNull public final TextInputEditText editTextPinCode;
  @NonNull public final MaterialButton buttonTransfer;

  /**
   * Each cast follows the slot index, so reordering ids in bind without changing these casts
   * throws ClassCastException, or binds the wrong view if the types happen to match. For example,
   * v[4] must be the receiver's AutoCompleteTextView because edit_text_receiver is the fifth ID.
   */
  private FragmentInternalTransferBinding(@NonNull ScrollView rootView, @NonNull View[] v) {
    this.rootView = rootView;
    this.layoutContainer = (LinearLayout) v[0];
    this.buttonInfo = (ImageView) v[1];
    this.inputLayoutSender = (TextInputLayout) v[2];
    this.inputLayoutReceiver = (TextInputLayout) v[3];
    this.editTextReceiver = (AutoCompleteTextView) v[4];
    this.inputLayoutAmount = (TextInputLayout) v[5];
    this.editTextAmount = (TextInputEditText) v[6];
    this.tlConversedAmount = (TextInputLayout) v[7];
    this.editTextConversedAmount = (TextInputEditText) v[8];
    this.inputLayoutPinCode = (TextInputLayout) v[9];
    this.editTextPinCode = (TextInputEditText) v[10];
    this.buttonTransfer = (MaterialButton) v[11];
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInternalTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_internal_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInternalTransferBinding bind(@NonNull View rootView) {
    int[] ids = {R.id.layout_container, R.id.button_info, R.id.input_layout_sender,
        R.id.input_layout_receiver, R.id.edit_text_receiver, R.id.input_layout_amount,
        R.id.edit_text_amount, R.id.tl_conversed_amount, R.id.edit_text_conversed_amount,
        R.id.input_layout_pin_code, R.id.edit_text_pin_code, R.id.button_transfer};
    // The array is sized from ids, so adding an ID also needs a matching assignment in the
    // constructor.
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      // Stops at the first absent view. For example, if edit_text_amount (slot 6) is missing, the
      // message names it and slots 7 to 11 are never looked up.
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(ids[i]));
      }
    }
    return new FragmentInternalTransferBinding((ScrollView) rootView, views);
  }
}

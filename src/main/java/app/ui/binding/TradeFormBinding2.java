/*
 * Wraps the trade entry form, whose NestedScrollView root holds symbol and side pickers, close and
 * submit buttons, price, volume and comment text fields, text input layouts, a stops row, and
 * expiry and slippage layouts. inflate creates the tree detached, attaches it to parent only when
 * asked, and passes the root to bind. bind looks up all thirteen children by id in a fixed order,
 * keeping the current id in one variable. At the first missing view it throws a
 * NullPointerException built from that id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.resources2.Id;
import app.resources2.Layout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TradeFormBinding2 implements ViewBinding {
  @NonNull
  public final NestedScrollView root;

  @NonNull
  public final MaterialAutoCompleteTextView symbolInput;

  @NonNull
  public final MaterialAutoCompleteTextView sideInput;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final TextInputEditText priceInput;

  @NonNull
  public final TextInputEditText volumeInput;

  @NonNull
  public final TextInputLayout priceLayout;

  @NonNull
  public final TextInputLayout volumeLayout;

  @NonNull
  public final LinearLayout stopsLayout;

  @NonNull
  public final TextInputLayout expiryLayout;

  @NonNull
  public final TextInputLayout slippageLayout;

  @NonNull
  public final TextInputLayout commentLayout;

  @NonNull
  public final TextInputEditText commentInput;

  /**
   * The constructor itself does no checks. bind passes it only references it has already verified
   * are non-null.
   */
  public TradeFormBinding2(@NonNull NestedScrollView rootView,
      @NonNull MaterialAutoCompleteTextView symbolInput,
      @NonNull MaterialAutoCompleteTextView sideInput, @NonNull AppCompatImageButton closeButton,
      @NonNull MaterialButton submitButton, @NonNull TextInputEditText priceInput,
      @NonNull TextInputEditText volumeInput, @NonNull TextInputLayout priceLayout,
      @NonNull TextInputLayout volumeLayout, @NonNull LinearLayout stopsLayout,
      @NonNull TextInputLayout expiryLayout, @NonNull TextInputLayout slippageLayout,
      @NonNull TextInputLayout commentLayout, @NonNull TextInputEditText commentInput) {
    this.root = rootView;
    this.symbolInput = symbolInput;
    this.sideInput = sideInput;
    this.closeButton = closeButton;
    this.submitButton = submitButton;
    this.priceInput = priceInput;
    this.volumeInput = volumeInput;
    this.priceLayout = priceLayout;
    this.volumeLayout = volumeLayout;
    this.stopsLayout = stopsLayout;
    this.expiryLayout = expiryLayout;
    this.slippageLayout = slippageLayout;
    this.commentLayout = commentLayout;
    this.commentInput = commentInput;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  @NonNull
  public static TradeFormBinding2 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while the inflater still returns the form root. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(Layout.tradeForm2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TradeFormBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every lookup sets id first, so the break reports the exact view. With thirteen checks in a
    // row, the earliest one in this order wins; for example, missing priceInput and commentInput
    // reports priceInput.
    missingId: {
      // The generic lookup casts at this assignment. A view of another widget type under this id
      // would therefore throw ClassCastException here rather than being reported as missing.
      id = Id.symbolInput;
      MaterialAutoCompleteTextView symbolInput = ViewBindings.findChildViewById(rootView, id);
      if (symbolInput == null) {
        break missingId;
      }

      id = Id.sideInput;
      MaterialAutoCompleteTextView sideInput = ViewBindings.findChildViewById(rootView, id);
      if (sideInput == null) {
        break missingId;
      }

      id = Id.closeButton;
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = Id.submitButton;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Text fields and text input layouts are looked up separately by their own ids, and neither
      // is derived from the other.
      id = Id.priceInput;
      TextInputEditText priceInput = ViewBindings.findChildViewById(rootView, id);
      if (priceInput == null) {
        break missingId;
      }

      id = Id.volumeInput;
      TextInputEditText volumeInput = ViewBindings.findChildViewById(rootView, id);
      if (volumeInput == null) {
        break missingId;
      }

      id = Id.priceLayout;
      TextInputLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = Id.volumeLayout;
      TextInputLayout volumeLayout = ViewBindings.findChildViewById(rootView, id);
      if (volumeLayout == null) {
        break missingId;
      }

      id = Id.stopsLayout;
      LinearLayout stopsLayout = ViewBindings.findChildViewById(rootView, id);
      if (stopsLayout == null) {
        break missingId;
      }

      id = Id.expiryLayout;
      TextInputLayout expiryLayout = ViewBindings.findChildViewById(rootView, id);
      if (expiryLayout == null) {
        break missingId;
      }

      id = Id.slippageLayout;
      TextInputLayout slippageLayout = ViewBindings.findChildViewById(rootView, id);
      if (slippageLayout == null) {
        break missingId;
      }

      id = Id.commentLayout;
      TextInputLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = Id.commentInput;
      TextInputEditText commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      // The root cast to NestedScrollView happens only after all thirteen lookups succeed.
      return new TradeFormBinding2((NestedScrollView) rootView, symbolInput, sideInput, closeButton,
          submitButton, priceInput, volumeInput, priceLayout, volumeLayout, stopsLayout,
          expiryLayout, slippageLayout, commentLayout, commentInput);
    }
    // Resolves the failing id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

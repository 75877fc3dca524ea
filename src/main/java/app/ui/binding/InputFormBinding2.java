/*
 * Binds the input_form2 layout, whose ConstraintLayout root holds a button, two cards, an inner
 * ConstraintLayout, a text input field, a text input layout, three linear layouts and a recycler
 * view. inflate builds the tree and then calls bind. bind looks up ten descendants in a fixed
 * order and reads the root itself once as constraintTwo. It then builds the holder with that root
 * in two fields. A missing view ends the search and throws a NullPointerException carrying that
 * view's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.IdIds;
import app.resources2.ResourceIds;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class InputFormBinding2 implements ViewBinding {
  /**
   * Holds the same object as constraintTwo, since bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final CardView cardOne;

  @NonNull
  public final ConstraintLayout constraintOne;

  /**
   * The root layout itself, not a child. findChildViewById looks only below the root, so bind
   * casts the root instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout constraintTwo;

  @NonNull
  public final CardView cardTwo;

  @NonNull
  public final TextInputEditText inputField;

  @NonNull
  public final LinearLayout layoutOne;

  @NonNull
  public final LinearLayout layoutTwo;

  @NonNull
  public final LinearLayout layoutThree;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextInputLayout inputLayout;

  public InputFormBinding2(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button,
      @NonNull CardView cardOne, @NonNull ConstraintLayout constraintOne,
      @NonNull ConstraintLayout constraintTwo, @NonNull CardView cardTwo,
      @NonNull TextInputEditText inputField, @NonNull LinearLayout layoutOne,
      @NonNull LinearLayout layoutTwo, @NonNull LinearLayout layoutThree,
      @NonNull RecyclerView recyclerView, @NonNull TextInputLayout inputLayout) {
    this.rootView = rootView;
    this.button = button;
    this.cardOne = cardOne;
    this.constraintOne = constraintOne;
    this.constraintTwo = constraintTwo;
    this.cardTwo = cardTwo;
    this.inputField = inputField;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.layoutThree = layoutThree;
    this.recyclerView = recyclerView;
    this.inputLayout = inputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputFormBinding2 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent gives the inflater layout params without attaching. Attachment happens through
    // addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(IdIds.input_form2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputFormBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ResourceIds.input_form_button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.input_form_card_one;
      CardView cardOne = ViewBindings.findChildViewById(rootView, id);
      if (cardOne == null) {
        break missingId;
      }

      id = ResourceIds.input_form_constraint_one;
      ConstraintLayout constraintOne = ViewBindings.findChildViewById(rootView, id);
      if (constraintOne == null) {
        break missingId;
      }

      // The cast comes after three lookups and before seven. A root that is not a ConstraintLayout
      // therefore throws ClassCastException once button, cardOne and constraintOne are found, even
      // if later views are missing.
      ConstraintLayout constraintTwo = (ConstraintLayout) rootView;

      id = ResourceIds.input_form_card_two;
      CardView cardTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardTwo == null) {
        break missingId;
      }

      id = ResourceIds.input_form_input_field;
      // A view with this id that is not a TextInputEditText fails the implicit cast here with
      // ClassCastException instead of reaching the null check.
      TextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = ResourceIds.input_form_layout_one;
      LinearLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = ResourceIds.input_form_layout_two;
      LinearLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      id = ResourceIds.input_form_layout_three;
      LinearLayout layoutThree = ViewBindings.findChildViewById(rootView, id);
      if (layoutThree == null) {
        break missingId;
      }

      id = ResourceIds.input_form_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.input_form_input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // constraintTwo is passed as the root, so the earlier ConstraintLayout cast serves both
      // fields and no second cast is needed.
      return new InputFormBinding2(constraintTwo, button, cardOne, constraintOne, constraintTwo,
          cardTwo, inputField, layoutOne, layoutTwo, layoutThree, recyclerView, inputLayout);
    }
    // Example: with button, cardOne and constraintOne found but cardTwo missing, id holds
    // input_form_card_two here, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

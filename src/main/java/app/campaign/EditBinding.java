/*
 * View binding for a text input row. inflate creates the edit layout without a parent, then looks
 * up the input field, its label and a hint text, and returns them with the LinearLayout root. A
 * missing view aborts with a NullPointerException naming the resource of the ID being searched.
 */
package app.campaign;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText input;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final AppCompatTextView hintText;

  public EditBinding(@NonNull LinearLayout rootView, @NonNull AppCompatEditText input,
      @NonNull AppCompatTextView labelText, @NonNull AppCompatTextView hintText) {
    this.rootView = rootView;
    this.input = input;
    this.labelText = labelText;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static EditBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the caller must attach getRoot to its own parent.
    View rootView = inflater.inflate(R.layout.edit, null, false);

    int id;
    missingId: {
      id = R.id.edit;
      AppCompatEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.text;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The root is cast only after the first two lookups succeed. So a missing edit or text view
      // is reported by its ID before a wrong root type could raise a ClassCastException.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.hint;
      AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      return new EditBinding(rootLayout, input, labelText, hintText);
    }
    // id still holds the last ID tried; for example, it is R.id.hint if only the hint view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

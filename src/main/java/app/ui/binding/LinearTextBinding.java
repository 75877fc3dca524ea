/*
 * Binds the linear_text layout by inflating it straight into a required parent and then binding
 * that parent. Because of this, the binding's root is the caller's container and not a newly
 * created view. bind finds a LinearLayout and a TextView below the given view in order and throws
 * a NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.IdIds;
import app.resources2.ResourceIds;

public final class LinearTextBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView textView;

  public LinearTextBinding(@NonNull View rootView, @NonNull LinearLayout layout,
      @NonNull TextView textView) {
    this.root = rootView;
    this.layout = layout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static LinearTextBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The annotation is not enforced at runtime, so a null parent is rejected here explicitly with
    // the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent itself, so no addView
    // follows and the return value is not needed.
    inflater.inflate(IdIds.linear_text, parent);
    // Binds parent, so getRoot on the result returns the container passed in.
    return bind(parent);
  }

  @NonNull
  public static LinearTextBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its id.
    int id;
    missingId: {
      id = ResourceIds.linear_text_layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ResourceIds.linear_text_text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View type is accepted as the root.
      return new LinearTextBinding(rootView, layout, textView);
    }
    // For example, if the layout is found but the text view is not, id holds linear_text_text when
    // the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps a LinearLayout root and its single MaterialTextView. Only bind is offered, so callers
 * inflate the layout themselves and pass the root in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.textview.MaterialTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.Id;

public final class TextLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialTextView contentText;

  public TextLayoutBinding(@NonNull LinearLayout rootView, @NonNull MaterialTextView contentText) {
    this.rootView = rootView;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = Id.content_text;
      MaterialTextView contentText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      // This line is reached only when content_text was found. The root cast then throws
      // ClassCastException if the root is not a LinearLayout.
      return new TextLayoutBinding((LinearLayout) rootView, contentText);
    }
    // With one lookup, id here is always Id.content_text, so the message always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

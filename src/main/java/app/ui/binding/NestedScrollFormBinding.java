/*
 * Binds a layout whose root is a NestedScrollView containing an action button, a content
 * LinearLayout, an overlay frame, a close button and a message text. inflate builds the tree from
 * IdIds.nestedScrollForm and hands it to bind. bind finds the five children in a fixed order and
 * returns an instance, or throws an exception naming the first id that was not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import app.resources2.IdIds;
import app.resources2.ResourceIds;
import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NestedScrollFormBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView root;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FrameLayout overlay;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView messageText;

  public NestedScrollFormBinding(@NonNull NestedScrollView root,
      @NonNull MaterialButton actionButton, @NonNull LinearLayout contentLayout,
      @NonNull FrameLayout overlay, @NonNull ImageButton closeButton,
      @NonNull TextView messageText) {
    this.root = root;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.overlay = overlay;
    this.closeButton = closeButton;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  @NonNull
  public static NestedScrollFormBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so whichever lookup fails leaves its own id here for
    // the error message.
    int id;
    missingId: {
      id = ResourceIds.actionButton;
      MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton != null) {
        id = ResourceIds.contentLayout;
        LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (contentLayout != null) {
          id = ResourceIds.overlay;
          FrameLayout overlay = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
          if (overlay != null) {
            id = ResourceIds.closeButton;
            ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (closeButton != null) {
              id = ResourceIds.messageText;
              TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
              if (messageText != null) {
                // The root is cast to NestedScrollView only after all five lookups succeed. A root
                // of a different type raises ClassCastException at this point.
                return new NestedScrollFormBinding((NestedScrollView) rootView, actionButton, contentLayout, overlay, closeButton, messageText);
              }
            }
          }
        }
      }
      // Reached only when a lookup returned null. For example, a missing close button leaves id
      // equal to ResourceIds.closeButton.
      break missingId;
    }
    // Converts the failing id into its resource name so the exception text identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static NestedScrollFormBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, but attaching is done separately so that
    // the returned view is the layout's own root and not the parent.
    View root = inflater.inflate(IdIds.nestedScrollForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

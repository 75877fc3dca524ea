/*
 * Binds a row rooted in a LinearLayout holding a shaped image, an inner container, a title and
 * subtitle, and a frame. Either inflate overload builds the tree from IdIds.shapedImageRow and
 * passes it to bind. bind finds the five children in order and returns an instance, or throws an
 * exception naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.resources2.IdIds;
import app.resources2.ResourceIds;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShapedImageRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final MaterialTextView subtitle;

  @NonNull
  public final FrameLayout frame;

  public ShapedImageRowBinding(@NonNull LinearLayout root, @NonNull ShapeableImageView image,
      @NonNull LinearLayout container, @NonNull MaterialTextView title,
      @NonNull MaterialTextView subtitle, @NonNull FrameLayout frame) {
    this.root = root;
    this.image = image;
    this.container = container;
    this.title = title;
    this.subtitle = subtitle;
    this.frame = frame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShapedImageRowBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a failed lookup it still holds that view's resource
    // id.
    int id;
    missingId: {
      id = ResourceIds.image;
      ShapeableImageView image = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (image != null) {
        id = ResourceIds.container;
        LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
          id = ResourceIds.title;
          MaterialTextView title = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
          if (title != null) {
            id = ResourceIds.subtitle;
            MaterialTextView subtitle = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitle != null) {
              id = ResourceIds.frame;
              FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
              if (frame != null) {
                // The root is cast to LinearLayout only after all five children are found.
                return new ShapedImageRowBinding((LinearLayout) rootView, image, container, title, subtitle, frame);
              }
            }
          }
        }
      }
      // Reached only when a lookup gave null. For example, a missing subtitle leaves id at
      // ResourceIds.subtitle for the message below.
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Passes a null parent and false, so the row is inflated without container layout params and is
   * not attached.
   */
  @NonNull
  public static ShapedImageRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShapedImageRowBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the row's own root. When attachToParent is
    // set, it is added to the parent separately.
    View root = inflater.inflate(IdIds.shapedImageRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

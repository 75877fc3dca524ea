/*
 * Binds the frame_image layout: a FrameLayout root, an image and a text view found below it. bind
 * casts the root first and then looks up the two children in order. A missing child ends in a
 * NullPointerException naming its id, so a returned binding has no null fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.IdIds;
import app.resources2.ResourceIds;

public final class FrameImageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  public FrameImageBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameLayout,
      @NonNull ImageView imageView, @NonNull TextView textView) {
    this.root = rootView;
    this.frameLayout = frameLayout;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FrameImageBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates detached, using parent only for layout params, and attaches afterwards when asked.
    // A true attachToParent requires a non-null parent.
    View root = inflater.inflate(IdIds.frame_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameImageBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its id.
    int id;
    missingId: {
      // frameLayout is the root itself, cast rather than looked up, so root and frameLayout refer
      // to the same object. A root of another type throws ClassCastException here, before any
      // lookup.
      FrameLayout frameLayout = (FrameLayout) rootView;

      // The image is looked up first, so if both children are missing the image's id is the one
      // reported.
      id = ResourceIds.frame_image_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.frame_image_text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new FrameImageBinding((FrameLayout) rootView, frameLayout, imageView, textView);
    }
    // getResourceName yields the full package:type/entry name of whichever id was being looked up
    // at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

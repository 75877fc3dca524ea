/*
 * Binds an item layout holding two images, a title, a subtitle and a divider. The root itself
 * doubles as the content layout, so the search covers only five ids. inflate creates the tree from
 * image_pair_item and defers to bind. bind casts the root first, then looks up each child and
 * returns early with the filled binding. Any null lookup routes to a shared NullPointerException
 * that names the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import app.resources2.IdIds;
import app.resources2.ResourceIds;

public final class ImagePairItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ShapeableImageView imageFirst;

  @NonNull
  public final ShapeableImageView imageSecond;

  @NonNull
  public final MaterialTextView titleView;

  @NonNull
  public final MaterialTextView subtitleView;

  @NonNull
  public final View divider;

  public ImagePairItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ShapeableImageView imageFirst,
      @NonNull ShapeableImageView imageSecond, @NonNull MaterialTextView titleView,
      @NonNull MaterialTextView subtitleView, @NonNull View divider) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePairItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(IdIds.image_pair_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePairItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error below.
    int id;
    missingId: {
      // No id lookup is made for contentLayout, so it can never cause the missing-view error. A
      // root that is not a ConstraintLayout fails here with ClassCastException before any child is
      // checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ResourceIds.item_image_first;
      ShapeableImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = ResourceIds.item_image_second;
      ShapeableImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = ResourceIds.item_title;
      MaterialTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.item_subtitle;
      MaterialTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // The divider is typed as plain View, so a view of any class carrying item_divider satisfies
      // the lookup.
      id = ResourceIds.item_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // contentLayout fills both the rootView and contentLayout slots, so the two fields hold the
      // same object. A change made through either one shows through the other.
      return new ImagePairItemBinding(contentLayout, contentLayout, imageFirst,
          imageSecond, titleView, subtitleView, divider);
    }
    // The id reaching this line is the one whose lookup returned null, because each step sets id
    // before it searches.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a placeholder layout rooted in a FrameLayout that wraps a ShimmerFrameLayout, an avatar,
 * two icons, a shaped image, a RelativeLayout and five text views. inflate builds the tree from
 * IdIds.shimmerPlaceholder and passes it to bind. bind looks up eleven children in a fixed order
 * and either returns an instance or throws an exception naming the first missing id. The root
 * object fills two fields, root and contentFrame.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import app.resources2.IdIds;
import app.resources2.ResourceIds;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShimmerPlaceholderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final ImageView placeholderIcon;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialTextView subtitleText;

  @NonNull
  public final MaterialTextView dateText;

  @NonNull
  public final MaterialTextView amountText;

  @NonNull
  public final MaterialTextView statusText;

  /**
   * Stores each argument as given. bind passes the same root object for both root and
   * contentFrame, so those two fields are then identical.
   */
  public ShimmerPlaceholderBinding(@NonNull FrameLayout root,
      @NonNull ShimmerFrameLayout shimmer, @NonNull ShapeableImageView avatar,
      @NonNull AppCompatImageView iconView, @NonNull ImageView placeholderIcon,
      @NonNull ShapeableImageView image, @NonNull FrameLayout contentFrame,
      @NonNull RelativeLayout infoLayout, @NonNull MaterialTextView titleText,
      @NonNull MaterialTextView subtitleText, @NonNull MaterialTextView dateText,
      @NonNull MaterialTextView amountText, @NonNull MaterialTextView statusText) {
    this.root = root;
    this.shimmer = shimmer;
    this.avatar = avatar;
    this.iconView = iconView;
    this.placeholderIcon = placeholderIcon;
    this.image = image;
    this.contentFrame = contentFrame;
    this.infoLayout = infoLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dateText = dateText;
    this.amountText = amountText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShimmerPlaceholderBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so a failed lookup leaves its own id here for the
    // error message.
    int id;
    missingId: {
      id = ResourceIds.shimmer;
      ShimmerFrameLayout shimmer = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (shimmer != null) {
        id = ResourceIds.avatar;
        ShapeableImageView avatar = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
        if (avatar != null) {
          id = ResourceIds.iconView;
          AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
          if (iconView != null) {
            id = ResourceIds.image;
            // The field placeholderIcon is found under ResourceIds.image, while the field named
            // image is found under ResourceIds.shapedImage. Field names and id names do not line
            // up here.
            ImageView placeholderIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (placeholderIcon != null) {
              id = ResourceIds.shapedImage;
              ShapeableImageView image = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
              if (image != null) {
                // contentFrame is not looked up but taken as the root cast to FrameLayout. id is
                // left unchanged, and a root of another type throws ClassCastException before the
                // last six lookups run.
                FrameLayout contentFrame = (FrameLayout) rootView;
                id = ResourceIds.infoLayout;
                RelativeLayout infoLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                if (infoLayout != null) {
                  id = ResourceIds.shimmerTitleText;
                  MaterialTextView titleText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                  if (titleText != null) {
                    id = ResourceIds.shimmerSubtitleText;
                    MaterialTextView subtitleText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                      id = ResourceIds.dateText;
                      MaterialTextView dateText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                      if (dateText != null) {
                        id = ResourceIds.shimmerAmountText;
                        MaterialTextView amountText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                        if (amountText != null) {
                          id = ResourceIds.statusText;
                          MaterialTextView statusText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                          if (statusText != null) {
                            // contentFrame is passed as both the root and the contentFrame
                            // arguments.
                            return new ShimmerPlaceholderBinding(contentFrame, shimmer, avatar, iconView, placeholderIcon, image, contentFrame, infoLayout, titleText, subtitleText, dateText, amountText, statusText);
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
      // Reached only when some lookup gave null. For example, a missing date text leaves id equal
      // to ResourceIds.dateText, which the message then names.
      break missingId;
    }
    // Converts the failing id into its resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ShimmerPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the placeholder's own root. Adding it to the parent
    // is a separate step, taken only when attachToParent is true.
    View root = inflater.inflate(IdIds.shimmerPlaceholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

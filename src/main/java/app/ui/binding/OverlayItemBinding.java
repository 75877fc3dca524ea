/*
 * Wraps an overlay row whose FrameLayout root holds a divider, two images and two texts. The
 * constructor stores each view once under its own name and again under a second alias name, so
 * both sets of fields stay usable. inflate builds the tree from overlay_item. bind searches five
 * ids in order, casts the root last, and turns the first null lookup into a NullPointerException
 * naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import app.resources2.IdIds;
import app.resources2.ResourceIds;

public final class OverlayItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View dividerRight;

  @NonNull
  public final ShapeableImageView imageFirst;

  @NonNull
  public final ShapeableImageView imageSecond;

  @NonNull
  public final TextView overlayText;

  @NonNull
  public final MaterialTextView subtitleView;

  /**
   * Holds the same object as rootView, because bind passes the cast root for both parameters.
   */
  @NonNull
  public final FrameLayout root;

  /** The same views under the names the payment-method row (BankPaymentViewHolder) reads. */
  @NonNull
  public final ShapeableImageView ivIcon;

  /**
   * Alias of imageSecond.
   */
  @NonNull
  public final ShapeableImageView icArrow;

  /**
   * Alias of dividerRight.
   */
  @NonNull
  public final View flLine;

  /**
   * Alias of subtitleView.
   */
  @NonNull
  public final MaterialTextView label;

  /**
   * Alias of overlayText.
   */
  @NonNull
  public final TextView namePayments;

  /**
   * Alias of root, and therefore the same object as rootView.
   */
  @NonNull
  public final FrameLayout paymentItem;

  public OverlayItemBinding(@NonNull FrameLayout rootView, @NonNull View dividerRight,
      @NonNull ShapeableImageView imageFirst, @NonNull ShapeableImageView imageSecond,
      @NonNull TextView overlayText, @NonNull MaterialTextView subtitleView,
      @NonNull FrameLayout root) {
    this.rootView = rootView;
    this.dividerRight = dividerRight;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.overlayText = overlayText;
    this.subtitleView = subtitleView;
    this.root = root;
    // The aliases are copied from the parameters, not looked up again, so each alias and its
    // counterpart always point to one view.
    this.ivIcon = imageFirst;
    this.icArrow = imageSecond;
    this.flLine = dividerRight;
    this.label = subtitleView;
    this.namePayments = overlayText;
    this.paymentItem = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(IdIds.overlay_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error below.
    int id;
    missingId: {
      id = ResourceIds.overlay_divider;
      View dividerRight = ViewBindings.findChildViewById(rootView, id);
      if (dividerRight == null) {
        break missingId;
      }

      id = ResourceIds.overlay_image_first;
      ShapeableImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = ResourceIds.overlay_image_second;
      ShapeableImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = ResourceIds.overlay_text;
      TextView overlayText = ViewBindings.findChildViewById(rootView, id);
      if (overlayText == null) {
        break missingId;
      }

      id = ResourceIds.overlay_subtitle;
      MaterialTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // The root is cast only after every child exists, so a mismatched root type surfaces as
      // ClassCastException at this point.
      FrameLayout root = (FrameLayout) rootView;

      // Passing root twice makes rootView, root and paymentItem one object.
      return new OverlayItemBinding(root, dividerRight, imageFirst, imageSecond,
          overlayText, subtitleView, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds an already inflated list-item layout whose root is a ConstraintLayout. It holds typed
 * references to 22 children found by id, plus footerLayout, which is the root itself. The class
 * offers only bind, so the caller inflates the layout and passes its root in. bind searches for
 * each view in a fixed order and remembers the id being searched. On the first missing view it
 * throws with that resource's name; otherwise it casts the root and builds an immutable binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.imageview.ShapeableImageView;

import app.resources2.ResourceIds;

public final class LoadingItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout leftLayout;

  @NonNull
  public final ConstraintLayout rightLayout;

  @NonNull
  public final ConstraintLayout badgeLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ShapeableImageView thumbImage;

  @NonNull
  public final ShapeableImageView coverImage;

  @NonNull
  public final TextView durationText;

  /**
   * This field holds the root view, not a separate child. bind casts rootView itself into it, so
   * footerLayout, rootView and getRoot all refer to the same object.
   */
  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final LinearLayout actionRow;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final LinearLayout tagRow;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final TextView countText;

  @NonNull
  public final LinearLayout extraRow;

  /**
   * Arguments are assigned to fields by position. Several neighbouring parameters share a type,
   * such as the four ConstraintLayout and many TextView parameters, so a reordered call in bind
   * would still compile but would bind the wrong views.
   */
  public LoadingItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatarImage,
      @NonNull TextView titleText, @NonNull ConstraintLayout contentLayout,
      @NonNull ConstraintLayout leftLayout, @NonNull ConstraintLayout rightLayout,
      @NonNull ConstraintLayout badgeLayout, @NonNull TextView subtitleText,
      @NonNull ShapeableImageView thumbImage, @NonNull ShapeableImageView coverImage,
      @NonNull TextView durationText, @NonNull ConstraintLayout footerLayout,
      @NonNull LinearLayout actionRow, @NonNull TextView primaryText,
      @NonNull TextView secondaryText, @NonNull ProgressBar loadingBar,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull TextView priceText,
      @NonNull TextView ratingText, @NonNull LinearLayout tagRow, @NonNull TextView tagText,
      @NonNull ImageView badgeIcon, @NonNull TextView countText, @NonNull LinearLayout extraRow) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.badgeLayout = badgeLayout;
    this.subtitleText = subtitleText;
    this.thumbImage = thumbImage;
    this.coverImage = coverImage;
    this.durationText = durationText;
    this.footerLayout = footerLayout;
    this.actionRow = actionRow;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.loadingBar = loadingBar;
    this.shimmerLayout = shimmerLayout;
    this.priceText = priceText;
    this.ratingText = ratingText;
    this.tagRow = tagRow;
    this.tagText = tagText;
    this.badgeIcon = badgeIcon;
    this.countText = countText;
    this.extraRow = extraRow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the item's ConstraintLayout root. findChildViewById searches beneath it, and
   * both footerLayout and the returned binding cast it.
   */
  @NonNull
  public static LoadingItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in field order, and id is updated before each search. For example, if both
    // badgeLayout and tagText were absent, the search stops at badgeLayout and only that name is
    // reported.
    missingId: {
      id = ResourceIds.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ResourceIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.leftLayout;
      ConstraintLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = ResourceIds.rightLayout;
      ConstraintLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = ResourceIds.badgeLayout;
      ConstraintLayout badgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout == null) {
        break missingId;
      }

      id = ResourceIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.thumbImage;
      ShapeableImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = ResourceIds.coverImage;
      ShapeableImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = ResourceIds.durationText;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      // This value is taken from rootView rather than found by id, so no id is stored and no break
      // can happen here. If the root is not a ConstraintLayout, this cast throws
      // ClassCastException, but only after the ten earlier lookups have already succeeded.
      ConstraintLayout footerLayout = (ConstraintLayout) rootView;

      id = ResourceIds.actionRow;
      LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = ResourceIds.primaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = ResourceIds.secondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = ResourceIds.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = ResourceIds.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = ResourceIds.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ResourceIds.ratingText;
      TextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = ResourceIds.tagRow;
      LinearLayout tagRow = ViewBindings.findChildViewById(rootView, id);
      if (tagRow == null) {
        break missingId;
      }

      id = ResourceIds.tagText;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = ResourceIds.badgeIcon;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = ResourceIds.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = ResourceIds.extraRow;
      LinearLayout extraRow = ViewBindings.findChildViewById(rootView, id);
      if (extraRow == null) {
        break missingId;
      }

      // This line is reached only when all 22 lookups succeed. Both the first argument and
      // footerLayout are the same root view, cast to ConstraintLayout twice.
      return new LoadingItemBinding((ConstraintLayout) rootView, avatarImage, titleText,
          contentLayout, leftLayout, rightLayout, badgeLayout, subtitleText, thumbImage, coverImage,
          durationText, footerLayout, actionRow, primaryText, secondaryText, loadingBar,
          shimmerLayout, priceText, ratingText, tagRow, tagText, badgeIcon, countText, extraRow);
    }
    // getResourceName converts the id left over from the block into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}

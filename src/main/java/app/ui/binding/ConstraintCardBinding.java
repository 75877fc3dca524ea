/*
 * Binds the constraint_card layout by inflating IdIds.constraint_card and then looking up twelve
 * required views below its ConstraintLayout root. The lookups run in a fixed order, and the first
 * absent view ends binding with a NullPointerException that names its id. As a result, every field
 * is non-null once construction succeeds. Only the three-argument inflate exists here, so
 * inflating without a container means passing null and false. Several fields are stored under
 * names that differ from their constructor parameters, and bind relies only on argument position.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.IdIds;
import app.resources2.ResourceIds;

/**
 * Binds the constraint_card layout. bodyLayout (lStatus) is the status strip around the footer,
 * which the account card hides for an active account.
 */
public final class ConstraintCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivContest;

  @NonNull
  public final ImageView thirdImageView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ConstraintLayout lStatus;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView tvRound;

  @NonNull
  public final TextView footerView;

  /**
   * Arguments are positional. secondImageView is stored as ivContest, bodyLayout as lStatus and
   * detailView as tvRound. The layout has three ImageViews, three inner ConstraintLayouts and four
   * TextViews, so reordering bind's call and this list would compile but silently swap views of
   * the same type.
   */
  public ConstraintCardBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView imageView,
      @NonNull ImageView secondImageView, @NonNull ImageView thirdImageView,
      @NonNull ConstraintLayout headerLayout, @NonNull FrameLayout frameLayout,
      @NonNull ConstraintLayout bodyLayout, @NonNull TextView titleView,
      @NonNull TextView subtitleView, @NonNull TextView detailView, @NonNull TextView footerView) {
    this.root = rootView;
    this.barrier = barrier;
    this.contentLayout = contentLayout;
    this.imageView = imageView;
    this.ivContest = secondImageView;
    this.thirdImageView = thirdImageView;
    this.headerLayout = headerLayout;
    this.frameLayout = frameLayout;
    this.lStatus = bodyLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.tvRound = detailView;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ConstraintCardBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates detached and passes parent only for layout params. Attaching happens below, so bind
    // always gets the inflated root itself.
    View root = inflater.inflate(IdIds.constraint_card, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintCardBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its id.
    int id;
    // The block can only end by returning or by breaking. Every break lands on the throw that
    // follows it.
    missingId: {
      // The lookups follow the constructor's argument order. When several views are missing, only
      // the first in this order is reported.
      id = ResourceIds.constraint_card_barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // The returned type comes from the local's declared type. If the view found under this id is
      // some other class, the assignment throws ClassCastException instead of taking the
      // missing-id path.
      id = ResourceIds.constraint_card_content;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.constraint_card_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.constraint_card_second_image;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = ResourceIds.constraint_card_third_image;
      ImageView thirdImageView = ViewBindings.findChildViewById(rootView, id);
      if (thirdImageView == null) {
        break missingId;
      }

      id = ResourceIds.constraint_card_header;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.constraint_card_frame;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // This view uses the l_status id rather than a constraint_card_ one, and it ends up in the
      // lStatus field.
      id = ResourceIds.l_status;
      ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = ResourceIds.constraint_card_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.constraint_card_subtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ResourceIds.constraint_card_detail;
      TextView detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      id = ResourceIds.constraint_card_footer;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // If the layout's root element changes type, this throws ClassCastException.
      return new ConstraintCardBinding((ConstraintLayout) rootView, barrier, contentLayout,
          imageView, secondImageView, thirdImageView, headerLayout, frameLayout, bodyLayout,
          titleView, subtitleView, detailView, footerView);
    }
    // For example, if the barrier, content, images and header are found but the frame is not, id
    // holds constraint_card_frame. The message then gives its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // If id is not a known resource, getResourceName throws Resources.NotFoundException before
    // this message is built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Collects twelve views of the motion_detail layout, rooted at a MotionLayout, into one holder.
 * Screen code can then reach the card, containers, two lists and four text views directly. inflate
 * creates the layout and delegates to bind. bind walks the children in a fixed order, casts the
 * root partway through, and either returns the holder or throws NullPointerException naming the
 * first id it could not find. Several fields are named differently from the constructor parameters
 * that fill them, so match them with care when editing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.Id;
import resources.Layout;

public final class MotionDetailBinding implements ViewBinding {
  @NonNull
  public final MotionLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final LinearLayout linear;

  /**
   * This is the root itself, not a nested MotionLayout: bind passes the cast root here, so motion
   * and rootView are the same object.
   */
  @NonNull
  public final MotionLayout motion;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final RecyclerView secondaryList;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  /**
   * Parameter names do not match field names. constraintLayout fills constraint, linearLayout
   * fills linear and motionLayout fills motion. firstRecyclerView fills list and
   * secondRecyclerView fills secondaryList. secondTextView through fourthTextView fill secondText
   * through fourthText. Arguments are positional, so reordering parameters of the same type would
   * swap views with no compile error.
   */
  public MotionDetailBinding(@NonNull MotionLayout rootView, @NonNull CardView cardView,
      @NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout linearLayout,
      @NonNull MotionLayout motionLayout, @NonNull NestedScrollView nestedScrollView,
      @NonNull RecyclerView firstRecyclerView, @NonNull RecyclerView secondRecyclerView,
      @NonNull TextView firstTextView, @NonNull TextView secondTextView,
      @NonNull TextView thirdTextView, @NonNull TextView fourthTextView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.constraint = constraintLayout;
    this.linear = linearLayout;
    this.motion = motionLayout;
    this.nestedScrollView = nestedScrollView;
    this.list = firstRecyclerView;
    this.secondaryList = secondRecyclerView;
    this.firstTextView = firstTextView;
    this.secondText = secondTextView;
    this.thirdText = thirdTextView;
    this.fourthText = fourthTextView;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MotionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does so when asked, so bind always gets the
    // inflated MotionLayout. attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(Layout.motion_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MotionDetailBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = Id.card_view;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = Id.constraint_layout;
      ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = Id.linear_layout;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // The root cast comes after the first three lookups. A missing card, constraint or linear
      // view is reported before a wrong root type is detected. Any later missing view is reached
      // only if the root is a MotionLayout.
      MotionLayout motionLayout = (MotionLayout) rootView;

      id = Id.nested_scroll_view;
      NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = Id.first_recycler_view;
      RecyclerView firstRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (firstRecyclerView == null) {
        break missingId;
      }

      id = Id.second_recycler_view;
      RecyclerView secondRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (secondRecyclerView == null) {
        break missingId;
      }

      id = Id.first_text_view;
      TextView firstTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = Id.second_text_view;
      TextView secondTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = Id.third_text_view;
      TextView thirdTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = Id.fourth_text_view;
      TextView fourthTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      // The cast root is passed again as motionLayout. The two RecyclerViews land in list and
      // secondaryList in that order.
      return new MotionDetailBinding((MotionLayout) rootView, cardView, constraintLayout,
          linearLayout, motionLayout, nestedScrollView, firstRecyclerView, secondRecyclerView,
          firstTextView, secondTextView, thirdTextView, fourthTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

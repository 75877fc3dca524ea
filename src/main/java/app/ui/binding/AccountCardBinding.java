/*
 * Holds typed references to the views of one inflated account-card layout so callers can reach
 * them without repeated lookups. Either inflate overload builds the view tree and hands its root
 * to bind, which looks up twelve required children by id in a fixed order, hands the included
 * subtree to IncludedViewBinding.bind, and only then constructs the instance. A binding therefore
 * exists only when every lookup succeeded. All fields are final and set once, and getRoot returns
 * the same root object that was passed to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.IdIds;
import app.resources2.ResourceIds;

public final class AccountCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ShapeableImageView image;

  /**
   * Typed as a nested binding rather than a plain view, so the included subtree's children are
   * reached through includedView's own fields.
   */
  @NonNull
  public final IncludedViewBinding includedView;

  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final LinearLayout primaryLayout;

  @NonNull
  public final FrameLayout rightFrame;

  /**
   * Refers to the same LinearLayout object as rootView, because bind passes the cast root for both
   * constructor arguments.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final HorizontalScrollView scroller;

  @NonNull
  public final LinearLayout secondaryLayout;

  @NonNull
  public final MaterialTextView subtitle1;

  @NonNull
  public final MaterialTextView subtitle2;

  /**
   * Arguments are positional and their order differs from the field declaration order, so a call
   * must follow this parameter list, not the field list.
   */
  public AccountCardBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout container,
      @NonNull LinearLayout header, @NonNull CardView card, @NonNull FrameLayout leftFrame,
      @NonNull FrameLayout rightFrame, @NonNull ShapeableImageView image,
      @NonNull LinearLayout primaryLayout, @NonNull LinearLayout secondaryLayout,
      @NonNull LinearLayout rootLayout, @NonNull HorizontalScrollView scroller,
      @NonNull MaterialTextView subtitle1, @NonNull MaterialTextView subtitle2,
      @NonNull IncludedViewBinding includedView) {
    this.rootView = rootView;
    this.container = container;
    this.header = header;
    this.card = card;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    this.image = image;
    this.primaryLayout = primaryLayout;
    this.secondaryLayout = secondaryLayout;
    this.rootLayout = rootLayout;
    this.scroller = scroller;
    this.subtitle1 = subtitle1;
    this.subtitle2 = subtitle2;
    this.includedView = includedView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountCardBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the inflated root gets no layout params from a parent and is
    // not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false, so LayoutInflater returns the inflated root itself rather than
    // the parent, which is what bind needs; a given parent only supplies layout params, and
    // attaching happens in the next step.
    View root = inflater.inflate(IdIds.X3, parent, false);
    // A true flag requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountCardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so breaking out of this labeled block leaves id naming the
    // first missing view; lookups after that point are never run.
    missingId: {
      id = ResourceIds.C4;
      // findChildViewById is generic, so its result is cast to the local's type; a view of another
      // class under this id throws ClassCastException instead of breaking out.
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.i5;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ResourceIds.x5;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ResourceIds.I8;
      FrameLayout leftFrame = ViewBindings.findChildViewById(rootView, id);
      if (leftFrame == null) {
        break missingId;
      }

      id = ResourceIds.v9;
      FrameLayout rightFrame = ViewBindings.findChildViewById(rootView, id);
      if (rightFrame == null) {
        break missingId;
      }

      id = ResourceIds.zb;
      ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds.je;
      LinearLayout primaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (primaryLayout == null) {
        break missingId;
      }

      id = ResourceIds.ke;
      LinearLayout secondaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLayout == null) {
        break missingId;
      }

      // The root layout is bound a second time under its own id.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = ResourceIds.tj;
      HorizontalScrollView scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      id = ResourceIds.fl;
      MaterialTextView subtitle1 = ViewBindings.findChildViewById(rootView, id);
      if (subtitle1 == null) {
        break missingId;
      }

      id = ResourceIds.hl;
      MaterialTextView subtitle2 = ViewBindings.findChildViewById(rootView, id);
      if (subtitle2 == null) {
        break missingId;
      }

      id = ResourceIds.Dv;
      View includedView = ViewBindings.findChildViewById(rootView, id);
      if (includedView == null) {
        break missingId;
      }
      // Reached only once the included view was found, so the nested bind always receives a
      // non-null root.
      IncludedViewBinding binding_includedView = IncludedViewBinding.bind(includedView);

      return new AccountCardBinding(rootLayout, container, header, card, leftFrame, rightFrame,
          image, primaryLayout, secondaryLayout, rootLayout, scroller, subtitle1, subtitle2,
          binding_includedView);
    }
    // Turns the stored numeric id into its resource name for the message; for example, if the card
    // lookup returns null, id still holds the value read from ResourceIds.x5, and that resource's
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

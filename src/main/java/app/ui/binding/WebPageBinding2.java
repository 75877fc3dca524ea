/*
 * Binds an inflated detail screen whose LinearLayout root holds a ConstraintLayout container, a
 * MaterialCardView, a CollapsingLayout, four ImageViews, four LinearLayout rows, ten TextViews and
 * a WebView. inflate builds the tree and passes its root to bind. bind resolves these twenty-two
 * children by id, one at a time in a fixed order, and builds the binding only if every one
 * resolves. A missing view stops the search at once and raises a NullPointerException with that
 * view's resource name. A view of an unexpected class under one of these ids raises
 * ClassCastException instead.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.lanrevex.customs.CollapsingLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.IdIds;
import app.resources2.ResourceIds;

public final class WebPageBinding2 implements ViewBinding {
  /**
   * Not one of the twenty-two lookups; it comes from casting the view passed to bind.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as the app's own CollapsingLayout, so the view found under this id must be that class or
   * a subclass.
   */
  @NonNull
  public final CollapsingLayout collapseToolbar;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView change;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView firstCaption;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final LinearLayout fourthRow;

  @NonNull
  public final TextView high;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView low;

  @NonNull
  public final TextView open;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView secondCaption;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final LinearLayout thirdRow;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView volume;

  /**
   * Looked up last in bind, so a missing WebView is reported only after the other twenty-one views
   * are found.
   */
  @NonNull
  public final WebView webView;

  /**
   * Twenty-three positional arguments with many of the same type, so a reordered call still
   * compiles but binds views to the wrong fields; this order matches the lookup order in bind, not
   * the field declaration order.
   */
  public WebPageBinding2(@NonNull LinearLayout rootView, @NonNull ConstraintLayout container,
      @NonNull MaterialCardView card, @NonNull ImageView icon, @NonNull ImageView firstIcon,
      @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon, @NonNull LinearLayout firstRow,
      @NonNull LinearLayout secondRow, @NonNull LinearLayout thirdRow,
      @NonNull LinearLayout fourthRow, @NonNull CollapsingLayout collapseToolbar,
      @NonNull TextView title, @NonNull TextView subtitle, @NonNull TextView price,
      @NonNull TextView change, @NonNull TextView high, @NonNull TextView low,
      @NonNull TextView volume, @NonNull TextView open, @NonNull TextView firstCaption,
      @NonNull TextView secondCaption, @NonNull WebView webView) {
    this.rootView = rootView;
    this.container = container;
    this.card = card;
    this.icon = icon;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.fourthRow = fourthRow;
    this.collapseToolbar = collapseToolbar;
    this.title = title;
    this.subtitle = subtitle;
    this.price = price;
    this.change = change;
    this.high = high;
    this.low = low;
    this.volume = volume;
    this.open = open;
    this.firstCaption = firstCaption;
    this.secondCaption = secondCaption;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebPageBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false makes LayoutInflater return the inflated root rather than the parent, so bind receives
    // the LinearLayout it casts; attaching is left to addView below.
    View root = inflater.inflate(IdIds.Z0, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebPageBinding2 bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id before searching, so a break leaves id on the view that failed; for
    // example, if the icons and rows resolve but the lookup under ResourceIds.Si returns null,
    // nothing after it is searched and the message carries that id's resource name.
    missingId: {
      id = ResourceIds.O4;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.A5;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ResourceIds.Db;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.Lb;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = ResourceIds.Mb;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = ResourceIds.Nb;
      ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = ResourceIds.jd;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = ResourceIds.Ld;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = ResourceIds.te;
      LinearLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = ResourceIds.af;
      LinearLayout fourthRow = ViewBindings.findChildViewById(rootView, id);
      if (fourthRow == null) {
        break missingId;
      }

      id = ResourceIds.Si;
      CollapsingLayout collapseToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapseToolbar == null) {
        break missingId;
      }

      id = ResourceIds.An;
      // The ten TextView lookups start here; because findChildViewById is generic, a view that is
      // not a TextView under one of these ids fails with ClassCastException rather than through
      // the break.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.Bn;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ResourceIds.Jo;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = ResourceIds.Ko;
      TextView change = ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      id = ResourceIds.Zo;
      TextView high = ViewBindings.findChildViewById(rootView, id);
      if (high == null) {
        break missingId;
      }

      id = ResourceIds.Br;
      TextView low = ViewBindings.findChildViewById(rootView, id);
      if (low == null) {
        break missingId;
      }

      id = ResourceIds.Cr;
      TextView volume = ViewBindings.findChildViewById(rootView, id);
      if (volume == null) {
        break missingId;
      }

      id = ResourceIds.Rr;
      TextView open = ViewBindings.findChildViewById(rootView, id);
      if (open == null) {
        break missingId;
      }

      id = ResourceIds.bt;
      TextView firstCaption = ViewBindings.findChildViewById(rootView, id);
      if (firstCaption == null) {
        break missingId;
      }

      id = ResourceIds.ct;
      TextView secondCaption = ViewBindings.findChildViewById(rootView, id);
      if (secondCaption == null) {
        break missingId;
      }

      id = ResourceIds.Vv;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root cast happens only after all lookups succeed, so a root that is not a LinearLayout
      // fails here with ClassCastException.
      return new WebPageBinding2((LinearLayout) rootView, container, card, icon, firstIcon,
          secondIcon, thirdIcon, firstRow, secondRow, thirdRow, fourthRow, collapseToolbar, title,
          subtitle, price, change, high, low, volume, open, firstCaption, secondCaption, webView);
    }
    // getResourceName turns the stored numeric id into its resource name, so the exception message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

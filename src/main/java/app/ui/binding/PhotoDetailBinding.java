/*
 * Gives typed access to the photo detail screen's views under a FrameLayout root. inflate builds
 * the layout from IdIds.photoDetail and passes the root to bind. bind looks up thirteen ids in a
 * fixed order and casts each view. For the included row, it passes the found view to
 * ButtonRowBinding.bind, so the nested layout is exposed as its own binding object. If any lookup
 * returns null, bind stops and throws naming that id; otherwise the constructor stores every
 * reference once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import app.resources2.IdIds;
import app.resources2.ResourceIds;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class PhotoDetailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Holds a nested binding rather than a View, so the row's children are reached through
   * includedRow's own fields; the row's root view is not kept as a separate field here.
   */
  @NonNull
  public final ButtonRowBinding includedRow;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final MaterialTextView footerText;

  @NonNull
  public final WebView webView;

  public PhotoDetailBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton closeButton,
      @NonNull ConstraintLayout constraintContainer, @NonNull LinearLayout linearContainer,
      @NonNull MaterialButton firstButton, @NonNull MaterialButton secondButton,
      @NonNull PhotoView photoView, @NonNull NestedScrollView scrollView,
      @NonNull ButtonRowBinding includedRow, @NonNull MaterialTextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView bodyText, @NonNull MaterialTextView footerText,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.constraintContainer = constraintContainer;
    this.linearContainer = linearContainer;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.photoView = photoView;
    this.scrollView = scrollView;
    this.includedRow = includedRow;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.bodyText = bodyText;
    this.footerText = footerText;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoDetailBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching, so bind receives the FrameLayout root and not parent; attaching
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(IdIds.photoDetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Lookup order decides which id the error reports: if closeButton and webView are both absent,
    // the message names photoCloseButton, the first one checked.
    missingId: {
      id = ResourceIds.photoCloseButton;
      MaterialButton closeButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ResourceIds.photoConstraintContainer;
      ConstraintLayout constraintContainer =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      id = ResourceIds.photoLinearContainer;
      LinearLayout linearContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = ResourceIds.photoFirstButton;
      MaterialButton firstButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ResourceIds.photoSecondButton;
      MaterialButton secondButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ResourceIds.photoView;
      PhotoView photoView = (PhotoView) ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // Uses the unprefixed ResourceIds.scrollView, the same constant TradeFormBinding looks up,
      // so both layouts must place a NestedScrollView under that shared id for bind to succeed.
      id = ResourceIds.scrollView;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.photoIncludedRow;
      // Kept as a plain View with no cast, since the included row is handed whole to
      // ButtonRowBinding.bind below.
      View includedRow = ViewBindings.findChildViewById(rootView, id);
      if (includedRow == null) {
        break missingId;
      }
      // The nested bind runs before titleText and the later views are checked, so it is done even
      // when a later lookup then fails; anything it throws propagates out of this method
      // unchanged.
      ButtonRowBinding binding_includedRow = ButtonRowBinding.bind(includedRow);

      id = ResourceIds.photoTitleText;
      MaterialTextView titleText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.photoSubtitleText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.photoBodyText;
      TextView bodyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = ResourceIds.photoFooterText;
      MaterialTextView footerText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ResourceIds.photoWebView;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout, and the constructor receives the nested binding
      // object rather than the raw included view.
      return new PhotoDetailBinding((FrameLayout) rootView, closeButton, constraintContainer,
          linearContainer, firstButton, secondButton, photoView, scrollView, binding_includedRow,
          titleText, subtitleText, bodyText, footerText, webView);
    }
    // Reached only through a break, with id holding the first absent view's id; getResourceName
    // turns that id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

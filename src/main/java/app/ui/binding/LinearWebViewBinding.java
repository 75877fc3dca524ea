/*
 * Holds a FrameLayout root, a LinearLayout container and a WebView for the linear_web_view layout.
 * Both inflate overloads end in bind. bind looks up the container and then the WebView, and throws
 * naming whichever is absent first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.Id;
import resources.Layout;

public final class LinearWebViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final WebView contentWebView;

  public LinearWebViewBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout linearContainer,
      @NonNull WebView contentWebView) {
    this.rootView = rootView;
    this.linearContainer = linearContainer;
    this.contentWebView = contentWebView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinearWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView below does so, so bind always receives the new root.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(Layout.linear_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearWebViewBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = Id.linear_container;
      LinearLayout linearContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = Id.content_web_view;
      WebView contentWebView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (contentWebView == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after both children are found, so a wrong root type shows
      // up as ClassCastException here.
      return new LinearWebViewBinding((FrameLayout) rootView, linearContainer, contentWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

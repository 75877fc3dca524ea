/*
 * Binds the web_page layout's LinearLayout root to two LinearLayouts, a WebView and an included
 * view wrapped by ImageButtonTextBinding. inflate creates the root, attaches it to parent on
 * request, and calls bind. bind looks up web_container, top_bar, bottom_layout and web_view in
 * that order. The include's root is handed to ImageButtonTextBinding.bind, and a null lookup ends
 * the search with a NullPointerException naming that ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.Id;
import resources.Layout;

public final class WebPageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout top;

  @NonNull
  public final ImageButtonTextBinding toolbarInclude;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final WebView webView;

  public WebPageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout webContainer,
      @NonNull ImageButtonTextBinding topBar, @NonNull LinearLayout bottomLayout,
      @NonNull WebView webView) {
    this.rootView = rootView;
    // The field top holds the view found under web_container, and bottom holds the one found under
    // bottom_layout.
    this.top = webContainer;
    this.toolbarInclude = topBar;
    this.bottom = bottomLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebPageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false ensures bind receives the new root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(Layout.web_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebPageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    missingId: {
      id = Id.web_container;
      LinearLayout webContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      id = Id.top_bar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // The include is bound as soon as its root is found, before bottom_layout and web_view are
      // checked, so this call runs even if a later lookup fails.
      ImageButtonTextBinding binding_topBar = ImageButtonTextBinding.bind(topBar);

      id = Id.bottom_layout;
      LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = Id.web_view;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new WebPageBinding((LinearLayout) rootView, webContainer, binding_topBar,
          bottomLayout, webView);
    }
    // id names the first lookup that returned null, for example top_bar when the container exists
    // but the include does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

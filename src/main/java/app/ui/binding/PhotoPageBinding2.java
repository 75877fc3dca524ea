/*
 * Typed view references for the photo page: a zoomable PhotoView, a WebView, two texts, a button
 * and a scroll view, all inside a FrameLayout root, plus a nested binding for the included header.
 * inflate creates Layout.photo_page and calls bind. bind looks up every child in order, binds the
 * header include through SimpleFrameBinding.bind, and throws an exception naming the first id it
 * cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import resources.Id;
import resources.Layout;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PhotoPageBinding2 implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final PhotoView photo;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * A nested binding created during bind from the included header's root view, not a view itself.
   */
  @NonNull
  public final SimpleFrameBinding header;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialTextView subtitleText;

  @NonNull
  public final WebView webView;

  /**
   * titleText and subtitleText share a type and sit next to each other, so swapping them in bind's
   * argument list compiles but puts each text in the other's view.
   */
  public PhotoPageBinding2(@NonNull FrameLayout rootLayout,
                           @NonNull MaterialButton actionButton,
                           @NonNull ConstraintLayout container, @NonNull PhotoView photo,
                           @NonNull NestedScrollView scrollView, @NonNull SimpleFrameBinding header,
                           @NonNull MaterialTextView titleText, @NonNull MaterialTextView subtitleText,
                           @NonNull WebView webView) {
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
    this.container = container;
    this.photo = photo;
    this.scrollView = scrollView;
    this.header = header;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates without attaching so the page's own FrameLayout root is returned; it is added to
   * parent only when attachToParent is true, and a null parent then throws NullPointerException.
   */
  @NonNull
  public static PhotoPageBinding2 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layout.photo_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoPageBinding2 bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks here with id still naming it. For example, if the button,
    // container and photo are found but the scroll view is missing, the message reports
    // photo_page_scroll_view.
    missingId: {
      id = Id.photo_page_action_button;
      MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = Id.photo_page_container;
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = Id.photo_page_photo;
      PhotoView photo = (PhotoView) ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = Id.photo_page_scroll_view;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = Id.photo_page_header;
      // Fetched as a plain View because only its binding is kept; a null here breaks out before
      // SimpleFrameBinding.bind is ever called.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Exceptions from the nested bind, such as a view missing inside the header, propagate
      // unchanged and are not reported under this layout's ids.
      SimpleFrameBinding binding_header = SimpleFrameBinding.bind(header);

      id = Id.photo_page_title_text;
      MaterialTextView titleText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = Id.photo_page_subtitle_text;
      MaterialTextView subtitleText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = Id.photo_page_web_view;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, so a wrong root type surfaces only after every
      // child lookup has succeeded.
      return new PhotoPageBinding2((FrameLayout) rootView, actionButton, container, photo,
          scrollView, binding_header, titleText, subtitleText, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View binding for a scrolling panel with an icon, a message, a footer and a close icon. inflate
 * builds the scroll layout without a parent and checks each required child by ID in a fixed order.
 * It keeps the container, icon, scroll view, footer layout, close icon and message text with the
 * FrameLayout root. The first missing view stops the lookups and leads to one NullPointerException
 * naming that ID.
 */
package app.campaign;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScrollBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final FrameLayout footerLayout;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final AppCompatTextView messageText;

  /**
   * Stores the views as given, without checks; inflate is the path that guarantees each one is
   * non-null.
   */
  public ScrollBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container,
      @NonNull ImageView icon, @NonNull NestedScrollView scrollView,
      @NonNull FrameLayout footerLayout, @NonNull AppCompatImageView closeIcon,
      @NonNull AppCompatTextView messageText) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.scrollView = scrollView;
    this.footerLayout = footerLayout;
    this.closeIcon = closeIcon;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent with attachToRoot false means the caller must add getRoot to a container.
    View rootView = inflater.inflate(R.layout.scroll, null, false);
    // The root is cast before any lookup, so a non-FrameLayout root throws a ClassCastException
    // before any missing-view check runs.
    FrameLayout rootLayout = (FrameLayout) rootView;

    int id;
    // id is reassigned before each findChildViewById, so after a break it holds the ID whose view
    // was null.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content2 = ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      FrameLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.close_icon;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.footer_seperator;
      ConstraintLayout footerSeperator = ViewBindings.findChildViewById(rootView, id);
      if (footerSeperator == null) {
        break missingId;
      }

      id = R.id.message_text;
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // Reached only if every lookup above succeeded; the argument order matches the constructor's
      // parameters.
      return new ScrollBinding(rootLayout, container, icon, scrollView, footerLayout, closeIcon, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if close_icon is absent, the lookups stop there and id stays R.id.close_icon. The
    // exception message then ends with its full resource name, and the views after it are never
    // searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the main_screen layout, a FrameLayout root holding navigation, toolbar, app bar, drawer
 * and content frames plus two included sub-layouts. inflate builds the tree detached, adds it to
 * the parent only when asked, and hands it to bind. bind looks up twelve children in a fixed order
 * and builds nested bindings for the two included views through ButtonFrameBinding.bind and
 * IncludedToolbarBinding.bind. It stops at the first missing id with a NullPointerException naming
 * it, and the root itself is stored twice, as rootView and as overlayFrame.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import app.resources2.Id;
import app.resources2.Layout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.lanrevex.customs.ToolbarLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainScreenBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final FrameLayout secondaryFrame;

  /**
   * Not filled by a child lookup. bind sets it to the root cast to FrameLayout, so it is the same
   * object as rootView.
   */
  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final NavigationView navigation;

  @NonNull
  public final ProgressBar progress;

  /**
   * Nested binding for the view with Id.includedLayout, built by passing that view to
   * ButtonFrameBinding.bind.
   */
  @NonNull
  public final ButtonFrameBinding includedLayout;

  @NonNull
  public final IncludedToolbarBinding includedToolbar;

  @NonNull
  public final ToolbarLayout toolbar;

  /**
   * The parameter order does not follow the field order. Four slots share the FrameLayout type
   * (rootView, contentFrame, secondaryFrame, overlayFrame), so mixing them up compiles but binds
   * the wrong frames.
   */
  public MainScreenBinding(@NonNull FrameLayout rootView,
      @NonNull BottomNavigationView bottomNav, @NonNull CoordinatorLayout coordinator,
      @NonNull DrawerLayout drawer, @NonNull FrameLayout contentFrame,
      @NonNull FrameLayout secondaryFrame, @NonNull ButtonFrameBinding includedLayout,
      @NonNull AppBarLayout appBar, @NonNull FrameLayout overlayFrame,
      @NonNull ToolbarLayout toolbar, @NonNull NavigationView navigation,
      @NonNull ProgressBar progress, @NonNull IncludedToolbarBinding includedToolbar,
      @NonNull CollapsingToolbarLayout collapsingToolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomNav = bottomNav;
    this.contentFrame = contentFrame;
    this.coordinator = coordinator;
    this.drawer = drawer;
    this.collapsingToolbar = collapsingToolbar;
    this.secondaryFrame = secondaryFrame;
    this.overlayFrame = overlayFrame;
    this.navigation = navigation;
    this.progress = progress;
    this.includedLayout = includedLayout;
    this.includedToolbar = includedToolbar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root takes the parent's layout params but is added only through addView when
    // attachToParent is true. That case needs a non-null parent.
    View root = inflater.inflate(Layout.main_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScreenBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup can report it.
    int id;
    missingId: {
      id = Id.bottomNav;
      BottomNavigationView bottomNav = (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      // Several field names differ from their ids: coordinator comes from Id.main_coordinator,
      // contentFrame from Id.main_content_frame, appBar from Id.main_app_bar, toolbar from
      // Id.main_toolbar and progress from Id.main_progress_bar.
      id = Id.main_coordinator;
      CoordinatorLayout coordinator = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = Id.drawer;
      DrawerLayout drawer = (DrawerLayout) ViewBindings.findChildViewById(rootView, id);
      if (drawer == null) {
        break missingId;
      }

      id = Id.main_content_frame;
      FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = Id.secondaryFrame;
      FrameLayout secondaryFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondaryFrame == null) {
        break missingId;
      }

      id = Id.includedLayout;
      // Looked up as a plain View and checked for null here. Only after that check is it handed to
      // ButtonFrameBinding.bind to build the nested binding.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      ButtonFrameBinding includedLayout = ButtonFrameBinding.bind(view);

      id = Id.main_app_bar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The root is cast only after the earlier lookups succeed. A root that is not a FrameLayout
      // therefore surfaces as ClassCastException only when bottomNav through appBar are all
      // present.
      FrameLayout overlayFrame = (FrameLayout) rootView;

      id = Id.main_toolbar;
      ToolbarLayout toolbar = (ToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = Id.navigation;
      NavigationView navigation = (NavigationView) ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = Id.main_progress_bar;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = Id.includedToolbar;
      // A second plain-View lookup uses its own variable, view_, because view already holds the
      // includedLayout view. It feeds IncludedToolbarBinding.bind.
      View view_ = ViewBindings.findChildViewById(rootView, id);
      if (view_ == null) {
        break missingId;
      }
      IncludedToolbarBinding includedToolbar = IncludedToolbarBinding.bind(view_);

      id = Id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // overlayFrame is passed both as the first argument, rootView, and as the ninth,
      // overlayFrame.
      return new MainScreenBinding(overlayFrame, bottomNav, coordinator, drawer, contentFrame,
          secondaryFrame, includedLayout, appBar, overlayFrame, toolbar, navigation, progress,
          includedToolbar, collapsingToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

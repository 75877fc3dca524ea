/*
 * Binds the quotes_fragment layout, a FrameLayout root holding a LinearLayout, a TabLayout, a
 * ViewPager2 and a second FrameLayout, to typed fields. inflate creates the root and hands it to
 * bind. bind looks up the four ids in order and throws a NullPointerException on the first one
 * that is absent. The constructor runs only after all four lookups pass, so every field is
 * non-null.
 */
package com.lanrevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import app.resources2.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for quotes_fragment: the symbols screen with its group tabs, pages and loading cover.
 */
public final class QuotesFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 vpQuotes;

  @NonNull
  public final FrameLayout flLoading;

  private QuotesFragmentBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llContainer, @NonNull TabLayout tabLayout, @NonNull ViewPager2 vpQuotes, @NonNull FrameLayout flLoading) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.tabLayout = tabLayout;
    this.vpQuotes = vpQuotes;
    this.flLoading = flLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuotesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuotesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only provides layout parameters. The root is added afterwards
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.quotes_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuotesFragmentBinding bind(@NonNull View rootView) {
    // A single id variable is reused for every lookup so each exception message names the id just
    // checked. It must be reassigned before each new lookup, or the message will name the wrong
    // view.
    int id;
    id = R.id.ll_container;
    LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
    if (llContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.tab_layout;
    TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
    if (tabLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.vp_quotes;
    // The pager is found like any other child. This binding sets no adapter and does not link it
    // to tabLayout; it only returns the reference.
    ViewPager2 vpQuotes = ViewBindings.findChildViewById(rootView, id);
    if (vpQuotes == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.fl_loading;
    FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
    if (flLoading == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    // The root must be a FrameLayout, or this cast throws ClassCastException after all four
    // children were found.
    return new QuotesFragmentBinding((FrameLayout) rootView, llContainer, tabLayout, vpQuotes, flLoading);
  }
}

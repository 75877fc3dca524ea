/*
 * Binds an inflated list screen whose LinearLayout root contains a main layout, an
 * EmptyObservableRecyclerView, a SearchView, a TabLayout and a QuoteListHeaderView. Only the
 * three-argument inflate exists; it creates the tree and hands its root to bind. bind resolves the
 * five children by id in a fixed order. It either returns a binding holding all of them or throws
 * a NullPointerException naming the first id that did not resolve.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;

import com.google.android.material.tabs.TabLayout;
import com.lanrevex.screens.platform.details.adapters.QuoteListHeaderView;
import com.lanrevex.utils.EmptyObservableRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.IdIds;
import app.resources2.ResourceIds;

public final class QuoteListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final QuoteListHeaderView header;

  @NonNull
  public final EmptyObservableRecyclerView listRoot;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Parameter order matches the lookup order in bind, not the field declaration order, so callers
   * must follow this list.
   */
  public QuoteListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout main,
      @NonNull EmptyObservableRecyclerView listRoot, @NonNull SearchView searchView,
      @NonNull TabLayout tabLayout, @NonNull QuoteListHeaderView header) {
    this.rootView = rootView;
    this.main = main;
    this.listRoot = listRoot;
    this.searchView = searchView;
    this.tabLayout = tabLayout;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuoteListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false makes LayoutInflater return the new root itself, which bind needs; the parent only
    // lends layout params unless attachToParent adds the root below.
    View root = inflater.inflate(IdIds.y, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuoteListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.ge;
      LinearLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = ResourceIds.cj;
      EmptyObservableRecyclerView listRoot = ViewBindings.findChildViewById(rootView, id);
      if (listRoot == null) {
        break missingId;
      }

      id = ResourceIds.yj;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = ResourceIds.Fm;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ResourceIds.lv;
      // The header lookup runs last, so it is reached only after the other four resolve; if it
      // fails, the message names this id.
      QuoteListHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a LinearLayout throws
      // ClassCastException here.
      return new QuoteListBinding((LinearLayout) rootView, main, listRoot, searchView, tabLayout,
          header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

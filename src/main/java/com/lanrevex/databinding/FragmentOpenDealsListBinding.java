/*
 * Binds a list, its empty placeholder and a Material button under a FrameLayout root. inflate
 * passes the new root to bind, which checks recycler_view, fl_order_empty_list and button in that
 * order and throws on the first absent one. Unlike the other bindings, it has no missing helper;
 * each check builds its message inline.
 */
package com.lanrevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for fragment_open_deals_list: a deals list page with its empty placeholder and the button that opens trading.
 */
public final class FragmentOpenDealsListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A LinearLayout here, while the GaldeVik binding binds the same fl_order_empty_list ID as a
   * FrameLayout; the type is fixed by this layout.
   */
  @NonNull
  public final LinearLayout flOrderEmptyList;

  @NonNull
  public final MaterialButton button;

  private FragmentOpenDealsListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView, @NonNull LinearLayout flOrderEmptyList, @NonNull MaterialButton button) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.flOrderEmptyList = flOrderEmptyList;
    this.button = button;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOpenDealsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOpenDealsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_open_deals_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOpenDealsListBinding bind(@NonNull View rootView) {
    // One id variable is reused for every lookup, so each throw names the ID just tried; for
    // example, it names fl_order_empty_list when that child is absent.
    int id;
    id = R.id.recycler_view;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.fl_order_empty_list;
    LinearLayout flOrderEmptyList = ViewBindings.findChildViewById(rootView, id);
    if (flOrderEmptyList == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.button;
    MaterialButton button = ViewBindings.findChildViewById(rootView, id);
    if (button == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    // The FrameLayout cast runs only after all three lookups succeed.
    return new FragmentOpenDealsListBinding((FrameLayout) rootView, recyclerView, flOrderEmptyList, button);
  }
}

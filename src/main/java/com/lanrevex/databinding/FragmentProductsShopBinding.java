/*
 * Wraps the inflated products-shop layout, a FrameLayout root holding one RecyclerView, and gives
 * callers a typed reference to that list. Both inflate overloads lead into bind, which looks up
 * the list by id and fails fast with a NullPointerException naming the missing id, so a caller
 * never gets a half-built binding.
 */
package com.lanrevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.R;

/**
 * Binding for fragment_products_shop: the grid of shop products.
 */
public final class FragmentProductsShopBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView itemsRecyclerView;

    private FragmentProductsShopBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView itemsRecyclerView) {
        this.rootView = rootView;
        this.itemsRecyclerView = itemsRecyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentProductsShopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentProductsShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for it, and attaching
        // is left to the next line, so with attachToParent true the parent must be non-null or
        // addView throws.
        View root = inflater.inflate(R.layout.fragment_products_shop, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentProductsShopBinding bind(@NonNull View rootView) {
        RecyclerView itemsRecyclerView = ViewBindings.findChildViewById(rootView, R.id.items_recycler_view);
        if (itemsRecyclerView == null) throw missing(rootView, R.id.items_recycler_view);
        // The cast throws ClassCastException if the layout's root is not a FrameLayout.
        return new FragmentProductsShopBinding((FrameLayout) rootView, itemsRecyclerView);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

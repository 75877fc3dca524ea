/*
 * Collects the views of a list screen that swaps between a list, a loading frame, an empty frame
 * and an error block with a retry button. inflate calls bind on the new root. bind checks each of
 * the five children by ID in turn, throws on the first missing one, and only then builds the
 * binding. The binding only hands out references; it does not choose which state view is visible.
 */
package com.lanrevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.R;

/**
 * Binding for fragment_galde_vik: the list with its loading, empty and error states and the error's retry button.
 */
public final class FragmentGaldeVikBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final FrameLayout flLoading;

    /**
     * Typed as FrameLayout, so in this layout the view with ID fl_order_empty_list must be a
     * FrameLayout, while the open-deals binding binds the same ID as a LinearLayout.
     */
    @NonNull
    public final FrameLayout flOrderEmptyList;

    @NonNull
    public final LinearLayout llError;

    /**
     * Retry control. The lookup for action_button searches only this root, so the same ID in the
     * full-analysis layout does not clash with it.
     */
    @NonNull
    public final Button actionButton;

    private FragmentGaldeVikBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView itemList,
            @NonNull FrameLayout flLoading,
            @NonNull FrameLayout flOrderEmptyList,
            @NonNull LinearLayout llError,
            @NonNull Button actionButton) {
        this.rootView = rootView;
        this.itemList = itemList;
        this.flLoading = flLoading;
        this.flOrderEmptyList = flOrderEmptyList;
        this.llError = llError;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGaldeVikBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGaldeVikBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching, so bind gets the layout root rather than parent. parent must
        // be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_galde_vik, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentGaldeVikBinding bind(@NonNull View rootView) {
        // The order of lookups decides which ID the exception names when several are absent;
        // item_list is reported first.
        RecyclerView itemList = ViewBindings.findChildViewById(rootView, R.id.item_list);
        if (itemList == null) throw missing(rootView, R.id.item_list);
        FrameLayout flLoading = ViewBindings.findChildViewById(rootView, R.id.fl_loading);
        if (flLoading == null) throw missing(rootView, R.id.fl_loading);
        FrameLayout flOrderEmptyList = ViewBindings.findChildViewById(rootView, R.id.fl_order_empty_list);
        if (flOrderEmptyList == null) throw missing(rootView, R.id.fl_order_empty_list);
        LinearLayout llError = ViewBindings.findChildViewById(rootView, R.id.ll_error);
        if (llError == null) throw missing(rootView, R.id.ll_error);
        Button actionButton = ViewBindings.findChildViewById(rootView, R.id.action_button);
        if (actionButton == null) throw missing(rootView, R.id.action_button);
        return new FragmentGaldeVikBinding((LinearLayout) rootView, itemList, flLoading, flOrderEmptyList, llError, actionButton);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

/*
 * Wraps one pager page's layout: a FrameLayout root holding a single event list. inflate hands the
 * new root to bind, which requires the events_list child and throws NullPointerException naming
 * that ID when it is absent.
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
 * Binding for fragment_garra_dex_pager_item: one page of the economic calendar: the paged list of its events.
 */
public final class FragmentGarraDexPagerItemBinding implements ViewBinding {

    /**
     * The root is a FrameLayout here, not a LinearLayout; bind's cast throws ClassCastException if
     * the layout's root element changes type.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView eventsList;

    private FragmentGarraDexPagerItemBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView eventsList) {
        this.rootView = rootView;
        this.eventsList = eventsList;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGarraDexPagerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGarraDexPagerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // Passing parent with false gives the root layout params from parent without adding it to
        // parent. addView runs only when attachToParent is true, and then parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_garra_dex_pager_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentGarraDexPagerItemBinding bind(@NonNull View rootView) {
        RecyclerView eventsList = ViewBindings.findChildViewById(rootView, R.id.events_list);
        if (eventsList == null) throw missing(rootView, R.id.events_list);
        return new FragmentGarraDexPagerItemBinding((FrameLayout) rootView, eventsList);
    }

    /**
     * Returns the exception rather than throwing it, so bind can write throw missing(...).
     * getResourceName turns the int ID into a readable name for the message.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

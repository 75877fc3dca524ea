/*
 * Binds the webinar list layout: a RecyclerView, a FrameLayout for the empty list and a
 * ProgressBar, under a FrameLayout root. inflate creates the root, optionally attaches it, and
 * hands it to bind. bind resolves the three children in turn and throws a NullPointerException
 * naming the first one not found. A successful bind leaves every field non-null.
 */
package com.lanrevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.R;

/**
 * Binding for fragment_education: the webinar list with its loading spinner and empty state.
 */
public final class FragmentEducationBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final FrameLayout flEmptyWebinarList;

    @NonNull
    public final ProgressBar pbLoadingSpinner;

    /**
     * Private, so instances come only from bind, after all three views have been checked.
     */
    private FragmentEducationBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView recyclerView,
            @NonNull FrameLayout flEmptyWebinarList,
            @NonNull ProgressBar pbLoadingSpinner) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.flEmptyWebinarList = flEmptyWebinarList;
        this.pbLoadingSpinner = pbLoadingSpinner;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEducationBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent and false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEducationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_education, parent, false);
        // Attaching is done by hand after inflation. A null parent with attachToParent true throws
        // here.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentEducationBinding bind(@NonNull View rootView) {
        // recycler_view is also an id in the bonuses layout. The lookup is confined to this
        // rootView, so the two never collide.
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
        if (recyclerView == null) throw missing(rootView, R.id.recycler_view);
        FrameLayout flEmptyWebinarList = ViewBindings.findChildViewById(rootView, R.id.fl_empty_webinar_list);
        if (flEmptyWebinarList == null) throw missing(rootView, R.id.fl_empty_webinar_list);
        ProgressBar pbLoadingSpinner = ViewBindings.findChildViewById(rootView, R.id.pb_loading_spinner);
        if (pbLoadingSpinner == null) throw missing(rootView, R.id.pb_loading_spinner);
        // Casting to FrameLayout throws ClassCastException if the layout's root is some other
        // type.
        return new FragmentEducationBinding((FrameLayout) rootView, recyclerView, flEmptyWebinarList, pbLoadingSpinner);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

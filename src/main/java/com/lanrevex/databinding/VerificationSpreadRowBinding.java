/*
 * Wraps one inflated verification_spread_row layout and hands out its container and progress bar
 * as typed, non-null fields. inflate builds the view tree and passes its root to bind. bind can
 * also be called on an existing view; it checks each child in turn and throws on the first one it
 * cannot find.
 */
package com.lanrevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.R;

/**
 * Binding for verification_spread_row: the documents-uploading row: its progress bar.
 */
public final class VerificationSpreadRowBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ProgressBar pBar;

    private VerificationSpreadRowBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout container,
            @NonNull ProgressBar pBar) {
        this.rootView = rootView;
        this.container = container;
        this.pBar = pBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VerificationSpreadRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VerificationSpreadRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.verification_spread_row, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static VerificationSpreadRowBinding bind(@NonNull View rootView) {
        // findChildViewById searches only the descendants of rootView, so an id placed on the root
        // itself is not matched and would throw here.
        LinearLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
        if (container == null) throw missing(rootView, R.id.container);
        ProgressBar pBar = ViewBindings.findChildViewById(rootView, R.id.p_bar);
        if (pBar == null) throw missing(rootView, R.id.p_bar);
        // The cast needs the layout's root to be a LinearLayout; any other root type throws
        // ClassCastException.
        return new VerificationSpreadRowBinding((LinearLayout) rootView, container, pBar);
    }

    /**
     * Builds the exception rather than throwing it, so each call site reads as throw missing(...).
     * The message carries the id's full resource name.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

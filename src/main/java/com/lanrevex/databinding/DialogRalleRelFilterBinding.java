/*
 * Binds dialog_ralle_rel_filter and exposes only its LinearLayout root. No child view is looked up
 * by ID, so bind cannot fail because a child is missing.
 */
package com.lanrevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.R;

/**
 * Binding for dialog_ralle_rel_filter: the symbol filter: a column the dialog fills with one check box per symbol.
 */
public final class DialogRalleRelFilterBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    private DialogRalleRelFilterBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRalleRelFilterBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes get no LayoutParams until the root is
        // added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRalleRelFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The add is done by hand after inflation, so parent must be non-null when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.dialog_ralle_rel_filter, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DialogRalleRelFilterBinding bind(@NonNull View rootView) {
        // The only check here is the cast, which throws ClassCastException for a root that is not
        // a LinearLayout. Children added to that layout later are reached through getRoot.
        return new DialogRalleRelFilterBinding((LinearLayout) rootView);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

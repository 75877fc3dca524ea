/*
 * Binds dialog_verification_help, whose LinearLayout root carries one required Button under
 * close_button. Both inflate overloads end in bind, which either finds that button or throws a
 * NullPointerException naming the ID.
 */
package com.lanrevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.R;

/**
 * Binding for dialog_verification_help: the verification help panel's close button.
 */
public final class DialogVerificationHelpBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button closeButton;

    private DialogVerificationHelpBinding(@NonNull LinearLayout rootView, @NonNull Button closeButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogVerificationHelpBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflater creates no LayoutParams for the root, so its layout_
        // attributes wait for whatever container later adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVerificationHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // Inflating against parent without attaching gives correct LayoutParams. The explicit
        // addView then needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_verification_help, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DialogVerificationHelpBinding bind(@NonNull View rootView) {
        // The generic lookup is cast to Button at this assignment, so a view of another class
        // under close_button throws ClassCastException.
        Button closeButton = ViewBindings.findChildViewById(rootView, R.id.close_button);
        if (closeButton == null) throw missing(rootView, R.id.close_button);
        // The root cast throws ClassCastException for a root that is not a LinearLayout.
        return new DialogVerificationHelpBinding((LinearLayout) rootView, closeButton);
    }

    /**
     * Builds the missing-view exception from the ID's resource name. getResourceName throws if the
     * ID is unknown.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

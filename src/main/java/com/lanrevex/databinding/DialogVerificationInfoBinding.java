/*
 * Binds dialog_verification_info, whose LinearLayout root carries one required Button under
 * action_button. Both inflate overloads end in bind, which either finds that button or throws a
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
 * Binding for dialog_verification_info: the verification info panel's action button.
 */
public final class DialogVerificationInfoBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button actionButton;

    private DialogVerificationInfoBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton) {
        this.rootView = rootView;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogVerificationInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root gets no LayoutParams from a container and is not attached,
        // so its layout_ attributes take effect only once it is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVerificationInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // parent is used for LayoutParams only, and attaching is a separate explicit step that
        // needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_verification_info, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DialogVerificationInfoBinding bind(@NonNull View rootView) {
        // Assigning the generic result to Button casts it, so a different widget class under
        // action_button throws ClassCastException.
        Button actionButton = ViewBindings.findChildViewById(rootView, R.id.action_button);
        if (actionButton == null) throw missing(rootView, R.id.action_button);
        // The root cast throws ClassCastException if the root is not a LinearLayout.
        return new DialogVerificationInfoBinding((LinearLayout) rootView, actionButton);
    }

    /**
     * Returns the exception for bind to throw. getResourceName supplies the message's name and
     * throws Resources.NotFoundException for an unknown ID.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

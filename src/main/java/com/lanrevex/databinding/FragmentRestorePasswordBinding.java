/*
 * Binds the restore-password layout into typed fields: a LinearLayout root with an app bar, a
 * toolbar, two password inputs inside their TextInputLayouts, and a button. inflate inflates the
 * layout and then calls bind, which looks up each child by id in a fixed order and throws on the
 * first one that is absent. The constructor only stores what bind found. The root is exposed
 * twice, through getRoot and through the public rootLogIn field.
 */
package com.lanrevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrevex.R;

/**
 * Binding for fragment_restore_password: the new-password form opened from the restore link.
 */
public final class FragmentRestorePasswordBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout rootLogIn;

    @NonNull
    public final FrameLayout appBar;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextInputLayout firstInputLayout;

    @NonNull
    public final TextInputEditText etNewPasswordRestore;

    @NonNull
    public final TextInputLayout secondInputLayout;

    @NonNull
    public final TextInputEditText etRepeatPasswordRestore;

    @NonNull
    public final Button button;

    private FragmentRestorePasswordBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout appBar,
            @NonNull Toolbar toolbar,
            @NonNull TextInputLayout firstInputLayout,
            @NonNull TextInputEditText etNewPasswordRestore,
            @NonNull TextInputLayout secondInputLayout,
            @NonNull TextInputEditText etRepeatPasswordRestore,
            @NonNull Button button) {
        this.rootView = rootView;
        // rootLogIn is the same object as rootView, not a separate child, so changes made through
        // either name affect the one root view.
        this.rootLogIn = rootView;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.firstInputLayout = firstInputLayout;
        this.etNewPasswordRestore = etNewPasswordRestore;
        this.secondInputLayout = secondInputLayout;
        this.etRepeatPasswordRestore = etRepeatPasswordRestore;
        this.button = button;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRestorePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater builds no layout params for the root, so the root's
        // layout attributes are dropped until it is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRestorePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // False is passed here and addView is called below instead, while the parent still lets
        // the inflater build matching layout params; attachToParent true with a null parent throws
        // on addView.
        View root = inflater.inflate(R.layout.fragment_restore_password, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentRestorePasswordBinding bind(@NonNull View rootView) {
        // Each lookup searches the root's descendants, and if several ids are missing, only the
        // first in this order (app bar, toolbar, inputs, button) is reported.
        FrameLayout appBar = ViewBindings.findChildViewById(rootView, R.id.app_bar);
        if (appBar == null) throw missing(rootView, R.id.app_bar);
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
        if (toolbar == null) throw missing(rootView, R.id.toolbar);
        TextInputLayout firstInputLayout = ViewBindings.findChildViewById(rootView, R.id.first_input_layout);
        if (firstInputLayout == null) throw missing(rootView, R.id.first_input_layout);
        TextInputEditText etNewPasswordRestore = ViewBindings.findChildViewById(rootView, R.id.et_new_password_restore);
        if (etNewPasswordRestore == null) throw missing(rootView, R.id.et_new_password_restore);
        TextInputLayout secondInputLayout = ViewBindings.findChildViewById(rootView, R.id.second_input_layout);
        if (secondInputLayout == null) throw missing(rootView, R.id.second_input_layout);
        TextInputEditText etRepeatPasswordRestore = ViewBindings.findChildViewById(rootView, R.id.et_repeat_password_restore);
        if (etRepeatPasswordRestore == null) throw missing(rootView, R.id.et_repeat_password_restore);
        Button button = ViewBindings.findChildViewById(rootView, R.id.button);
        if (button == null) throw missing(rootView, R.id.button);
        // Casting to LinearLayout fails with ClassCastException if the layout's root is another
        // view type.
        return new FragmentRestorePasswordBinding((LinearLayout) rootView, appBar, toolbar, firstInputLayout, etNewPasswordRestore, secondInputLayout, etRepeatPasswordRestore, button);
    }

    private static NullPointerException missing(View rootView, int id) {
        // getResourceName turns the int id back into its full package:id/name form, so the message
        // says which view is absent.
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

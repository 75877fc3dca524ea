/*
 * Binds the forgot-password layout under a NestedScrollView root: three text views, an email input
 * layout with its edit text, and a restore button. inflate creates the root, attaches it only on
 * request, and delegates to bind. bind resolves the six children in declaration order and throws a
 * NullPointerException naming the first absent id. Otherwise it constructs the binding with all
 * fields set. The layout and ids come from com.lanrevex.R.
 */
package com.lanrevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrevex.R;

/**
 * Binding for fragment_forgot_password: the forgot-password form.
 */
public final class FragmentForgotPasswordBinding implements ViewBinding {

    @NonNull
    private final NestedScrollView rootView;

    /**
     * errorText, tvInfoText and helperText are all plain TextViews, bound to error_text,
     * tv_info_text and helper_text, so only their ids tell them apart.
     */
    @NonNull
    public final TextView errorText;

    @NonNull
    public final TextView tvInfoText;

    @NonNull
    public final TextView helperText;

    /**
     * Typed TextInputLayout and bound to tv_email_restore. etEmailRestore below is the separate
     * TextInputEditText reference.
     */
    @NonNull
    public final TextInputLayout tvEmailRestore;

    @NonNull
    public final TextInputEditText etEmailRestore;

    /**
     * A plain android.widget.Button, so any Button subclass the layout uses still passes the
     * assignment in bind.
     */
    @NonNull
    public final Button btnRestorePassword;

    /**
     * The three TextView parameters come first in a row. Their order must match the call in bind,
     * or the fields would silently swap.
     */
    private FragmentForgotPasswordBinding(@NonNull NestedScrollView rootView,
            @NonNull TextView errorText,
            @NonNull TextView tvInfoText,
            @NonNull TextView helperText,
            @NonNull TextInputLayout tvEmailRestore,
            @NonNull TextInputEditText etEmailRestore,
            @NonNull Button btnRestorePassword) {
        this.rootView = rootView;
        this.errorText = errorText;
        this.tvInfoText = tvInfoText;
        this.helperText = helperText;
        this.tvEmailRestore = tvEmailRestore;
        this.etEmailRestore = etEmailRestore;
        this.btnRestorePassword = btnRestorePassword;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_forgot_password, parent, false);
        // Attached by hand after inflation, so parent must not be null when attachToParent is
        // true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentForgotPasswordBinding bind(@NonNull View rootView) {
        // Checked in declaration order, so error_text is the first id reported when several are
        // absent.
        TextView errorText = ViewBindings.findChildViewById(rootView, R.id.error_text);
        if (errorText == null) throw missing(rootView, R.id.error_text);
        TextView tvInfoText = ViewBindings.findChildViewById(rootView, R.id.tv_info_text);
        if (tvInfoText == null) throw missing(rootView, R.id.tv_info_text);
        TextView helperText = ViewBindings.findChildViewById(rootView, R.id.helper_text);
        if (helperText == null) throw missing(rootView, R.id.helper_text);
        TextInputLayout tvEmailRestore = ViewBindings.findChildViewById(rootView, R.id.tv_email_restore);
        if (tvEmailRestore == null) throw missing(rootView, R.id.tv_email_restore);
        TextInputEditText etEmailRestore = ViewBindings.findChildViewById(rootView, R.id.et_email_restore);
        if (etEmailRestore == null) throw missing(rootView, R.id.et_email_restore);
        Button btnRestorePassword = ViewBindings.findChildViewById(rootView, R.id.btn_restore_password);
        if (btnRestorePassword == null) throw missing(rootView, R.id.btn_restore_password);
        // Throws ClassCastException if the root is not a NestedScrollView.
        return new FragmentForgotPasswordBinding((NestedScrollView) rootView, errorText, tvInfoText, helperText, tvEmailRestore, etEmailRestore, btnRestorePassword);
    }

    /**
     * Resolves the id to its resource name for the message. The caller throws the returned
     * exception.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

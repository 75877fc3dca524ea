/*
 * Wraps one inflated verification_price_row layout and gives typed, non-null access to three of
 * its descendants. A caller gets an instance in one of two ways: inflate builds the view tree and
 * passes its root to bind, or bind is called directly on a view that already holds this layout.
 * bind looks up each child by id and throws on the first one it cannot find, so a constructed
 * binding never holds a null field. Every reference is fixed at construction, so the binding stays
 * tied to that one view tree.
 */
package com.lanrevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.R;

/**
 * Binding for verification_price_row: the documents-rejected row: reject reason and action button.
 */
public final class VerificationPriceRowBinding implements ViewBinding {

    /**
     * Kept private and returned by getRoot, which narrows the ViewBinding return type to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView tvRejectReason;

    @NonNull
    public final Button btnAction;

    private VerificationPriceRowBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout container,
            @NonNull TextView tvRejectReason,
            @NonNull Button btnAction) {
        this.rootView = rootView;
        this.container = container;
        this.tvRejectReason = tvRejectReason;
        this.btnAction = btnAction;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VerificationPriceRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VerificationPriceRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than the parent, while
        // the parent still supplies layout params. Attaching is done separately just after. If
        // attachToParent is true and parent is null, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.verification_price_row, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static VerificationPriceRowBinding bind(@NonNull View rootView) {
        LinearLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
        if (container == null) throw missing(rootView, R.id.container);
        TextView tvRejectReason = ViewBindings.findChildViewById(rootView, R.id.tv_reject_reason);
        if (tvRejectReason == null) throw missing(rootView, R.id.tv_reject_reason);
        Button btnAction = ViewBindings.findChildViewById(rootView, R.id.btn_action);
        if (btnAction == null) throw missing(rootView, R.id.btn_action);
        return new VerificationPriceRowBinding((LinearLayout) rootView, container, tvRejectReason, btnAction);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

/*
 * Binds the promo_bonuses_action layout, a LinearLayout root with one Button, to typed fields.
 * Both inflate overloads end in bind, which throws a NullPointerException naming action_button if
 * that child is absent, so actionButton is never null once a binding exists.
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
 * Binding for promo_bonuses_action: the promo code card's action button.
 */
public final class PromoBonusesActionBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button actionButton;

    private PromoBonusesActionBinding(@NonNull LinearLayout rootView,
            @NonNull Button actionButton) {
        this.rootView = rootView;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PromoBonusesActionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached and then adds the root only when attachToParent is true; a null parent
     * is allowed only with false.
     */
    @NonNull
    public static PromoBonusesActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.promo_bonuses_action, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static PromoBonusesActionBinding bind(@NonNull View rootView) {
        // The generic lookup casts to Button at assignment. A MaterialButton passes because it
        // extends Button, while an unrelated view class under this id fails with
        // ClassCastException instead of reading as null.
        Button actionButton = ViewBindings.findChildViewById(rootView, R.id.action_button);
        if (actionButton == null) throw missing(rootView, R.id.action_button);
        return new PromoBonusesActionBinding((LinearLayout) rootView, actionButton);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

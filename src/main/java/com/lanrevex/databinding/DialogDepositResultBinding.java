/*
 * Binds dialog_deposit_result. Both inflation and an existing root reach bind, which resolves
 * thirteen required descendants in field order through find and passes them to a private
 * constructor that stores them as final fields. Two entries, layoutRequestId and layoutVerify, are
 * not plain views: the views found under their IDs go to the bind methods of
 * DepositRequestIdBinding and DepositVerifyBinding, and the returned nested bindings are kept. An
 * absent ID stops binding with a NullPointerException that names it, so a partially filled binding
 * is never returned.
 */
package com.lanrevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.DepositRequestIdBinding;
import app.ui.binding.DepositVerifyBinding;
import com.lanrevex.R;

/**
 * Binding for dialog_deposit_result: the deposit result sheet: status header, amounts, message, request id, verification and buttons.
 */
public final class DialogDepositResultBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView textConfirmation;

    @NonNull
    public final LinearLayout ll;

    @NonNull
    public final LinearLayout amountContainer;

    @NonNull
    public final TextView amount;

    @NonNull
    public final LinearLayout amountUsdContainer;

    @NonNull
    public final TextView amountUsd;

    @NonNull
    public final LinearLayout messageContainer;

    @NonNull
    public final TextView textWarningTitle;

    @NonNull
    public final TextView textWarningDescription;

    /**
     * Nested binding built from the view found under layout_request_id. Its views are reached
     * through this object, not through fields of this class.
     */
    @NonNull
    public final DepositRequestIdBinding layoutRequestId;

    @NonNull
    public final DepositVerifyBinding layoutVerify;

    @NonNull
    public final LinearLayout buttonContainer;

    private DialogDepositResultBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull TextView textConfirmation, @NonNull LinearLayout ll, @NonNull LinearLayout amountContainer, @NonNull TextView amount, @NonNull LinearLayout amountUsdContainer, @NonNull TextView amountUsd, @NonNull LinearLayout messageContainer, @NonNull TextView textWarningTitle, @NonNull TextView textWarningDescription, @NonNull DepositRequestIdBinding layoutRequestId, @NonNull DepositVerifyBinding layoutVerify, @NonNull LinearLayout buttonContainer) {
        this.rootView = rootView;
        this.container = container;
        this.textConfirmation = textConfirmation;
        this.ll = ll;
        this.amountContainer = amountContainer;
        this.amount = amount;
        this.amountUsdContainer = amountUsdContainer;
        this.amountUsd = amountUsd;
        this.messageContainer = messageContainer;
        this.textWarningTitle = textWarningTitle;
        this.textWarningDescription = textWarningDescription;
        this.layoutRequestId = layoutRequestId;
        this.layoutVerify = layoutVerify;
        this.buttonContainer = buttonContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDepositResultBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no LayoutParams from a container, and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDepositResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies LayoutParams during inflation, and attaching is done by hand on
        // the next line. attachToParent true with a null parent ends in a NullPointerException
        // from addView.
        View root = inflater.inflate(R.layout.dialog_deposit_result, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DialogDepositResultBinding bind(@NonNull View rootView) {
        // Order matters only for diagnostics: the first absent ID in this sequence is the one
        // reported, and the views after it are never looked up.
        LinearLayout container = find(rootView, R.id.container);
        TextView textConfirmation = find(rootView, R.id.text_confirmation);
        LinearLayout ll = find(rootView, R.id.ll);
        LinearLayout amountContainer = find(rootView, R.id.amount_container);
        TextView amount = find(rootView, R.id.amount);
        LinearLayout amountUsdContainer = find(rootView, R.id.amount_usd_container);
        TextView amountUsd = find(rootView, R.id.amount_usd);
        LinearLayout messageContainer = find(rootView, R.id.message_container);
        TextView textWarningTitle = find(rootView, R.id.text_warning_title);
        TextView textWarningDescription = find(rootView, R.id.text_warning_description);
        // Here find's type parameter is inferred as View, because DepositRequestIdBinding.bind
        // takes a View, so this line casts to no specific widget class.
        DepositRequestIdBinding layoutRequestId = DepositRequestIdBinding.bind(find(rootView, R.id.layout_request_id));
        DepositVerifyBinding layoutVerify = DepositVerifyBinding.bind(find(rootView, R.id.layout_verify));
        LinearLayout buttonContainer = find(rootView, R.id.button_container);
        // The root cast throws ClassCastException if the inflated root is not a LinearLayout.
        return new DialogDepositResultBinding((LinearLayout) rootView, container, textConfirmation, ll, amountContainer, amount, amountUsdContainer, amountUsd, messageContainer, textWarningTitle, textWarningDescription, layoutRequestId, layoutVerify, buttonContainer);
    }

    /**
     * T is inferred from each assignment target, so one helper serves TextView and LinearLayout
     * fields alike. The cast is unchecked, so a view of the wrong class surfaces as
     * ClassCastException at the caller's assignment, not inside this method.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // getResourceName turns the numeric ID into its resource name for the message, and
            // itself throws Resources.NotFoundException for an ID the root's resources do not
            // know.
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}

/*
 * Binds dialog_payment_accounts, whose LinearLayout root holds an EditText and a RecyclerView
 * found by ID. Both inflate overloads funnel into bind, which checks the two IDs in order and
 * throws for the first one missing before it constructs the binding.
 */
package com.lanrevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.R;

/**
 * Binding for dialog_payment_accounts: the payment accounts sheet: a search field over the account list.
 */
public final class DialogPaymentAccountsBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText searchTextView;

    @NonNull
    public final RecyclerView itemList;

    private DialogPaymentAccountsBinding(@NonNull LinearLayout rootView, @NonNull EditText searchTextView, @NonNull RecyclerView itemList) {
        this.rootView = rootView;
        this.searchTextView = searchTextView;
        this.itemList = itemList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPaymentAccountsBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout_ attributes get no LayoutParams until the root is
        // added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPaymentAccountsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // parent lends LayoutParams during inflation, and the add happens separately.
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_payment_accounts, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DialogPaymentAccountsBinding bind(@NonNull View rootView) {
        // Assigning to EditText relies on the generic return of findChildViewById. A view of
        // another class under this ID fails with ClassCastException here, not with the
        // missing-view error.
        EditText searchTextView = ViewBindings.findChildViewById(rootView, R.id.search_text_view);
        if (searchTextView == null) throw missing(rootView, R.id.search_text_view);
        RecyclerView itemList = ViewBindings.findChildViewById(rootView, R.id.item_list);
        if (itemList == null) throw missing(rootView, R.id.item_list);
        // A non-LinearLayout root throws ClassCastException at this cast.
        return new DialogPaymentAccountsBinding((LinearLayout) rootView, searchTextView, itemList);
    }

    /**
     * Returns the exception for bind to throw. The message carries the name from getResourceName,
     * which itself throws for an unknown ID.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

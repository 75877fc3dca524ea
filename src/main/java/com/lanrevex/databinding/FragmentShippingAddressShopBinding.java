/*
 * Binds the shop shipping form, a LinearLayout root with a personal-details container, an address
 * container, and a submit button. The containers are bound as plain LinearLayouts, so the fields
 * inside them are not exposed here and must be reached through the containers. inflate inflates
 * the layout and passes it to bind, which throws a NullPointerException naming the first id it
 * cannot find.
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
import com.google.android.material.button.MaterialButton;

/**
 * Binding for fragment_shipping_address_shop: the shipping form: personal fields, address fields and submit.
 */
public final class FragmentShippingAddressShopBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llPersonalContainer;

    @NonNull
    public final LinearLayout llAddressContainer;

    @NonNull
    public final MaterialButton btnSubmit;

    private FragmentShippingAddressShopBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llPersonalContainer,
            @NonNull LinearLayout llAddressContainer,
            @NonNull MaterialButton btnSubmit) {
        this.rootView = rootView;
        this.llPersonalContainer = llPersonalContainer;
        this.llAddressContainer = llAddressContainer;
        this.btnSubmit = btnSubmit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentShippingAddressShopBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes are not turned into layout params until it
        // is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentShippingAddressShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_shipping_address_shop, parent, false);
        // Attaching is done by hand after inflating with false, so bind always receives the layout
        // root itself rather than the parent; a null parent with attachToParent true throws here.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentShippingAddressShopBinding bind(@NonNull View rootView) {
        // Each id is searched among the root's descendants, and a missing container or button
        // stops binding at that id.
        LinearLayout llPersonalContainer = ViewBindings.findChildViewById(rootView, R.id.ll_personal_container);
        if (llPersonalContainer == null) throw missing(rootView, R.id.ll_personal_container);
        LinearLayout llAddressContainer = ViewBindings.findChildViewById(rootView, R.id.ll_address_container);
        if (llAddressContainer == null) throw missing(rootView, R.id.ll_address_container);
        MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, R.id.btn_submit);
        if (btnSubmit == null) throw missing(rootView, R.id.btn_submit);
        // The cast assumes a LinearLayout root and throws ClassCastException otherwise.
        return new FragmentShippingAddressShopBinding((LinearLayout) rootView, llPersonalContainer, llAddressContainer, btnSubmit);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

/*
 * Binds the order-confirmation layout: three text views, a container for goods rows and a confirm
 * button, all under a LinearLayout root. inflate creates the root, attaches it to the parent only
 * on request, and delegates to bind. bind finds each child by id in a fixed order and throws as
 * soon as one is absent. Otherwise it builds the binding through the private constructor, so every
 * public field is set and non-null once an instance exists.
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
import app.resources2.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for fragment_confirm_shop: the order summary: recipient, phone, address, the goods and the confirm button.
 */
public final class FragmentConfirmShopBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvFullName;

    @NonNull
    public final TextView tvPhoneNumber;

    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final LinearLayout llGoodsContainer;

    @NonNull
    public final MaterialButton btnConfirm;

    /**
     * Private, so bind is the only way in. Three parameters share the TextView type, so swapping
     * them in the call in bind would still compile and silently mislabel the fields.
     */
    private FragmentConfirmShopBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvFullName,
            @NonNull TextView tvPhoneNumber,
            @NonNull TextView tvAddress,
            @NonNull LinearLayout llGoodsContainer,
            @NonNull MaterialButton btnConfirm) {
        this.rootView = rootView;
        this.tvFullName = tvFullName;
        this.tvPhoneNumber = tvPhoneNumber;
        this.tvAddress = tvAddress;
        this.llGoodsContainer = llGoodsContainer;
        this.btnConfirm = btnConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentConfirmShopBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root receives no layout params from a container and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentConfirmShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_confirm_shop, parent, false);
        // addView runs after inflation because the inflater was told not to attach. parent must be
        // non-null on this path.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentConfirmShopBinding bind(@NonNull View rootView) {
        // The order of these checks decides which id is reported when several are absent:
        // tv_full_name is checked first and btn_confirm last.
        TextView tvFullName = ViewBindings.findChildViewById(rootView, R.id.tv_full_name);
        if (tvFullName == null) throw missing(rootView, R.id.tv_full_name);
        TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, R.id.tv_phone_number);
        if (tvPhoneNumber == null) throw missing(rootView, R.id.tv_phone_number);
        TextView tvAddress = ViewBindings.findChildViewById(rootView, R.id.tv_address);
        if (tvAddress == null) throw missing(rootView, R.id.tv_address);
        LinearLayout llGoodsContainer = ViewBindings.findChildViewById(rootView, R.id.ll_goods_container);
        if (llGoodsContainer == null) throw missing(rootView, R.id.ll_goods_container);
        MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, R.id.btn_confirm);
        if (btnConfirm == null) throw missing(rootView, R.id.btn_confirm);
        // Fails with ClassCastException if the inflated root is some other view type.
        return new FragmentConfirmShopBinding((LinearLayout) rootView, tvFullName, tvPhoneNumber, tvAddress, llGoodsContainer, btnConfirm);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

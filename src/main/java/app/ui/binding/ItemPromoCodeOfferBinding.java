/*
 * Binds item_promo_code_offer. bind finds the code, title, expiry and description texts and the
 * two action buttons below a LinearLayout root. It checks each in turn and throws a
 * NullPointerException for the first id not found. The root is stored twice, as rootView for
 * getRoot and as itemPromo, so code using either name works on one view.
 */
package app.ui.binding;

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
 * Binding for item_promo_code_offer: one promo-code offer: code, title, expiry, description and its action buttons.
 */
public final class ItemPromoCodeOfferBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /** The item's root, whose layout params the adapter sets. */
    @NonNull
    public final LinearLayout itemPromo;

    @NonNull
    public final TextView promoCode;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView expires;

    @NonNull
    public final TextView description;

    @NonNull
    public final Button btnPromoCodeOfferAction;

    @NonNull
    public final Button btnPromoCodeOfferUsedAction;

    private ItemPromoCodeOfferBinding(@NonNull LinearLayout rootView,
            @NonNull TextView promoCode,
            @NonNull TextView title,
            @NonNull TextView expires,
            @NonNull TextView description,
            @NonNull Button btnPromoCodeOfferAction,
            @NonNull Button btnPromoCodeOfferUsedAction) {
        this.rootView = rootView;
        // itemPromo is the same object as rootView. bind never looks it up, since
        // findChildViewById only searches below the root and would not find it.
        this.itemPromo = rootView;
        this.promoCode = promoCode;
        this.title = title;
        this.expires = expires;
        this.description = description;
        this.btnPromoCodeOfferAction = btnPromoCodeOfferAction;
        this.btnPromoCodeOfferUsedAction = btnPromoCodeOfferUsedAction;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPromoCodeOfferBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, inflation gives the root no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPromoCodeOfferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_promo_code_offer, parent, false);
        // attachToParent true with a null parent fails here on parent.addView, so that pairing
        // needs a real container.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemPromoCodeOfferBinding bind(@NonNull View rootView) {
        TextView promoCode = ViewBindings.findChildViewById(rootView, R.id.promo_code);
        if (promoCode == null) throw missing(rootView, R.id.promo_code);
        TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
        if (title == null) throw missing(rootView, R.id.title);
        TextView expires = ViewBindings.findChildViewById(rootView, R.id.expires);
        if (expires == null) throw missing(rootView, R.id.expires);
        TextView description = ViewBindings.findChildViewById(rootView, R.id.description);
        if (description == null) throw missing(rootView, R.id.description);
        // Both button ids are required; a layout that drops either one fails here rather than
        // later at first use.
        Button btnPromoCodeOfferAction = ViewBindings.findChildViewById(rootView, R.id.btn_promo_code_offer_action);
        if (btnPromoCodeOfferAction == null) throw missing(rootView, R.id.btn_promo_code_offer_action);
        Button btnPromoCodeOfferUsedAction = ViewBindings.findChildViewById(rootView, R.id.btn_promo_code_offer_used_action);
        if (btnPromoCodeOfferUsedAction == null) throw missing(rootView, R.id.btn_promo_code_offer_used_action);
        // The argument order must match the constructor's parameter order, because the four
        // TextViews share a type and a swap would still compile.
        return new ItemPromoCodeOfferBinding((LinearLayout) rootView, promoCode, title, expires, description, btnPromoCodeOfferAction, btnPromoCodeOfferUsedAction);
    }

    private static NullPointerException missing(View rootView, int id) {
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // shows which view is absent.
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

/*
 * Binds item_risks. bind looks up seven required views (two images, four texts and the details
 * button) under a LinearLayout root and stores them as public final fields. The lookups run in a
 * fixed order, and the first absent id ends binding with a NullPointerException that names it, so
 * a half-filled binding is never returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.R;

/**
 * Binding for item_risks: one bonus risk: the account, its risk texts and level, with the details button.
 */
public final class ItemRisksBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView accountImage;

    @NonNull
    public final TextView bonusValue;

    @NonNull
    public final TextView riskLevel;

    @NonNull
    public final ImageView riskLevelQuestion;

    @NonNull
    public final TextView riskOwnFunds;

    @NonNull
    public final TextView bonusFundRisk;

    @NonNull
    public final Button btnToDetails;

    /**
     * The constructor is private, so instances come only from bind, which has already checked each
     * argument against its id.
     */
    private ItemRisksBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView accountImage,
            @NonNull TextView bonusValue,
            @NonNull TextView riskLevel,
            @NonNull ImageView riskLevelQuestion,
            @NonNull TextView riskOwnFunds,
            @NonNull TextView bonusFundRisk,
            @NonNull Button btnToDetails) {
        this.rootView = rootView;
        this.accountImage = accountImage;
        this.bonusValue = bonusValue;
        this.riskLevel = riskLevel;
        this.riskLevelQuestion = riskLevelQuestion;
        this.riskOwnFunds = riskOwnFunds;
        this.bonusFundRisk = bonusFundRisk;
        this.btnToDetails = btnToDetails;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRisksBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRisksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // Passing false here and calling addView below keeps the parent's layout params on the
        // root while leaving attaching to the flag.
        View root = inflater.inflate(R.layout.item_risks, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemRisksBinding bind(@NonNull View rootView) {
        // Each lookup searches the descendants of rootView; ids on rootView itself are not
        // matched.
        ImageView accountImage = ViewBindings.findChildViewById(rootView, R.id.account_image);
        if (accountImage == null) throw missing(rootView, R.id.account_image);
        TextView bonusValue = ViewBindings.findChildViewById(rootView, R.id.bonus_value);
        if (bonusValue == null) throw missing(rootView, R.id.bonus_value);
        TextView riskLevel = ViewBindings.findChildViewById(rootView, R.id.risk_level);
        if (riskLevel == null) throw missing(rootView, R.id.risk_level);
        ImageView riskLevelQuestion = ViewBindings.findChildViewById(rootView, R.id.risk_level_question);
        if (riskLevelQuestion == null) throw missing(rootView, R.id.risk_level_question);
        TextView riskOwnFunds = ViewBindings.findChildViewById(rootView, R.id.risk_own_funds);
        if (riskOwnFunds == null) throw missing(rootView, R.id.risk_own_funds);
        TextView bonusFundRisk = ViewBindings.findChildViewById(rootView, R.id.bonus_fund_risk);
        if (bonusFundRisk == null) throw missing(rootView, R.id.bonus_fund_risk);
        Button btnToDetails = ViewBindings.findChildViewById(rootView, R.id.btn_to_details);
        // The details button is checked last, so a layout lacking several ids reports the earliest
        // in this order, such as account_image before btn_to_details.
        if (btnToDetails == null) throw missing(rootView, R.id.btn_to_details);
        // The cast assumes a LinearLayout root; a different root type throws ClassCastException
        // instead of the NullPointerException above.
        return new ItemRisksBinding((LinearLayout) rootView, accountImage, bonusValue, riskLevel, riskLevelQuestion, riskOwnFunds, bonusFundRisk, btnToDetails);
    }

    private static NullPointerException missing(View rootView, int id) {
        // The exception is built and returned, and each check in bind throws it, which keeps the
        // throw visible at the call site.
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

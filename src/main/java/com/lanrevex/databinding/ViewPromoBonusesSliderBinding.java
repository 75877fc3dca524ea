/*
 * Wraps one inflated view_promo_bonuses_slider layout, exposing six of its descendant views and a
 * nested binding for an included layout. inflate creates the tree and passes its root to bind,
 * which may also be used on an existing tree. bind resolves the plain views first, then finds the
 * include's view and hands it to PromoBonusesActionBinding.bind. The slider binding is therefore
 * only built once both levels have been resolved. A missing id throws NullPointerException naming
 * it and stops the lookup there.
 */
package com.lanrevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanrevex.databinding.PromoBonusesActionBinding;

import app.resources2.R;

/**
 * Binding for view_promo_bonuses_slider: the bonuses slider: the expandable info row, the bonus cards and the promo code card.
 */
public final class ViewPromoBonusesSliderBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout clBonuses;

    @NonNull
    public final LinearLayout firstRow;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final LinearLayout llExpandableBonusInfo;

    @NonNull
    public final FrameLayout leftFrame;

    @NonNull
    public final LinearLayout containerPromoBonuses;

    /**
     * Held as a binding rather than a view, so callers reach the included layout's children
     * through its own fields.
     */
    @NonNull
    public final PromoBonusesActionBinding includedBinding;

    private ViewPromoBonusesSliderBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout clBonuses,
            @NonNull LinearLayout firstRow,
            @NonNull ImageView avatar,
            @NonNull LinearLayout llExpandableBonusInfo,
            @NonNull FrameLayout leftFrame,
            @NonNull LinearLayout containerPromoBonuses,
            @NonNull PromoBonusesActionBinding includedBinding) {
        this.rootView = rootView;
        this.clBonuses = clBonuses;
        this.firstRow = firstRow;
        this.avatar = avatar;
        this.llExpandableBonusInfo = llExpandableBonusInfo;
        this.leftFrame = leftFrame;
        this.containerPromoBonuses = containerPromoBonuses;
        this.includedBinding = includedBinding;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPromoBonusesSliderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPromoBonusesSliderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToParent false, inflate returns the layout's root, which bind casts to
        // LinearLayout. The parent, if given, only supplies layout params, and attaching is done
        // separately just after. That step needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.view_promo_bonuses_slider, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ViewPromoBonusesSliderBinding bind(@NonNull View rootView) {
        LinearLayout clBonuses = ViewBindings.findChildViewById(rootView, R.id.cl_bonuses);
        if (clBonuses == null) throw missing(rootView, R.id.cl_bonuses);
        LinearLayout firstRow = ViewBindings.findChildViewById(rootView, R.id.first_row);
        if (firstRow == null) throw missing(rootView, R.id.first_row);
        ImageView avatar = ViewBindings.findChildViewById(rootView, R.id.avatar);
        if (avatar == null) throw missing(rootView, R.id.avatar);
        LinearLayout llExpandableBonusInfo = ViewBindings.findChildViewById(rootView, R.id.ll_expandable_bonus_info);
        if (llExpandableBonusInfo == null) throw missing(rootView, R.id.ll_expandable_bonus_info);
        FrameLayout leftFrame = ViewBindings.findChildViewById(rootView, R.id.left_frame);
        if (leftFrame == null) throw missing(rootView, R.id.left_frame);
        LinearLayout containerPromoBonuses = ViewBindings.findChildViewById(rootView, R.id.container_promo_bonuses);
        if (containerPromoBonuses == null) throw missing(rootView, R.id.container_promo_bonuses);
        // Typed as plain View because it is only used as the root passed to the nested binding's
        // bind. The id check here runs before that bind, so a missing include throws from this
        // class.
        View includedBindingView = ViewBindings.findChildViewById(rootView, R.id.included_binding);
        if (includedBindingView == null) throw missing(rootView, R.id.included_binding);
        PromoBonusesActionBinding includedBinding = PromoBonusesActionBinding.bind(includedBindingView);
        // Example: with all seven ids present, the root is cast to LinearLayout and stored with
        // the six views and the nested binding. A root of another type throws ClassCastException.
        return new ViewPromoBonusesSliderBinding((LinearLayout) rootView, clBonuses, firstRow, avatar, llExpandableBonusInfo, leftFrame, containerPromoBonuses, includedBinding);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

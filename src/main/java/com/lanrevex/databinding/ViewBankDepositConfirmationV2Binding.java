/*
 * Wraps one inflated view_bank_deposit_confirmation_v2 layout, whose root is a NestedScrollView,
 * and exposes ten of its descendants: four LinearLayout blocks, two texts and four
 * MaterialButtons. inflate creates the tree and feeds its root to bind, which may also be called
 * on a tree built elsewhere. bind finds every child by id, throws on the first missing one, and
 * only then calls the private constructor, so a constructed binding never holds a null field. The
 * fields are final and public, so callers read the views directly for the life of that tree.
 */
package com.lanrevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for view_bank_deposit_confirmation_v2: the bank deposit confirmation: deposit info and details rows, the instruction texts and the two button blocks.
 */
public final class ViewBankDepositConfirmationV2Binding implements ViewBinding {

    /**
     * The scrolling root; getRoot returns it typed as NestedScrollView, not as a plain View.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final LinearLayout depositInfoContainer;

    @NonNull
    public final LinearLayout depositDetailsContainer;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final LinearLayout layoutBottom;

    @NonNull
    public final MaterialButton buttonFirst;

    @NonNull
    public final MaterialButton buttonThird;

    @NonNull
    public final LinearLayout layoutExtra;

    @NonNull
    public final MaterialButton buttonSecond;

    @NonNull
    public final MaterialButton buttonFourth;

    /**
     * Constructor argument order matters: buttonThird comes before layoutExtra and buttonSecond,
     * matching bind's lookup order rather than the numbering in the names. All four buttons share
     * one type, so a swap would compile and bind the wrong views.
     */
    private ViewBankDepositConfirmationV2Binding(@NonNull NestedScrollView rootView, @NonNull LinearLayout depositInfoContainer, @NonNull LinearLayout depositDetailsContainer, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull LinearLayout layoutBottom, @NonNull MaterialButton buttonFirst, @NonNull MaterialButton buttonThird, @NonNull LinearLayout layoutExtra, @NonNull MaterialButton buttonSecond, @NonNull MaterialButton buttonFourth) {
        this.rootView = rootView;
        this.depositInfoContainer = depositInfoContainer;
        this.depositDetailsContainer = depositDetailsContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.layoutBottom = layoutBottom;
        this.buttonFirst = buttonFirst;
        this.buttonThird = buttonThird;
        this.layoutExtra = layoutExtra;
        this.buttonSecond = buttonSecond;
        this.buttonFourth = buttonFourth;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewBankDepositConfirmationV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewBankDepositConfirmationV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // false makes inflate return the layout root itself, which bind needs for its
        // NestedScrollView cast; the parent only lends its layout params. With attachToParent
        // true, the parent must be non-null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.view_bank_deposit_confirmation_v2, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ViewBankDepositConfirmationV2Binding bind(@NonNull View rootView) {
        // Lookups run in the same order as the constructor's arguments. findChildViewById looks
        // only below rootView, so ids must sit on descendants, not on the root.
        LinearLayout depositInfoContainer = ViewBindings.findChildViewById(rootView, R.id.deposit_info_container);
        if (depositInfoContainer == null) throw missing(rootView, R.id.deposit_info_container);
        LinearLayout depositDetailsContainer = ViewBindings.findChildViewById(rootView, R.id.deposit_details_container);
        if (depositDetailsContainer == null) throw missing(rootView, R.id.deposit_details_container);
        TextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
        if (titleText == null) throw missing(rootView, R.id.title_text);
        TextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitle_text);
        if (subtitleText == null) throw missing(rootView, R.id.subtitle_text);
        LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, R.id.layout_bottom);
        if (layoutBottom == null) throw missing(rootView, R.id.layout_bottom);
        MaterialButton buttonFirst = ViewBindings.findChildViewById(rootView, R.id.button_first);
        if (buttonFirst == null) throw missing(rootView, R.id.button_first);
        MaterialButton buttonThird = ViewBindings.findChildViewById(rootView, R.id.button_third);
        if (buttonThird == null) throw missing(rootView, R.id.button_third);
        LinearLayout layoutExtra = ViewBindings.findChildViewById(rootView, R.id.layout_extra);
        if (layoutExtra == null) throw missing(rootView, R.id.layout_extra);
        MaterialButton buttonSecond = ViewBindings.findChildViewById(rootView, R.id.button_second);
        if (buttonSecond == null) throw missing(rootView, R.id.button_second);
        MaterialButton buttonFourth = ViewBindings.findChildViewById(rootView, R.id.button_fourth);
        if (buttonFourth == null) throw missing(rootView, R.id.button_fourth);
        // The cast requires rootView to be a NestedScrollView; binding any other root throws
        // ClassCastException even when every id was found.
        return new ViewBankDepositConfirmationV2Binding((NestedScrollView) rootView, depositInfoContainer, depositDetailsContainer, titleText, subtitleText, layoutBottom, buttonFirst, buttonThird, layoutExtra, buttonSecond, buttonFourth);
    }

    /**
     * getResourceName turns the numeric id into its full package:type/entry name for the message.
     * It throws Resources.NotFoundException if the id is not in the resources of rootView.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

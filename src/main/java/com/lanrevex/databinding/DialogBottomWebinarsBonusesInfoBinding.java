/*
 * Gives typed access to the webinar bonus info sheet: its close button, subtitle and description.
 * inflate creates the layout and passes its root to bind, which looks up the three views by ID and
 * throws, with the resource name, at the first one that is missing. Since the constructor is
 * private and only bind calls it, every field of a binding refers to a view that was found.
 */
package com.lanrevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.R;

/**
 * Binding for dialog_bottom_webinars_bonuses_info: a webinar bonus: close button, subtitle and description.
 */
public final class DialogBottomWebinarsBonusesInfoBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * An ImageView, so whoever uses the binding attaches the close action to it.
     */
    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView descriptionText;

    /**
     * Stores the views bind found and does no checks of its own.
     */
    private DialogBottomWebinarsBonusesInfoBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView closeButton,
            @NonNull TextView subtitleText,
            @NonNull TextView descriptionText) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBottomWebinarsBonusesInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the caller decides where the root goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBottomWebinarsBonusesInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // The root is inflated detached so that bind always receives the layout's own root; it is
        // added to the parent only when attachToParent is true, and that needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_bottom_webinars_bonuses_info, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DialogBottomWebinarsBonusesInfoBinding bind(@NonNull View rootView) {
        // Lookups run in this order over the views below rootView; the first missing view ends
        // bind with an exception.
        ImageView closeButton = ViewBindings.findChildViewById(rootView, R.id.close_button);
        if (closeButton == null) throw missing(rootView, R.id.close_button);
        TextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitle_text);
        if (subtitleText == null) throw missing(rootView, R.id.subtitle_text);
        TextView descriptionText = ViewBindings.findChildViewById(rootView, R.id.description_text);
        if (descriptionText == null) throw missing(rootView, R.id.description_text);
        // Casting to LinearLayout requires the layout root to be one, or ClassCastException is
        // thrown.
        return new DialogBottomWebinarsBonusesInfoBinding((LinearLayout) rootView, closeButton, subtitleText, descriptionText);
    }

    /**
     * Returns the exception rather than throwing it; getResourceName turns the numeric ID into its
     * full name for the message.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

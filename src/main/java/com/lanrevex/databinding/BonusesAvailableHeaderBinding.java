/*
 * Holds typed references to the views of the available bonuses header, found by ID inside a view
 * that already exists. There is no inflate here: the caller inflates or includes the layout and
 * passes its root to bind. bind looks up each required view in turn and throws, naming the ID, at
 * the first one it cannot find; otherwise the private constructor stores all five views.
 */
package com.lanrevex.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.R;

/**
 * Binding for the available bonuses page's header: the get-bonus button, the how-it-works toggle
 * with its two relays and the details it opens.
 */
public final class BonusesAvailableHeaderBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button getBonusButton;

    @NonNull
    public final ImageView detailsToggle;

    /**
     * Typed as plain View, so only View methods are available on it without a cast, as with the
     * two relays below.
     */
    @NonNull
    public final View detailsContent;

    @NonNull
    public final View howItWorksRelay;

    @NonNull
    public final View claimRelay;

    /**
     * Private, so it is reached only from bind, once all five views have been found.
     */
    private BonusesAvailableHeaderBinding(@NonNull LinearLayout rootView, @NonNull Button getBonusButton,
            @NonNull ImageView detailsToggle, @NonNull View detailsContent,
            @NonNull View howItWorksRelay, @NonNull View claimRelay) {
        this.rootView = rootView;
        this.getBonusButton = getBonusButton;
        this.detailsToggle = detailsToggle;
        this.detailsContent = detailsContent;
        this.howItWorksRelay = howItWorksRelay;
        this.claimRelay = claimRelay;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BonusesAvailableHeaderBinding bind(@NonNull View rootView) {
        // Each lookup searches below rootView; the first null ends bind with an exception, and
        // later views are never looked up.
        Button getBonusButton = ViewBindings.findChildViewById(rootView, R.id.get_bonus_button);
        if (getBonusButton == null) throw missing(rootView, R.id.get_bonus_button);
        ImageView detailsToggle = ViewBindings.findChildViewById(rootView, R.id.details_toggle);
        if (detailsToggle == null) throw missing(rootView, R.id.details_toggle);
        View detailsContent = ViewBindings.findChildViewById(rootView, R.id.details_content);
        if (detailsContent == null) throw missing(rootView, R.id.details_content);
        View howItWorksRelay = ViewBindings.findChildViewById(rootView, R.id.how_it_works_relay);
        if (howItWorksRelay == null) throw missing(rootView, R.id.how_it_works_relay);
        View claimRelay = ViewBindings.findChildViewById(rootView, R.id.claim_relay);
        if (claimRelay == null) throw missing(rootView, R.id.claim_relay);
        // The cast requires the header's root to be a LinearLayout, or it throws
        // ClassCastException.
        return new BonusesAvailableHeaderBinding((LinearLayout) rootView, getBonusButton, detailsToggle,
                detailsContent, howItWorksRelay, claimRelay);
    }

    /**
     * Returns the exception for the caller to throw; its message carries the missing ID's full
     * resource name.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

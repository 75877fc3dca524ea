/*
 * Holds typed references to the views of the activity_settings layout, found once by ID so callers
 * avoid repeated lookups. inflate creates the layout and passes its root to bind. bind finds each
 * required view, wraps the included section in its own binding and throws, naming the ID, at the
 * first view it cannot find. The private constructor only stores what bind found, so once a
 * binding exists all its public fields are set.
 */
package com.lanrevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrevex.R;

/**
 * Binding for activity_settings: the settings screen: header with avatar and names, profile rows, subpage frame and preloader.
 */
public final class ActivitySettingsBinding implements ViewBinding {

    /**
     * The layout's root view, returned by getRoot.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * The same object as rootView, exposed publicly under the root's own ID name.
     */
    @NonNull
    public final FrameLayout settingsRoot;

    @NonNull
    public final LinearLayout emptyState;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * A nested binding over the included section's root view, giving typed access to that
     * section's views.
     */
    @NonNull
    public final SettingsContentBinding included;

    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final ProgressBar settingsPreloader;

    /**
     * Private, so instances come only from bind, after each required view has been found.
     */
    private ActivitySettingsBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout emptyState,
            @NonNull Toolbar toolbar,
            @NonNull ImageView logo,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull SettingsContentBinding included,
            @NonNull FloatingActionButton fab,
            @NonNull FrameLayout contentFrame,
            @NonNull ProgressBar settingsPreloader) {
        this.rootView = rootView;
        this.settingsRoot = rootView;
        this.emptyState = emptyState;
        this.toolbar = toolbar;
        this.logo = logo;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.included = included;
        this.fab = fab;
        this.contentFrame = contentFrame;
        this.settingsPreloader = settingsPreloader;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the inflated root gets no layout params from a parent and is attached
        // nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // Inflating with attach false and adding the view by hand keeps the returned root as the
        // layout's own root, while the parent still supplies its layout params. Precondition:
        // parent must not be null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_settings, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View rootView) {
        // Lookups search the views below rootView, in this order, and stop at the first missing
        // one, so the exception names only that ID.
        LinearLayout emptyState = ViewBindings.findChildViewById(rootView, R.id.empty_state);
        if (emptyState == null) throw missing(rootView, R.id.empty_state);
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
        if (toolbar == null) throw missing(rootView, R.id.toolbar);
        ImageView logo = ViewBindings.findChildViewById(rootView, R.id.logo);
        if (logo == null) throw missing(rootView, R.id.logo);
        TextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
        if (titleText == null) throw missing(rootView, R.id.title_text);
        TextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitle_text);
        if (subtitleText == null) throw missing(rootView, R.id.subtitle_text);
        View includedView = ViewBindings.findChildViewById(rootView, R.id.included);
        if (includedView == null) throw missing(rootView, R.id.included);
        // The include's root view must be present first; the section's own views are then bound by
        // SettingsContentBinding.
        SettingsContentBinding included = SettingsContentBinding.bind(includedView);
        FloatingActionButton fab = ViewBindings.findChildViewById(rootView, R.id.fab);
        if (fab == null) throw missing(rootView, R.id.fab);
        FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, R.id.contentFrame);
        if (contentFrame == null) throw missing(rootView, R.id.contentFrame);
        ProgressBar settingsPreloader = ViewBindings.findChildViewById(rootView, R.id.settings_preloader);
        if (settingsPreloader == null) throw missing(rootView, R.id.settings_preloader);
        // The cast requires the layout root to be a FrameLayout; any other root type throws
        // ClassCastException here.
        return new ActivitySettingsBinding((FrameLayout) rootView, emptyState, toolbar, logo, titleText, subtitleText, included, fab, contentFrame, settingsPreloader);
    }

    /**
     * Builds the exception but does not throw it; callers throw it themselves. getResourceName
     * gives the full package:type/name form, so the message identifies the exact view.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

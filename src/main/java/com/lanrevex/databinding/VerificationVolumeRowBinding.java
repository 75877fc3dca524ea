/*
 * Wraps one inflated verification_volume_row layout, exposing its container, two buttons and
 * pending-time text as typed, non-null fields. Instances come only from bind, reached either
 * directly or through inflate after the layout is inflated; the private constructor just stores
 * what bind has already found. bind resolves the four children in a fixed order and stops at the
 * first missing one. The exception therefore names only that view, even when several are absent.
 */
package com.lanrevex.databinding;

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
 * Binding for verification_volume_row: the documents-pending row: back button, pending time and notification settings button.
 */
public final class VerificationVolumeRowBinding implements ViewBinding {

    /**
     * Returned by getRoot; the public fields are descendants of this view.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final Button btnBack;

    @NonNull
    public final TextView tvPendingTime;

    @NonNull
    public final Button btnNotificationSettings;

    private VerificationVolumeRowBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout container,
            @NonNull Button btnBack,
            @NonNull TextView tvPendingTime,
            @NonNull Button btnNotificationSettings) {
        this.rootView = rootView;
        this.container = container;
        this.btnBack = btnBack;
        this.tvPendingTime = tvPendingTime;
        this.btnNotificationSettings = btnNotificationSettings;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VerificationVolumeRowBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the XML root's layout attributes produce no LayoutParams, and the view
        // is left unattached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VerificationVolumeRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.verification_volume_row, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static VerificationVolumeRowBinding bind(@NonNull View rootView) {
        // Example: if tv_pending_time is missing, container and btn_back are found first, then the
        // check for it throws, and btn_notification_settings is never looked up.
        LinearLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
        if (container == null) throw missing(rootView, R.id.container);
        Button btnBack = ViewBindings.findChildViewById(rootView, R.id.btn_back);
        if (btnBack == null) throw missing(rootView, R.id.btn_back);
        TextView tvPendingTime = ViewBindings.findChildViewById(rootView, R.id.tv_pending_time);
        if (tvPendingTime == null) throw missing(rootView, R.id.tv_pending_time);
        Button btnNotificationSettings = ViewBindings.findChildViewById(rootView, R.id.btn_notification_settings);
        if (btnNotificationSettings == null) throw missing(rootView, R.id.btn_notification_settings);
        return new VerificationVolumeRowBinding((LinearLayout) rootView, container, btnBack, tvPendingTime, btnNotificationSettings);
    }

    /**
     * getResourceName turns the numeric id into its full package:type/entry name for the message.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

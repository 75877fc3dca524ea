/*
 * Binds the promotions screen's tab strip and page container, so a fragment can reach both without
 * searching the hierarchy. The one-argument inflate delegates with a null parent and no attaching.
 * The three-argument form inflates, attaches only on request, and passes the root to bind. bind
 * resolves each child and fails fast with a NullPointerException naming the first absent id.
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
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import app.resources2.R;

/**
 * Binding for fragment_brivi_vel: the promotions tabs over their pages.
 */
public final class FragmentBriviVelBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final ViewPager2 pager;

    private FragmentBriviVelBinding(@NonNull LinearLayout rootView,
            @NonNull TabLayout tabs,
            @NonNull ViewPager2 pager) {
        this.rootView = rootView;
        this.tabs = tabs;
        this.pager = pager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBriviVelBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root gets no layout params from a container and is never
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBriviVelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_brivi_vel, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentBriviVelBinding bind(@NonNull View rootView) {
        TabLayout tabs = ViewBindings.findChildViewById(rootView, R.id.tabs);
        // Tabs are resolved before the pager, so a layout lacking both reports the tabs id.
        if (tabs == null) throw missing(rootView, R.id.tabs);
        ViewPager2 pager = ViewBindings.findChildViewById(rootView, R.id.pager);
        if (pager == null) throw missing(rootView, R.id.pager);
        // Throws ClassCastException here if the layout's root is not a LinearLayout.
        return new FragmentBriviVelBinding((LinearLayout) rootView, tabs, pager);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

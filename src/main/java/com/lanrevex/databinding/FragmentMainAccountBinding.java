/*
 * Binds a header, a tab strip, a classic ViewPager and an add-account button. bind requires all
 * four children, throws on the first absent one, and passes them to the constructor. The
 * constructor also stores the tab strip and pager a second time under other names, so tabs and
 * tabLayout, and pager and viewPager, can be used interchangeably.
 */
package com.lanrevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrevex.R;

/**
 * Binding for fragment_main_account: the tabs and pages of the trading accounts with the add-account button.
 */
public final class FragmentMainAccountBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout headerView;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final ViewPager pager;

    @NonNull
    public final Button btnAddAccount;

    /**
     * Same object as tabs, set from the same constructor argument; there is no separate tab_layout
     * lookup.
     */
    @NonNull
    public final TabLayout tabLayout;

    /**
     * Same object as pager. Setting the adapter or current page through one reference is visible
     * through the other because both point at one view.
     */
    @NonNull
    public final ViewPager viewPager;

    private FragmentMainAccountBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout headerView,
            @NonNull TabLayout tabs,
            @NonNull ViewPager pager,
            @NonNull Button btnAddAccount) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.tabs = tabs;
        this.pager = pager;
        this.btnAddAccount = btnAddAccount;
        // The aliases are assigned from the same parameters as the originals, so each pair is
        // identical by reference; for example, tabLayout == tabs is true.
        this.tabLayout = tabs;
        this.viewPager = pager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMainAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMainAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // Inflated unattached so the layout root is returned. addView follows only when
        // attachToParent is true, and then parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_main_account, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentMainAccountBinding bind(@NonNull View rootView) {
        LinearLayout headerView = ViewBindings.findChildViewById(rootView, R.id.header_view);
        if (headerView == null) throw missing(rootView, R.id.header_view);
        TabLayout tabs = ViewBindings.findChildViewById(rootView, R.id.tabs);
        if (tabs == null) throw missing(rootView, R.id.tabs);
        ViewPager pager = ViewBindings.findChildViewById(rootView, R.id.pager);
        if (pager == null) throw missing(rootView, R.id.pager);
        Button btnAddAccount = ViewBindings.findChildViewById(rootView, R.id.btn_add_account);
        if (btnAddAccount == null) throw missing(rootView, R.id.btn_add_account);
        // The cast of the root to LinearLayout is the last step, after the four lookups.
        return new FragmentMainAccountBinding((LinearLayout) rootView, headerView, tabs, pager, btnAddAccount);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

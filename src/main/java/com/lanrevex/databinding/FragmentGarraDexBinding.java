/*
 * Binds a layout with a tab strip above a pager built on ViewPager2. inflate returns the layout
 * root to bind, which checks tab_layout and then view_pager and throws NullPointerException with
 * the resource name of the first absent one. This binding does not connect the tabs to the pager's
 * pages.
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
 * Binding for fragment_garra_dex: the economic calendar: period tabs over the period pages.
 */
public final class FragmentGarraDexBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * This is a ViewPager2, unlike the classic ViewPager in the main-account binding, so its pages
     * come from a RecyclerView.Adapter that the caller sets.
     */
    @NonNull
    public final ViewPager2 viewPager;

    private FragmentGarraDexBinding(@NonNull LinearLayout rootView,
            @NonNull TabLayout tabLayout,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGarraDexBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGarraDexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflated with false so the returned view is this layout's root. addView on parent
        // follows only when attachToParent is true, so parent may be null only if attachToParent
        // is false.
        View root = inflater.inflate(R.layout.fragment_garra_dex, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentGarraDexBinding bind(@NonNull View rootView) {
        TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tab_layout);
        if (tabLayout == null) throw missing(rootView, R.id.tab_layout);
        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.view_pager);
        if (viewPager == null) throw missing(rootView, R.id.view_pager);
        return new FragmentGarraDexBinding((LinearLayout) rootView, tabLayout, viewPager);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

/*
 * Binds a pager built on ViewPager2 and a progress bar under a FrameLayout root. inflate hands the
 * new root to bind, which requires pager and then pb_preloader, throwing NullPointerException with
 * the resource name of the first absent one. Showing or hiding the progress bar is up to the code
 * that uses the binding.
 */
package com.lanrevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import app.resources2.R;

/**
 * Binding for fragment_main_platform: the trading screen: the two-page pager and the preloader over it.
 */
public final class FragmentMainPlatformBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * The ID pager also appears in the main-account layout, where it is a classic ViewPager. Here
     * the same name must be a ViewPager2, and each binding searches only its own root.
     */
    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final ProgressBar pbPreloader;

    private FragmentMainPlatformBinding(@NonNull FrameLayout rootView,
            @NonNull ViewPager2 pager,
            @NonNull ProgressBar pbPreloader) {
        this.rootView = rootView;
        this.pager = pager;
        this.pbPreloader = pbPreloader;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMainPlatformBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMainPlatformBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // Passed false so the layout root is returned for bind. Attaching, if requested, needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_main_platform, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentMainPlatformBinding bind(@NonNull View rootView) {
        ViewPager2 pager = ViewBindings.findChildViewById(rootView, R.id.pager);
        if (pager == null) throw missing(rootView, R.id.pager);
        ProgressBar pbPreloader = ViewBindings.findChildViewById(rootView, R.id.pb_preloader);
        if (pbPreloader == null) throw missing(rootView, R.id.pb_preloader);
        return new FragmentMainPlatformBinding((FrameLayout) rootView, pager, pbPreloader);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

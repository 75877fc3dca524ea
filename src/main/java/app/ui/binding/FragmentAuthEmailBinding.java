/*
 * Gives typed access to the fragment_auth_email layout's root LinearLayout, its TabLayout and its
 * ViewPager2. inflate builds the view tree without attaching it, optionally adds it to the parent,
 * and hands it to bind. bind fails fast with a NullPointerException naming the first id it cannot
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrevex.R;

/**
 * Binding for fragment_auth_email: the sign-up and log-in tabs of the email flow.
 */
public final class FragmentAuthEmailBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 pager;

    private FragmentAuthEmailBinding(@NonNull LinearLayout rootView,
            @NonNull TabLayout tabLayout,
            @NonNull ViewPager2 pager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.pager = pager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAuthEmailBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent with attachToParent false, so the returned root is detached and has
        // no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAuthEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_auth_email, parent, false);
        // parent must be non-null when attachToParent is true. Inflating with false above and
        // adding the root here lets the parent supply layout params without the inflater attaching
        // the root.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentAuthEmailBinding bind(@NonNull View rootView) {
        TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tab_layout);
        if (tabLayout == null) throw missing(rootView, R.id.tab_layout);
        ViewPager2 pager = ViewBindings.findChildViewById(rootView, R.id.pager);
        // pager is looked up only after tab_layout has been found, so when both are absent the
        // message names tab_layout.
        if (pager == null) throw missing(rootView, R.id.pager);
        return new FragmentAuthEmailBinding((LinearLayout) rootView, tabLayout, pager);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

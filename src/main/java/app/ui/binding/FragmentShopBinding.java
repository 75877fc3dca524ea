/*
 * Turns an inflated fragment_shop tree, rooted at a LinearLayout, into typed references to a
 * ViewPager, a ProgressBar and a BottomNavigationView. inflate creates the tree and calls bind.
 * Bind resolves the three ids in order, throws on the first absent one, and builds the binding. No
 * wiring between the bottom bar and the pager's pages happens in this class; the binding only
 * exposes the views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import app.resources2.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Binding for fragment_shop: the shop's pages of products, order history and cart, the bottom bar that switches them and the loading spinner.
 */
public final class FragmentShopBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * This is the androidx.viewpager ViewPager, not ViewPager2, so the view_pager element in the
     * layout must be that class or a subclass.
     */
    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final ProgressBar pbLoadingSpinner;

    @NonNull
    public final BottomNavigationView bottomNavigation;

    private FragmentShopBinding(@NonNull LinearLayout rootView,
            @NonNull ViewPager viewPager,
            @NonNull ProgressBar pbLoadingSpinner,
            @NonNull BottomNavigationView bottomNavigation) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.pbLoadingSpinner = pbLoadingSpinner;
        this.bottomNavigation = bottomNavigation;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent together with false. With true, the three-argument form would call
        // addView on null.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_shop, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentShopBinding bind(@NonNull View rootView) {
        ViewPager viewPager = ViewBindings.findChildViewById(rootView, R.id.view_pager);
        if (viewPager == null) throw missing(rootView, R.id.view_pager);
        // Looked up after view_pager, so when both are absent the message names view_pager.
        ProgressBar pbLoadingSpinner = ViewBindings.findChildViewById(rootView, R.id.pb_loading_spinner);
        if (pbLoadingSpinner == null) throw missing(rootView, R.id.pb_loading_spinner);
        BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, R.id.bottom_navigation);
        if (bottomNavigation == null) throw missing(rootView, R.id.bottom_navigation);
        return new FragmentShopBinding((LinearLayout) rootView, viewPager, pbLoadingSpinner, bottomNavigation);
    }

    /**
     * Returning the exception instead of throwing it lets bind write throw missing(...), so the
     * compiler knows control stops at each failed lookup.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

/*
 * Wraps a tabbed pager layout whose root is a FrameLayout: an app bar, a ScrollView, a TabLayout,
 * a ViewPager, and two included sections that are wrapped in their own bindings. inflate builds
 * the tree from app.resources2.R.layout.tabbed_pager_info and passes it to bind. bind finds six
 * views by ID, throws on the first one missing, and delegates the toolbar and info panel views to
 * ToolbarBinding2.bind and InfoPanelBinding.bind. The result exposes those nested bindings instead
 * of raw views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import resources.LayoutIds;
import app.resources2.ResourceIds;

/**
 * Serves as the ViewBinding for the tabbed pager layout; getRoot returns the FrameLayout root.
 */
public final class TabbedPagerBinding2 implements ViewBinding {

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final AppBarLayout appBar;

    /**
     * Holds a nested binding, built by ToolbarBinding2.bind from the view found under
     * ResourceIds.toolbar.
     */
    @NonNull
    public final ToolbarBinding2 toolbar;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

    /** The info panel above the pager. */
    @NonNull
    public final InfoPanelBinding infoPanel;

    /**
     * appBar, scrollView, tabLayout and viewPager all have distinct types, so unlike the other
     * bindings an argument swap here would not compile.
     */
    public TabbedPagerBinding2(@NonNull FrameLayout rootLayout,
            @NonNull AppBarLayout appBar,
            @NonNull ToolbarBinding2 toolbar,
            @NonNull ScrollView scrollView,
            @NonNull TabLayout tabLayout,
            @NonNull ViewPager viewPager,
            @NonNull InfoPanelBinding infoPanel) {
        this.rootLayout = rootLayout;
        this.infoPanel = infoPanel;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.scrollView = scrollView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    /**
     * Requires rootView to be a FrameLayout. It is cast only in the final return, after all six
     * lookups and both nested binds have succeeded.
     */
    @NonNull
    public static TabbedPagerBinding2 bind(@NonNull View rootView) {
        int id_appBase = ResourceIds.app_bar;
        int id_toolbar = ResourceIds.toolbar;

        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id_appBase);
        if (appBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id_appBase)));
        }

        // Kept as a plain View, because only ToolbarBinding2.bind needs its concrete type.
        View toolbarView = (View) ViewBindings.findChildViewById(rootView, id_toolbar);
        if (toolbarView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id_toolbar)));
        }

        // Runs before the scroll, tab and pager lookups, so any exception from the nested bind
        // comes before theirs.
        ToolbarBinding2 toolbar =  ToolbarBinding2.bind(toolbarView);

        int id_pagerScroll = ResourceIds.scroll_view;
        ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id_pagerScroll);
        if (scrollView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id_pagerScroll)));
        }

        int id_tab = ResourceIds.tab_layout;
        TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id_tab);
        if (tabLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id_tab)));
        }

        int id_viewPager = ResourceIds.view_pager;
        ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id_viewPager);
        if (viewPager == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id_viewPager)));
        }

        // This ID comes from app.resources2.R directly rather than through ResourceIds like the
        // other IDs.
        int id_infoPanel = app.resources2.R.id.info_panel;
        View infoPanelView = ViewBindings.findChildViewById(rootView, id_infoPanel);
        if (infoPanelView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id_infoPanel)));
        }

        // InfoPanelBinding.bind runs as the last step, after the root's own lookups, so its
        // exceptions come last.
        return new TabbedPagerBinding2((FrameLayout) rootView, appBar, toolbar, scrollView, tabLayout, viewPager,
                InfoPanelBinding.bind(infoPanelView));
    }

    /**
     * attachToParent true needs a non-null parent, because parent.addView is called.
     */
    @NonNull
    public static TabbedPagerBinding2 inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // The layout comes from app.resources2.R.layout rather than LayoutIds. Inflating with
        // attachToRoot false still lets parent supply layout params.
        View root = inflater.inflate(app.resources2.R.layout.tabbed_pager_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

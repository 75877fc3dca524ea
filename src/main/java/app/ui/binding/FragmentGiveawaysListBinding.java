/*
 * Turns an inflated fragment_giveaways_list tree, rooted at a FrameLayout, into typed references
 * to a RecyclerView, a LinearLayout and a ProgressBar. The inflate overloads create the tree and
 * call bind. Bind resolves the three ids in order, throws on the first absent one, and then builds
 * the binding. Nothing here sets visibility or data on the views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.R;

/**
 * Binding for fragment_giveaways_list: the giveaways list screen: the list, its empty text and the loading spinner.
 */
public final class FragmentGiveawaysListBinding implements ViewBinding {

    /**
     * getRoot returns this field as a FrameLayout, the type bind casts the root to.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView rvGiveawayList;

    @NonNull
    public final LinearLayout llEmptyLayout;

    @NonNull
    public final ProgressBar pbLoadingSpinner;

    private FragmentGiveawaysListBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView rvGiveawayList,
            @NonNull LinearLayout llEmptyLayout,
            @NonNull ProgressBar pbLoadingSpinner) {
        this.rootView = rootView;
        this.rvGiveawayList = rvGiveawayList;
        this.llEmptyLayout = llEmptyLayout;
        this.pbLoadingSpinner = pbLoadingSpinner;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGiveawaysListBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not turned into layout params
        // until it is added to some container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGiveawaysListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_giveaways_list, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentGiveawaysListBinding bind(@NonNull View rootView) {
        RecyclerView rvGiveawayList = ViewBindings.findChildViewById(rootView, R.id.rv_giveaway_list);
        if (rvGiveawayList == null) throw missing(rootView, R.id.rv_giveaway_list);
        LinearLayout llEmptyLayout = ViewBindings.findChildViewById(rootView, R.id.ll_empty_layout);
        if (llEmptyLayout == null) throw missing(rootView, R.id.ll_empty_layout);
        ProgressBar pbLoadingSpinner = ViewBindings.findChildViewById(rootView, R.id.pb_loading_spinner);
        if (pbLoadingSpinner == null) throw missing(rootView, R.id.pb_loading_spinner);
        // Reached only when all three lookups succeed; a root that is not a FrameLayout fails the
        // cast here with ClassCastException.
        return new FragmentGiveawaysListBinding((FrameLayout) rootView, rvGiveawayList, llEmptyLayout, pbLoadingSpinner);
    }

    /**
     * Builds the exception but does not throw it, so each call site writes throw missing(...) and
     * the compiler sees that branch end there.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

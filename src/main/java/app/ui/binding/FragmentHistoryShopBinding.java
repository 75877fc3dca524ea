/*
 * Turns an inflated fragment_history_shop tree, rooted at a LinearLayout, into typed references
 * for an empty-state layout, a button and an orders RecyclerView. inflate builds the tree and
 * defers to bind. Bind looks up the three ids in field order and stops with a NullPointerException
 * at the first one absent; otherwise it constructs the binding. Showing either the empty state or
 * the list is left to the code holding the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.R;

/**
 * Binding for fragment_history_shop: the list of past orders and the empty state that leads back to the products.
 */
public final class FragmentHistoryShopBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * The button is looked up from the root, not from this layout, so bind does not require it to
     * be nested inside emptyStateView.
     */
    @NonNull
    public final LinearLayout emptyStateView;

    @NonNull
    public final Button emptyStateButton;

    @NonNull
    public final RecyclerView ordersRecyclerView;

    private FragmentHistoryShopBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout emptyStateView,
            @NonNull Button emptyStateButton,
            @NonNull RecyclerView ordersRecyclerView) {
        this.rootView = rootView;
        this.emptyStateView = emptyStateView;
        this.emptyStateButton = emptyStateButton;
        this.ordersRecyclerView = ordersRecyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHistoryShopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHistoryShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // attachToRoot is false even when attaching, since LayoutInflater would otherwise return
        // the parent; the next line attaches the root by hand instead.
        View root = inflater.inflate(R.layout.fragment_history_shop, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentHistoryShopBinding bind(@NonNull View rootView) {
        LinearLayout emptyStateView = ViewBindings.findChildViewById(rootView, R.id.empty_state_view);
        if (emptyStateView == null) throw missing(rootView, R.id.empty_state_view);
        Button emptyStateButton = ViewBindings.findChildViewById(rootView, R.id.empty_state_button);
        if (emptyStateButton == null) throw missing(rootView, R.id.empty_state_button);
        RecyclerView ordersRecyclerView = ViewBindings.findChildViewById(rootView, R.id.orders_recycler_view);
        if (ordersRecyclerView == null) throw missing(rootView, R.id.orders_recycler_view);
        // Any non-LinearLayout view passed to bind fails this cast, and only after all three
        // lookups have already succeeded.
        return new FragmentHistoryShopBinding((LinearLayout) rootView, emptyStateView, emptyStateButton, ordersRecyclerView);
    }

    /**
     * The message names the id by its full resource name, of the form
     * package:id/orders_recycler_view, rather than the raw integer.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

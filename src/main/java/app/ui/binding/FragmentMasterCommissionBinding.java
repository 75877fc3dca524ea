/*
 * Turns an inflated fragment_master_commission tree, rooted at a LinearLayout, into typed
 * references to a total TextView, a payouts RecyclerView and an empty TextView. inflate creates
 * the tree and calls bind. Bind resolves each id, throws for the first one absent, and hands the
 * views to the private constructor. The binding only holds views; it computes no totals.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.R;

/**
 * Binding for fragment_master_commission: the commission payouts: total, the payouts list and its empty view.
 */
public final class FragmentMasterCommissionBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView totalView;

    /**
     * Both payoutsList and emptyView are required by bind, so neither can be left out of the
     * layout even if a screen shows only one of them.
     */
    @NonNull
    public final RecyclerView payoutsList;

    @NonNull
    public final TextView emptyView;

    /**
     * Private, so the only route to an instance is bind after its null checks.
     */
    private FragmentMasterCommissionBinding(@NonNull LinearLayout rootView,
            @NonNull TextView totalView,
            @NonNull RecyclerView payoutsList,
            @NonNull TextView emptyView) {
        this.rootView = rootView;
        this.totalView = totalView;
        this.payoutsList = payoutsList;
        this.emptyView = emptyView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMasterCommissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMasterCommissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent lets the inflater turn the root's layout_ attributes into params for that
        // parent, even though nothing is attached at this step.
        View root = inflater.inflate(R.layout.fragment_master_commission, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentMasterCommissionBinding bind(@NonNull View rootView) {
        TextView totalView = ViewBindings.findChildViewById(rootView, R.id.total_view);
        if (totalView == null) throw missing(rootView, R.id.total_view);
        RecyclerView payoutsList = ViewBindings.findChildViewById(rootView, R.id.payouts_list);
        if (payoutsList == null) throw missing(rootView, R.id.payouts_list);
        // Checked last, so a layout missing both total_view and empty_view reports total_view.
        TextView emptyView = ViewBindings.findChildViewById(rootView, R.id.empty_view);
        if (emptyView == null) throw missing(rootView, R.id.empty_view);
        return new FragmentMasterCommissionBinding((LinearLayout) rootView, totalView, payoutsList, emptyView);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

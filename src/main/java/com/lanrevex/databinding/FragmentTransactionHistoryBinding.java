/*
 * Gives typed access to the three views of fragment_transaction_history: a RecyclerView, a
 * FrameLayout and a FloatingActionButton. Both inflate overloads end in bind. bind looks each id
 * up under the root and throws a NullPointerException naming the first missing id. The binding is
 * built only when all three are found, so its fields are never null.
 */
package com.lanrevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binding for fragment_transaction_history: the payment request history: the list, the empty-list notice and the filter button.
 */
public final class FragmentTransactionHistoryBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView rcDepList;

    @NonNull
    public final FrameLayout flEmptyListActive;

    @NonNull
    public final FloatingActionButton fab;

    private FragmentTransactionHistoryBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rcDepList, @NonNull FrameLayout flEmptyListActive, @NonNull FloatingActionButton fab) {
        this.rootView = rootView;
        this.rcDepList = rcDepList;
        this.flEmptyListActive = flEmptyListActive;
        this.fab = fab;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so layout_ attributes on the layout's root are not turned into
     * layout parameters until the view is added to a container.
     */
    @NonNull
    public static FragmentTransactionHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTransactionHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // Passing false here and calling addView separately lets parent supply layout parameters
        // while attachment follows the caller's flag. parent must be non-null when the flag is
        // true.
        View root = inflater.inflate(R.layout.fragment_transaction_history, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentTransactionHistoryBinding bind(@NonNull View rootView) {
        // Ids are checked in field order, so when several views are absent the message names
        // rc_dep_list first.
        RecyclerView rcDepList = ViewBindings.findChildViewById(rootView, R.id.rc_dep_list);
        if (rcDepList == null) throw missing(rootView, R.id.rc_dep_list);
        FrameLayout flEmptyListActive = ViewBindings.findChildViewById(rootView, R.id.fl_empty_list_active);
        if (flEmptyListActive == null) throw missing(rootView, R.id.fl_empty_list_active);
        FloatingActionButton fab = ViewBindings.findChildViewById(rootView, R.id.fab);
        if (fab == null) throw missing(rootView, R.id.fab);
        // The cast requires the layout's root to be a FrameLayout; any other root type fails with
        // ClassCastException.
        return new FragmentTransactionHistoryBinding((FrameLayout) rootView, rcDepList, flEmptyListActive, fab);
    }

    /**
     * Builds the exception rather than throwing it, so each call site can write throw missing(...)
     * and the compiler sees the branch end. getResourceName gives a name of the form
     * package:id/fab, and itself throws Resources.NotFoundException for an id these resources do
     * not know.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

/*
 * Holds direct references to the views of the available-bonuses layout, so callers need not look
 * them up again. A caller either inflates the layout through inflate, which passes the new root to
 * bind, or hands an existing root straight to bind. bind locates each required child and throws on
 * the first one absent. It then wraps the header view in its own binding before building an
 * instance whose fields are all final. getRoot returns the LinearLayout under which everything was
 * found.
 */
package com.lanrevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.R;

/**
 * Binding for fragment_bonuses_available: the how-it-works header, the available bonuses list and
 * its empty state.
 */
public final class FragmentBonusesAvailableBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BonusesAvailableHeaderBinding header;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View emptyView;

    private FragmentBonusesAvailableBinding(@NonNull LinearLayout rootView,
            @NonNull BonusesAvailableHeaderBinding header, @NonNull RecyclerView recyclerView,
            @NonNull View emptyView) {
        this.rootView = rootView;
        this.header = header;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBonusesAvailableBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false while still passing the parent lets the parent supply
        // layout params. Attaching is then done by hand on the next line, so parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_bonuses_available, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentBonusesAvailableBinding bind(@NonNull View rootView) {
        // Checks run in declaration order. When several ids are absent, only the first one checked
        // is reported, starting with the header.
        View header = ViewBindings.findChildViewById(rootView, R.id.bonuses_available_header);
        if (header == null) throw missing(rootView, R.id.bonuses_available_header);
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
        if (recyclerView == null) throw missing(rootView, R.id.recycler_view);
        View emptyView = ViewBindings.findChildViewById(rootView, R.id.bonuses_available_empty);
        if (emptyView == null) throw missing(rootView, R.id.bonuses_available_empty);
        // The cast throws ClassCastException if rootView is not a LinearLayout. The header view
        // found above is handed to BonusesAvailableHeaderBinding.bind, and its result is stored
        // rather than the raw view.
        return new FragmentBonusesAvailableBinding((LinearLayout) rootView,
                BonusesAvailableHeaderBinding.bind(header), recyclerView, emptyView);
    }

    /**
     * Returns rather than throws, so call sites can write throw missing(...), which tells the
     * compiler the branch ends. getResourceName turns the numeric id into its readable resource
     * name for the message.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

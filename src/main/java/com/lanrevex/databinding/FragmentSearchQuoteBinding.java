/*
 * Binds the quote search layout: tabs, a custom header view, the instruments list, and an
 * empty-list container under a LinearLayout root. bind resolves all four by id and throws on the
 * first missing one, and inflate just inflates and delegates to bind. The list and the empty-state
 * container are separate views. This class only holds references to them, and showing or hiding
 * either is left to its users.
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
import app.resources2.R;
import com.google.android.material.tabs.TabLayout;
import com.lanrevex.screens.platform.details.adapters.QuoteListHeaderView;
import com.lanrevex.utils.EmptyObservableRecyclerView;

/**
 * Binding for fragment_search_quote: instrument search: group tabs, the list header, the instruments list and its empty state.
 */
public final class FragmentSearchQuoteBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TabLayout tabs;

    /**
     * A project-specific view type; the generic result of findChildViewById is cast to it on
     * assignment, so the layout must declare a compatible class for this id or a
     * ClassCastException follows.
     */
    @NonNull
    public final QuoteListHeaderView quoteHeader;

    /**
     * Typed as EmptyObservableRecyclerView rather than plain RecyclerView, so callers get its
     * extra API without casting.
     */
    @NonNull
    public final EmptyObservableRecyclerView recyclerList;

    @NonNull
    public final LinearLayout llEmptyList;

    private FragmentSearchQuoteBinding(@NonNull LinearLayout rootView,
            @NonNull TabLayout tabs,
            @NonNull QuoteListHeaderView quoteHeader,
            @NonNull EmptyObservableRecyclerView recyclerList,
            @NonNull LinearLayout llEmptyList) {
        this.rootView = rootView;
        this.tabs = tabs;
        this.quoteHeader = quoteHeader;
        this.recyclerList = recyclerList;
        this.llEmptyList = llEmptyList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSearchQuoteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSearchQuoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // Passing the parent with false lets the inflater build layout params for that parent
        // while the next line decides attachment; a null parent with attachToParent true throws
        // there.
        View root = inflater.inflate(R.layout.fragment_search_quote, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentSearchQuoteBinding bind(@NonNull View rootView) {
        TabLayout tabs = ViewBindings.findChildViewById(rootView, R.id.tabs);
        if (tabs == null) throw missing(rootView, R.id.tabs);
        QuoteListHeaderView quoteHeader = ViewBindings.findChildViewById(rootView, R.id.quote_header);
        if (quoteHeader == null) throw missing(rootView, R.id.quote_header);
        EmptyObservableRecyclerView recyclerList = ViewBindings.findChildViewById(rootView, R.id.recycler_list);
        if (recyclerList == null) throw missing(rootView, R.id.recycler_list);
        LinearLayout llEmptyList = ViewBindings.findChildViewById(rootView, R.id.ll_empty_list);
        if (llEmptyList == null) throw missing(rootView, R.id.ll_empty_list);
        // Reached only when all four lookups succeeded; the root cast fails if the layout root is
        // not a LinearLayout.
        return new FragmentSearchQuoteBinding((LinearLayout) rootView, tabs, quoteHeader, recyclerList, llEmptyList);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

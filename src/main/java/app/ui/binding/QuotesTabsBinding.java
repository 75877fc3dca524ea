/*
 * Collects the views of a quotes screen with tabs: an app bar, a header container, a tab strip, a
 * quote list header and a list of the project's EmptyObservableRecyclerView type. inflate creates
 * the tree from its layout resource, attaches it on request and delegates to bind. bind finds five
 * required descendants in turn and throws naming the first one missing, while the root
 * LinearLayout is cast rather than looked up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.resources2.IdIds;
import app.resources2.ResourceIds;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lanrevex.screens.platform.details.adapters.QuoteListHeaderView;
import com.lanrevex.utils.EmptyObservableRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class QuotesTabsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final LinearLayout headerContainer;

    /**
     * The view found under recyclerList must be of this class; a view of another class under that
     * id fails with ClassCastException at the assignment in bind.
     */
    @NonNull
    public final EmptyObservableRecyclerView recyclerList;

    @NonNull
    public final QuoteListHeaderView quoteHeader;

    @NonNull
    public final TabLayout tabs;

    /**
     * Parameters follow the order in which bind looks the views up, not the field declaration
     * order.
     */
    public QuotesTabsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout headerContainer,
                              @NonNull AppBarLayout appBar, @NonNull EmptyObservableRecyclerView recyclerList,
                              @NonNull TabLayout tabs, @NonNull QuoteListHeaderView quoteHeader) {
        this.rootView = rootView;
        this.headerContainer = headerContainer;
        this.appBar = appBar;
        this.recyclerList = recyclerList;
        this.tabs = tabs;
        this.quoteHeader = quoteHeader;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QuotesTabsBinding inflate(@NonNull LayoutInflater inflater,
                                            ViewGroup parent, boolean attachToParent) {
        // parent must be non-null when attachToParent is true, because addView is then called on
        // it.
        View root = inflater.inflate(IdIds.quotesTabs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order headerContainer, appBar, recyclerList, tabs, quoteHeader. A layout
     * missing both tabs and quoteHeader reports tabs, since the block is left at the first miss.
     */
    @NonNull
    public static QuotesTabsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ResourceIds.headerContainer;
            LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
            if (headerContainer == null) {
                break missingId;
            }
            id = ResourceIds.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            id = ResourceIds.recyclerList;
            EmptyObservableRecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
            if (recyclerList == null) {
                break missingId;
            }
            id = ResourceIds.tabs;
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }
            id = ResourceIds.quoteHeader;
            QuoteListHeaderView quoteHeader = ViewBindings.findChildViewById(rootView, id);
            if (quoteHeader == null) {
                break missingId;
            }
            return new QuotesTabsBinding((LinearLayout) rootView, headerContainer, appBar,
                    recyclerList, tabs, quoteHeader);
        }
        // This local shares its name with the block label. Java keeps labels and variables in
        // separate namespaces, so the code compiles.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

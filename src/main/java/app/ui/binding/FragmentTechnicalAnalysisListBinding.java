/*
 * Gives typed access to the pull-to-refresh container and the list in an inflated
 * fragment_technical_analysis_list layout. inflate creates the view tree and hands it to bind.
 * bind looks up both children by id and throws a NullPointerException naming the first one absent,
 * so an instance exists only when both are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.R;

/**
 * Binding for fragment_technical_analysis_list: the technical analyses list: pull to refresh around the list.
 */
public final class FragmentTechnicalAnalysisListBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final RecyclerView recyclerView;

    private FragmentTechnicalAnalysisListBinding(@NonNull LinearLayout rootView,
            @NonNull SwipeRefreshLayout swipeRefresh,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTechnicalAnalysisListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTechnicalAnalysisListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is left false so the returned view is the layout root itself. Attaching then
        // happens explicitly on the next line, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_technical_analysis_list, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentTechnicalAnalysisListBinding bind(@NonNull View rootView) {
        // The refresh container is checked before the list, so when both are absent the message
        // names swipe_refresh.
        SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, R.id.swipe_refresh);
        if (swipeRefresh == null) throw missing(rootView, R.id.swipe_refresh);
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
        if (recyclerView == null) throw missing(rootView, R.id.recycler_view);
        // Throws ClassCastException if the root passed in is not a LinearLayout.
        return new FragmentTechnicalAnalysisListBinding((LinearLayout) rootView, swipeRefresh, recyclerView);
    }

    /**
     * Only builds the exception; bind throws it, so each missing-view branch visibly ends.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

/*
 * Binds the account list layout: four views are looked up one by one, and nine more are fetched in
 * a loop over an id array whose order fixes which field each result lands in. bind throws a
 * NullPointerException naming the first id it cannot find, then passes the found views to the
 * private constructor. The constructor casts the array entries to their field types. The root
 * NestedScrollView is stored twice, as the private root and as the public nestedScrollView field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentavio.peltedor.PeltedorView;
import com.lanrevex.R;

/**
 * Binding for fragment_account_list: one list of trading accounts with its title, empty state and add button,
 * the stories strip, the bonuses-risks card and the checklist cards of the real accounts page.
 */
public final class FragmentAccountListBinding implements ViewBinding {

    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final RecyclerView accountRecyclerView;

    @NonNull
    public final FrameLayout flEmptyList;

    @NonNull
    public final Button addNewButton;

    @NonNull
    public final PeltedorView peltedorView;

    @NonNull
    public final View cvFoundsRisks;

    @NonNull
    public final View cvChecklist;

    @NonNull
    public final TextView tvChecklistProgress;

    @NonNull
    public final ComposeView composeChecklistProgress;

    @NonNull
    public final Button btnOpenChecklist;

    @NonNull
    public final Button btnCollapseChecklist;

    @NonNull
    public final View cvChecklistDone;

    @NonNull
    public final Button btnGetBonus;

    /**
     * pageViews must hold nine non-null views in the same order as pageIds in bind: index 0
     * becomes peltedorView and index 8 becomes btnGetBonus. A view of the wrong type at a cast
     * index throws ClassCastException here.
     */
    private FragmentAccountListBinding(@NonNull NestedScrollView rootView,
            @NonNull TextView tvTitle,
            @NonNull RecyclerView accountRecyclerView,
            @NonNull FrameLayout flEmptyList,
            @NonNull Button addNewButton,
            @NonNull View[] pageViews) {
        this.rootView = rootView;
        // Both fields point at the one root object, so scrolling nestedScrollView scrolls the view
        // getRoot returns.
        this.nestedScrollView = rootView;
        this.tvTitle = tvTitle;
        this.accountRecyclerView = accountRecyclerView;
        this.flEmptyList = flEmptyList;
        this.addNewButton = addNewButton;
        this.peltedorView = (PeltedorView) pageViews[0];
        this.cvFoundsRisks = pageViews[1];
        this.cvChecklist = pageViews[2];
        this.tvChecklistProgress = (TextView) pageViews[3];
        this.composeChecklistProgress = (ComposeView) pageViews[4];
        this.btnOpenChecklist = (Button) pageViews[5];
        this.btnCollapseChecklist = (Button) pageViews[6];
        this.cvChecklistDone = pageViews[7];
        this.btnGetBonus = (Button) pageViews[8];
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAccountListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent as true needs a non-null parent. The inflater itself never attaches, so root
     * stays the layout's top view for bind to cast.
     */
    @NonNull
    public static FragmentAccountListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_account_list, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentAccountListBinding bind(@NonNull View rootView) {
        TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
        if (tvTitle == null) throw missing(rootView, R.id.tv_title);
        RecyclerView accountRecyclerView = ViewBindings.findChildViewById(rootView, R.id.account_recycler_view);
        if (accountRecyclerView == null) throw missing(rootView, R.id.account_recycler_view);
        FrameLayout flEmptyList = ViewBindings.findChildViewById(rootView, R.id.fl_empty_list);
        if (flEmptyList == null) throw missing(rootView, R.id.fl_empty_list);
        Button addNewButton = ViewBindings.findChildViewById(rootView, R.id.add_new_button);
        if (addNewButton == null) throw missing(rootView, R.id.add_new_button);
        // The order here must match the indices read in the constructor; adding a view means
        // appending its id here and reading the new index there, for example a tenth id would be
        // pageViews[9].
        int[] pageIds = {R.id.peltedor_view, R.id.cv_founds_risks, R.id.cv_checklist, R.id.tv_checklist_progress,
                R.id.compose_checklist_progress, R.id.btn_open_checklist, R.id.btn_collapse_checklist,
                R.id.cv_checklist_done, R.id.btn_get_bonus};
        View[] pageViews = new View[pageIds.length];
        // Stops at the first id with no matching child, so later ids in the array are not searched
        // and the message names that first one.
        for (int i = 0; i < pageIds.length; i++) {
            pageViews[i] = ViewBindings.findChildViewById(rootView, pageIds[i]);
            if (pageViews[i] == null) throw missing(rootView, pageIds[i]);
        }
        // The root cast fails with ClassCastException if the layout's top element is not a
        // NestedScrollView.
        return new FragmentAccountListBinding((NestedScrollView) rootView, tvTitle, accountRecyclerView, flEmptyList, addNewButton,
                pageViews);
    }

    /**
     * Returned rather than thrown so each call site reads throw missing(...); the message carries
     * the full resource name of the id.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

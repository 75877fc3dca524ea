package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrevex.R;

/**
 * Binding for fragment_account_list: one list of trading accounts with its title, empty state and add button.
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

    private FragmentAccountListBinding(@NonNull NestedScrollView rootView,
            @NonNull TextView tvTitle,
            @NonNull RecyclerView accountRecyclerView,
            @NonNull FrameLayout flEmptyList,
            @NonNull Button addNewButton) {
        this.rootView = rootView;
        this.nestedScrollView = rootView;
        this.tvTitle = tvTitle;
        this.accountRecyclerView = accountRecyclerView;
        this.flEmptyList = flEmptyList;
        this.addNewButton = addNewButton;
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
        return new FragmentAccountListBinding((NestedScrollView) rootView, tvTitle, accountRecyclerView, flEmptyList, addNewButton);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

/*
 * Inflates or adopts the dialog_bottom_bonuses_risks view tree and holds its close button,
 * swipe-refresh container and RecyclerView as final fields. Both inflate overloads hand the
 * inflated root to bind, and bind looks up each child by id before the private constructor runs.
 * Any instance that comes back therefore has all three views set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.R;

/**
 * Binding for dialog_bottom_bonuses_risks: the bonus-risk sheet: close button and the refreshable risk list.
 */
public final class DialogBottomBonusesRisksBinding implements ViewBinding {

    /**
     * The same view that was passed to bind, cast to LinearLayout; getRoot hands back this object
     * unchanged.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Private, so instances are only built by bind after every lookup has returned non-null.
     */
    private DialogBottomBonusesRisksBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView closeButton,
            @NonNull SwipeRefreshLayout swipeRefresh,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBottomBonusesRisksBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so no layout params are built from the root's layout_ attributes;
        // whoever adds the root must supply params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBottomBonusesRisksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_bottom_bonuses_risks, parent, false);
        // The inflater was told not to attach, so the root is added here instead; passing true
        // with a null parent throws NullPointerException on this call.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DialogBottomBonusesRisksBinding bind(@NonNull View rootView) {
        ImageView closeButton = ViewBindings.findChildViewById(rootView, R.id.close_button);
        if (closeButton == null) throw missing(rootView, R.id.close_button);
        SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, R.id.swipe_refresh);
        if (swipeRefresh == null) throw missing(rootView, R.id.swipe_refresh);
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
        // Lookups stop at the first null. If close_button and recycler_view were both absent, the
        // message would name close_button, because it is checked first.
        if (recyclerView == null) throw missing(rootView, R.id.recycler_view);
        // The cast runs only after all three lookups succeed; a root that is not a LinearLayout
        // throws ClassCastException here.
        return new DialogBottomBonusesRisksBinding((LinearLayout) rootView, closeButton, swipeRefresh, recyclerView);
    }

    private static NullPointerException missing(View rootView, int id) {
        // getResourceName turns the int id into its "package:type/entry" form for the message; an
        // id unknown to these resources makes that call throw Resources.NotFoundException instead.
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

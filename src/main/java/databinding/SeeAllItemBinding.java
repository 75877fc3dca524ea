/*
 * Wraps the see_all_item layout. inflate builds the view tree and hands its root to bind, which
 * finds the single see_all_layout child and keeps both views in the binding. bind can also be
 * called on its own with a root inflated elsewhere.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.R;

/**
 * Binding for see_all_item: the list's last row, a button that opens the whole list.
 */
public final class SeeAllItemBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout seeAllLayout;

    private SeeAllItemBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout seeAllLayout) {
        this.rootView = rootView;
        this.seeAllLayout = seeAllLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SeeAllItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SeeAllItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated with attachToRoot false, so a given parent still supplies layout
        // parameters. The view is then added by hand below only when attachToParent asks for it.
        View root = inflater.inflate(R.layout.see_all_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static SeeAllItemBinding bind(@NonNull View rootView) {
        LinearLayout seeAllLayout = ViewBindings.findChildViewById(rootView, R.id.see_all_layout);
        if (seeAllLayout == null) throw missing(rootView, R.id.see_all_layout);
        // The root itself must be a LinearLayout or this cast throws; the lookup above only
        // searches below it.
        return new SeeAllItemBinding((LinearLayout) rootView, seeAllLayout);
    }

    /**
     * Builds the exception but does not throw it, so callers write throw missing(...) and the
     * compiler sees that branch end.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

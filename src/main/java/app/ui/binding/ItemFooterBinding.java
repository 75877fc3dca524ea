/*
 * Wraps the item_footer layout, a LinearLayout with one required text view, tvFooter. inflate
 * builds the tree, and bind checks that tv_footer exists below the root before storing both views.
 * A missing id throws a NullPointerException whose message carries the resource name from
 * getResourceName.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.R;

/**
 * Binding for item_footer: the bonus-risk list's footer: the do-not-show-again text.
 */
public final class ItemFooterBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvFooter;

    private ItemFooterBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvFooter) {
        this.rootView = rootView;
        this.tvFooter = tvFooter;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFooterBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the root has no parent layout params until it is
        // added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_footer, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemFooterBinding bind(@NonNull View rootView) {
        TextView tvFooter = ViewBindings.findChildViewById(rootView, R.id.tv_footer);
        if (tvFooter == null) throw missing(rootView, R.id.tv_footer);
        // The cast assumes the layout's root is a LinearLayout; any other root type throws
        // ClassCastException here.
        return new ItemFooterBinding((LinearLayout) rootView, tvFooter);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

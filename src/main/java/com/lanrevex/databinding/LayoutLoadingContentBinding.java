/*
 * Binds layout_loading_content, a LinearLayout root holding one ProgressBar, to typed fields. The
 * binding can be created by inflating the layout on its own, or by binding a view that already
 * sits inside a larger layout, as FragmentTradingStrategyFullBinding does with the view at index 1
 * of its lookup array. Either way, bind throws a NullPointerException naming l_loading_spinner if
 * the spinner is absent.
 */
package com.lanrevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.R;

/**
 * Binding for layout_loading_content: the loading spinner over a trading idea's content.
 */
public final class LayoutLoadingContentBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ProgressBar lLoadingSpinner;

    private LayoutLoadingContentBinding(@NonNull LinearLayout rootView,
            @NonNull ProgressBar lLoadingSpinner) {
        this.rootView = rootView;
        this.lLoadingSpinner = lLoadingSpinner;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLoadingContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLoadingContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates unattached and then adds the root only when attachToParent is true, so a null
        // parent is allowed only with false.
        View root = inflater.inflate(R.layout.layout_loading_content, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static LayoutLoadingContentBinding bind(@NonNull View rootView) {
        ProgressBar lLoadingSpinner = ViewBindings.findChildViewById(rootView, R.id.l_loading_spinner);
        if (lLoadingSpinner == null) throw missing(rootView, R.id.l_loading_spinner);
        // When this is called from FragmentTradingStrategyFullBinding, the view found under
        // R.id.strategy_loading must itself be a LinearLayout for this cast to pass.
        return new LayoutLoadingContentBinding((LinearLayout) rootView, lLoadingSpinner);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

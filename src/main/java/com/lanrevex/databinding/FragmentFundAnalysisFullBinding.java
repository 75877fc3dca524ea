/*
 * Finds and holds the views of the full-analysis layout so a screen can use them without its own
 * lookups. Callers get an instance from one of the two inflate methods, which inflate the layout
 * and pass its root to bind, or they call bind directly on a root that already exists. bind looks
 * up each required child by ID, builds a separate nested binding for the loading header, and hands
 * everything to the private constructor. After that the fields are final and point at the same
 * views for the binding's lifetime.
 */
package com.lanrevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanrevex.databinding.LayoutLoadingContentBinding;

import app.resources2.R;

/**
 * Binding for fragment_fund_analysis_full: a fundamental analysis in full: title, date, its symbols, picture, the article in a web view, loading spinner and trade button.
 */
public final class FragmentFundAnalysisFullBinding implements ViewBinding {

    /**
     * bind casts the root to LinearLayout only after every child lookup succeeds, so a root of
     * another type fails with ClassCastException at that last step.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView photo;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final WebView webView;

    /**
     * This is a nested binding built from the child with ID header, not a plain view, so the
     * header's own views are reached through it.
     */
    @NonNull
    public final LayoutLoadingContentBinding header;

    @NonNull
    public final Button actionButton;

    private FragmentFundAnalysisFullBinding(@NonNull LinearLayout rootView,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull ConstraintLayout container,
            @NonNull ImageView photo,
            @NonNull NestedScrollView scrollView,
            @NonNull WebView webView,
            @NonNull LayoutLoadingContentBinding header,
            @NonNull Button actionButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.container = container;
        this.photo = photo;
        this.scrollView = scrollView;
        this.webView = webView;
        this.header = header;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFundAnalysisFullBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand with no parent: the root gets no layout params from a parent and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFundAnalysisFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always called with false, even when attaching, so parent still supplies
        // layout params and the returned View is the layout's own root rather than the parent,
        // which is what bind needs. When attachToParent is true, parent must be non-null, or
        // addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_fund_analysis_full, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentFundAnalysisFullBinding bind(@NonNull View rootView) {
        // Children are looked up in a fixed order and the first absent one stops the method, so
        // the exception names only that ID and views after it go unchecked.
        TextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
        if (titleText == null) throw missing(rootView, R.id.title_text);
        TextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitle_text);
        if (subtitleText == null) throw missing(rootView, R.id.subtitle_text);
        ConstraintLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
        if (container == null) throw missing(rootView, R.id.container);
        ImageView photo = ViewBindings.findChildViewById(rootView, R.id.photo);
        if (photo == null) throw missing(rootView, R.id.photo);
        NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scroll_view);
        if (scrollView == null) throw missing(rootView, R.id.scroll_view);
        WebView webView = ViewBindings.findChildViewById(rootView, R.id.web_view);
        if (webView == null) throw missing(rootView, R.id.web_view);
        View headerView = ViewBindings.findChildViewById(rootView, R.id.header);
        if (headerView == null) throw missing(rootView, R.id.header);
        // The nested layout is bound only after its container view is confirmed present.
        LayoutLoadingContentBinding header = LayoutLoadingContentBinding.bind(headerView);
        Button actionButton = ViewBindings.findChildViewById(rootView, R.id.action_button);
        if (actionButton == null) throw missing(rootView, R.id.action_button);
        return new FragmentFundAnalysisFullBinding((LinearLayout) rootView, titleText, subtitleText, container, photo, scrollView, webView, header, actionButton);
    }

    /**
     * Builds the exception but does not throw it; callers write throw missing(...) so the compiler
     * sees the branch end. The message uses the resource name in the form package:id/name rather
     * than the raw int.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

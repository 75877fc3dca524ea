/*
 * Binds the full trading-idea screen under a LinearLayout root: four TextViews, a photo, a
 * NestedScrollView, a WebView for the article body, an included loading layout, and a button.
 * inflate inflates the layout and calls bind. bind resolves each id in order, wraps the
 * content_binding include in a LayoutLoadingContentBinding, and throws on the first missing view.
 * The result exposes every view as a final field and the root through getRoot.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanrevex.databinding.LayoutLoadingContentBinding;

import app.resources2.R;

/**
 * Binding for fragment_trading_idea_full: a trading idea in full: status, symbol, title, date, picture, the article in a web view, loading spinner and trade button.
 */
public final class FragmentTradingIdeaFullBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView photoView;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * A plain WebView field; bind only finds it, so loading content and any WebView settings are
     * left to the caller.
     */
    @NonNull
    public final WebView webView;

    /**
     * A nested binding, not a view: its views are reached through its own fields, and its root is
     * the view found under content_binding.
     */
    @NonNull
    public final LayoutLoadingContentBinding contentBinding;

    @NonNull
    public final Button button;

    private FragmentTradingIdeaFullBinding(@NonNull LinearLayout rootView,
            @NonNull TextView subtitleText,
            @NonNull TextView descriptionText,
            @NonNull TextView dateText,
            @NonNull TextView titleText,
            @NonNull ImageView photoView,
            @NonNull NestedScrollView scrollView,
            @NonNull WebView webView,
            @NonNull LayoutLoadingContentBinding contentBinding,
            @NonNull Button button) {
        this.rootView = rootView;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.dateText = dateText;
        this.titleText = titleText;
        this.photoView = photoView;
        this.scrollView = scrollView;
        this.webView = webView;
        this.contentBinding = contentBinding;
        this.button = button;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTradingIdeaFullBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes are not applied until a container adopts
        // it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTradingIdeaFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with false and adding by hand keeps the binding's root the layout root,
        // whereas passing true would make inflate return the parent instead; a null parent with
        // attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.fragment_trading_idea_full, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentTradingIdeaFullBinding bind(@NonNull View rootView) {
        // The lookup order decides which missing id is reported: the four texts come first, then
        // the photo, scroll view, web view, include, and button.
        TextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitle_text);
        if (subtitleText == null) throw missing(rootView, R.id.subtitle_text);
        TextView descriptionText = ViewBindings.findChildViewById(rootView, R.id.description_text);
        if (descriptionText == null) throw missing(rootView, R.id.description_text);
        TextView dateText = ViewBindings.findChildViewById(rootView, R.id.date_text);
        if (dateText == null) throw missing(rootView, R.id.date_text);
        TextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
        if (titleText == null) throw missing(rootView, R.id.title_text);
        ImageView photoView = ViewBindings.findChildViewById(rootView, R.id.photo_view);
        if (photoView == null) throw missing(rootView, R.id.photo_view);
        NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scroll_view);
        if (scrollView == null) throw missing(rootView, R.id.scroll_view);
        WebView webView = ViewBindings.findChildViewById(rootView, R.id.web_view);
        if (webView == null) throw missing(rootView, R.id.web_view);
        // Found as a plain View because the include's root type belongs to the included layout; it
        // is null-checked before being bound.
        View contentBindingView = ViewBindings.findChildViewById(rootView, R.id.content_binding);
        if (contentBindingView == null) throw missing(rootView, R.id.content_binding);
        // LayoutLoadingContentBinding.bind gets only the included view, so its children are
        // resolved from there.
        LayoutLoadingContentBinding contentBinding = LayoutLoadingContentBinding.bind(contentBindingView);
        Button button = ViewBindings.findChildViewById(rootView, R.id.button);
        if (button == null) throw missing(rootView, R.id.button);
        // Throws ClassCastException if the root is not a LinearLayout.
        return new FragmentTradingIdeaFullBinding((LinearLayout) rootView, subtitleText, descriptionText, dateText, titleText, photoView, scrollView, webView, contentBinding, button);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

/*
 * Inflates or wraps the agreements page layout and exposes its top bar, icon, title, web view and
 * loading spinner. Both inflate overloads build the tree and pass it to bind. bind checks each
 * lookup before the next and throws a NullPointerException naming the first absent ID. Only then
 * is the root cast and the holder built. The class sets no URL, title or spinner state, so the
 * caller handles loading and hides the indicator.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Binding for fragment_agreements: an agreement page: a bar with its title and close icon, the page and a loading spinner.
 */
public final class FragmentAgreementsBinding implements ViewBinding {

    /**
     * Set by casting the view given to bind, so a top element other than LinearLayout fails with
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * A plain LinearLayout, not a toolbar widget, so it has no menu or navigation API of its own;
     * image and title are separate fields.
     */
    @NonNull
    public final LinearLayout toolbar;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView title;

    /**
     * Exposed unconfigured; any settings, clients or URL are applied by the caller on this
     * WebView.
     */
    @NonNull
    public final WebView webview;

    /**
     * The binding never toggles this indicator; its visibility changes only through caller code.
     */
    @NonNull
    public final CircularProgressIndicator cpiLoading;

    /**
     * image, title, webview and cpiLoading have distinct types, but toolbar shares LinearLayout
     * with the root, so bind's argument order still matters for those two.
     */
    private FragmentAgreementsBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout toolbar,
            @NonNull ImageView image,
            @NonNull TextView title,
            @NonNull WebView webview,
            @NonNull CircularProgressIndicator cpiLoading) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.image = image;
        this.title = title;
        this.webview = webview;
        this.cpiLoading = cpiLoading;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAgreementsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root gets no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAgreementsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // Inflates with false so parent only informs layout params; attaching is manual below and
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_agreements, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentAgreementsBinding bind(@NonNull View rootView) {
        // Lookups run in field order; for example, if webview is missing, toolbar, image and title
        // resolve first and cpi_loading is never searched.
        LinearLayout toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
        if (toolbar == null) throw missing(rootView, R.id.toolbar);
        ImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
        if (image == null) throw missing(rootView, R.id.image);
        TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
        if (title == null) throw missing(rootView, R.id.title);
        WebView webview = ViewBindings.findChildViewById(rootView, R.id.webview);
        if (webview == null) throw missing(rootView, R.id.webview);
        CircularProgressIndicator cpiLoading = ViewBindings.findChildViewById(rootView, R.id.cpi_loading);
        if (cpiLoading == null) throw missing(rootView, R.id.cpi_loading);
        return new FragmentAgreementsBinding((LinearLayout) rootView, toolbar, image, title, webview, cpiLoading);
    }

    /**
     * Builds the exception rather than throwing it, so each failed lookup in bind reads as throw
     * missing(...) with the resource's full name in the message.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

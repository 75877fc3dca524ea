/*
 * Wraps an inflated fragment_tech_analysis_full layout so callers reach its views through typed
 * final fields instead of repeated id lookups. Calls run from inflate to bind to the private
 * constructor. bind looks up each required child by id in a fixed order and throws a
 * NullPointerException naming the first one absent, so a built instance never holds a null view.
 * The loading spinner is not stored as a plain view but as a nested LoadingBinding, built from the
 * child found under l_loading_spinner.
 */
package app.ui.binding;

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
import app.ui.binding.LoadingBinding;

import app.resources2.R;

/**
 * Binding for fragment_tech_analysis_full: a technical analysis in full: symbol, title, date, picture, the article in a web view, loading spinner and trade button.
 */
public final class FragmentTechAnalysisFullBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView symbolText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final WebView webView;

    /**
     * Nested binding made by LoadingBinding.bind during bind, over the view with id
     * l_loading_spinner.
     */
    @NonNull
    public final LoadingBinding lLoadingSpinner;

    @NonNull
    public final Button tradeButton;

    private FragmentTechAnalysisFullBinding(@NonNull LinearLayout rootView,
            @NonNull TextView symbolText,
            @NonNull TextView titleText,
            @NonNull TextView dateText,
            @NonNull ImageView imageView,
            @NonNull NestedScrollView scrollView,
            @NonNull WebView webView,
            @NonNull LoadingBinding lLoadingSpinner,
            @NonNull Button tradeButton) {
        this.rootView = rootView;
        this.symbolText = symbolText;
        this.titleText = titleText;
        this.dateText = dateText;
        this.imageView = imageView;
        this.scrollView = scrollView;
        this.webView = webView;
        this.lLoadingSpinner = lLoadingSpinner;
        this.tradeButton = tradeButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTechAnalysisFullBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attach, so the root comes back detached and the caller must
        // add it to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTechAnalysisFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach false even when attachToParent is true, because inflating attached
        // would return parent rather than the layout root, and bind needs the root. Passing parent
        // still lets the root get layout params suited to that parent.
        View root = inflater.inflate(R.layout.fragment_tech_analysis_full, parent, false);
        // attachToParent true needs a non-null parent; with null this call throws a
        // NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentTechAnalysisFullBinding bind(@NonNull View rootView) {
        TextView symbolText = ViewBindings.findChildViewById(rootView, R.id.symbol_text);
        if (symbolText == null) throw missing(rootView, R.id.symbol_text);
        TextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
        if (titleText == null) throw missing(rootView, R.id.title_text);
        TextView dateText = ViewBindings.findChildViewById(rootView, R.id.date_text);
        if (dateText == null) throw missing(rootView, R.id.date_text);
        ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.image_view);
        if (imageView == null) throw missing(rootView, R.id.image_view);
        NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scroll_view);
        if (scrollView == null) throw missing(rootView, R.id.scroll_view);
        WebView webView = ViewBindings.findChildViewById(rootView, R.id.web_view);
        if (webView == null) throw missing(rootView, R.id.web_view);
        // Found as a plain View because it is handed on to LoadingBinding.bind rather than stored
        // directly.
        View lLoadingSpinnerView = ViewBindings.findChildViewById(rootView, R.id.l_loading_spinner);
        if (lLoadingSpinnerView == null) throw missing(rootView, R.id.l_loading_spinner);
        LoadingBinding lLoadingSpinner = LoadingBinding.bind(lLoadingSpinnerView);
        Button tradeButton = ViewBindings.findChildViewById(rootView, R.id.trade_button);
        if (tradeButton == null) throw missing(rootView, R.id.trade_button);
        // The cast throws ClassCastException if the root is not a LinearLayout, for example when
        // bind is handed a view from another layout.
        return new FragmentTechAnalysisFullBinding((LinearLayout) rootView, symbolText, titleText, dateText, imageView, scrollView, webView, lLoadingSpinner, tradeButton);
    }

    /**
     * Builds the exception but does not throw it; bind writes throw missing(...) so each branch
     * visibly ends. getResourceName turns the int id into its package:type/name form for the
     * message.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

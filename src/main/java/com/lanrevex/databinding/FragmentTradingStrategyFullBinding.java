/*
 * Holds typed references to the views of the fragment_trading_strategy_full layout, so callers
 * need no findViewById calls. inflate creates the layout and passes its root to bind. bind looks
 * up twelve ids from one array, throws on the first id it cannot find, and hands the results by
 * position to the private constructor. The view at index 1 is not stored as a plain view: it is
 * wrapped in a LayoutLoadingContentBinding, so that view's own spinner child must also be present.
 */
package com.lanrevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import app.resources2.R;

/**
 * The trading strategy page: its date, title and tags, the article, the plugin buttons with
 * their instruction, the trade button, the loading row and the full-page image.
 */
public final class FragmentTradingStrategyFullBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final LayoutLoadingContentBinding includedRow;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final ConstraintLayout clTags;

    @NonNull
    public final WebView webView2;

    @NonNull
    public final LinearLayout llInstruction;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final MaterialButton mbMT4Button;

    @NonNull
    public final MaterialButton mbMT5Button;

    @NonNull
    public final Button closeButton;

    @NonNull
    public final ImageView photoView;

    /**
     * views must be the array built by bind, in the same order as its id list. Each field takes a
     * fixed index, and index 1 is skipped because includedRow already wraps that view. A view of
     * the wrong type at any index fails here with ClassCastException.
     */
    private FragmentTradingStrategyFullBinding(@NonNull FrameLayout rootView, @NonNull View[] views,
            @NonNull LayoutLoadingContentBinding includedRow) {
        this.rootView = rootView;
        this.scrollView = (NestedScrollView) views[0];
        this.includedRow = includedRow;
        this.titleText = (TextView) views[2];
        this.footerText = (TextView) views[3];
        this.clTags = (ConstraintLayout) views[4];
        this.webView2 = (WebView) views[5];
        this.llInstruction = (LinearLayout) views[6];
        this.subtitleText = (TextView) views[7];
        this.mbMT4Button = (MaterialButton) views[8];
        this.mbMT5Button = (MaterialButton) views[9];
        this.closeButton = (Button) views[10];
        this.photoView = (ImageView) views[11];
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The layout is always inflated unattached, so parent only supplies layout parameters. When
     * attachToParent is true the root is added afterwards, which means parent must then be
     * non-null.
     */
    @NonNull
    public static FragmentTradingStrategyFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_trading_strategy_full, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentTradingStrategyFullBinding bind(@NonNull View rootView) {
        // Array positions are the contract with the constructor. For example, index 2 is
        // R.id.strategy_date_text and lands in titleText, and index 3 is R.id.strategy_title_text
        // and lands in footerText. Reordering or inserting an id shifts every later field.
        int[] ids = {R.id.strategy_scroll_view, R.id.strategy_loading, R.id.strategy_date_text,
                R.id.strategy_title_text, R.id.strategy_tags, R.id.strategy_web_view,
                R.id.strategy_instruction, R.id.strategy_instruction_text, R.id.strategy_mt4_button,
                R.id.strategy_mt5_button, R.id.strategy_trade_button, R.id.strategy_photo_view};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // findChildViewById searches the subtrees of the root's children, never the root
            // itself, and returns the first match, so a later view with the same id is ignored.
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // LayoutLoadingContentBinding.bind casts views[1] to LinearLayout and throws if its
        // spinner child is missing. A failure there therefore surfaces only after all twelve
        // top-level lookups have passed.
        return new FragmentTradingStrategyFullBinding((FrameLayout) rootView, views,
                LayoutLoadingContentBinding.bind(views[1]));
    }
}

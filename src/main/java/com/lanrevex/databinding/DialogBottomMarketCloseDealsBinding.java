/*
 * Gives typed access to the three views of the close-deal sheet layout. inflate creates the
 * layout, optionally adds it to a parent and passes the root to bind. bind finds the title text,
 * the lots button and the progress button by ID and throws an exception naming the first one that
 * is absent. The private constructor only stores what bind found.
 */
package com.lanrevex.databinding;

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
import com.lanrevex.customs.SwingButton;
import com.lanrevex.screens.platform.ButtonWithProgress;

/**
 * Binding for dialog_bottom_market_close_deals: the sheet that closes a market deal: title, lots picker and close button with progress.
 */
public final class DialogBottomMarketCloseDealsBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView text;

    /**
     * A project custom view; bind only requires that the view found under sw_lots is of this type.
     */
    @NonNull
    public final SwingButton swLots;

    @NonNull
    public final ButtonWithProgress progress;

    /**
     * Private, so a binding exists only once bind has found all three views.
     */
    private DialogBottomMarketCloseDealsBinding(@NonNull LinearLayout rootView,
            @NonNull TextView text,
            @NonNull SwingButton swLots,
            @NonNull ButtonWithProgress progress) {
        this.rootView = rootView;
        this.text = text;
        this.swLots = swLots;
        this.progress = progress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBottomMarketCloseDealsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is attached nowhere and gets no layout params from
        // a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBottomMarketCloseDealsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // The parent only supplies layout params during inflation; the root is added by hand
        // afterwards, and only when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_bottom_market_close_deals, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DialogBottomMarketCloseDealsBinding bind(@NonNull View rootView) {
        // Searches the views below rootView in order; a missing view ends bind at once, before the
        // remaining lookups run.
        TextView text = ViewBindings.findChildViewById(rootView, R.id.text);
        if (text == null) throw missing(rootView, R.id.text);
        SwingButton swLots = ViewBindings.findChildViewById(rootView, R.id.sw_lots);
        if (swLots == null) throw missing(rootView, R.id.sw_lots);
        ButtonWithProgress progress = ViewBindings.findChildViewById(rootView, R.id.progress);
        if (progress == null) throw missing(rootView, R.id.progress);
        // The cast requires the sheet's root to be a LinearLayout; any other root throws
        // ClassCastException.
        return new DialogBottomMarketCloseDealsBinding((LinearLayout) rootView, text, swLots, progress);
    }

    /**
     * Builds the exception for bind to throw, naming the full resource name of the ID that was not
     * found.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

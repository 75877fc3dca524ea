/*
 * Binds one list row: inflate reads the row layout, and bind finds the status, symbol, date, title
 * and announcement texts and the details button by id. bind throws a NullPointerException that
 * names the first missing id. The root is cast to LinearLayout and kept privately behind getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.R;

/**
 * Binding for item_trading_idea: one trading idea in the list: status, symbol, date, title, announcement and details button.
 */
public final class ItemTradingIdeaBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView statusLabel;

    @NonNull
    public final TextView symbolName;

    @NonNull
    public final TextView dateLabel;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView announcement;

    @NonNull
    public final Button detailsButton;

    /**
     * Private so rows are built only through bind, after each view has passed its null check.
     */
    private ItemTradingIdeaBinding(@NonNull LinearLayout rootView,
            @NonNull TextView statusLabel,
            @NonNull TextView symbolName,
            @NonNull TextView dateLabel,
            @NonNull TextView title,
            @NonNull TextView announcement,
            @NonNull Button detailsButton) {
        this.rootView = rootView;
        this.statusLabel = statusLabel;
        this.symbolName = symbolName;
        this.dateLabel = dateLabel;
        this.title = title;
        this.announcement = announcement;
        this.detailsButton = detailsButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTradingIdeaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Called with a parent and attachToParent false, the row gets layout parameters from the
     * parent but is not added to it. Passing true requires a non-null parent and adds the row as
     * its last child.
     */
    @NonNull
    public static ItemTradingIdeaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_trading_idea, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Lookups follow field order, status_label first and details_button last, so with both
     * date_label and title missing the message names date_label.
     */
    @NonNull
    public static ItemTradingIdeaBinding bind(@NonNull View rootView) {
        TextView statusLabel = ViewBindings.findChildViewById(rootView, R.id.status_label);
        if (statusLabel == null) throw missing(rootView, R.id.status_label);
        TextView symbolName = ViewBindings.findChildViewById(rootView, R.id.symbol_name);
        if (symbolName == null) throw missing(rootView, R.id.symbol_name);
        TextView dateLabel = ViewBindings.findChildViewById(rootView, R.id.date_label);
        if (dateLabel == null) throw missing(rootView, R.id.date_label);
        TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
        if (title == null) throw missing(rootView, R.id.title);
        TextView announcement = ViewBindings.findChildViewById(rootView, R.id.announcement);
        if (announcement == null) throw missing(rootView, R.id.announcement);
        Button detailsButton = ViewBindings.findChildViewById(rootView, R.id.details_button);
        if (detailsButton == null) throw missing(rootView, R.id.details_button);
        // ClassCastException here means the row's top element is not a LinearLayout, even though
        // all six children were found.
        return new ItemTradingIdeaBinding((LinearLayout) rootView, statusLabel, symbolName, dateLabel, title, announcement, detailsButton);
    }

    /**
     * Returned rather than thrown so each call site reads throw missing(...). getResourceName
     * throws Resources.NotFoundException instead if the id is not a known resource.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

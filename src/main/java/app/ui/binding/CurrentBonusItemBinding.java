/*
 * Holds typed references to the views of one inflated current_bonus_item layout, so callers reach
 * them without repeated id lookups. Both inflate overloads end in bind, and bind can also be given
 * a root that was inflated elsewhere. bind looks up the nine required children in a fixed order
 * and stops at the first absent one with a NullPointerException naming its resource. Only when
 * every lookup succeeds is the root cast to LinearLayout and the binding built. The object keeps
 * no state beyond these final references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.R;

/**
 * Binding for current_bonus_item: one current bonus: amount, source, account, date, status and its progress, with the cancel button.
 */
public final class CurrentBonusItemBinding implements ViewBinding {

    /**
     * Private and reached only through getRoot. It is typed LinearLayout because bind casts the
     * root to that class.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final TextView sourceLinkText;

    @NonNull
    public final TextView accountNumberText;

    @NonNull
    public final TextView convertedDateText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView percentText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView lotsText;

    @NonNull
    public final Button cancelButton;

    /**
     * Private, so instances come only from bind, which has already rejected every null view.
     * Arguments are positional and seven of them are TextView, so a swapped pair still compiles
     * and binds the wrong text; keep this order in step with the call in bind.
     */
    private CurrentBonusItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView amountText,
            @NonNull TextView sourceLinkText,
            @NonNull TextView accountNumberText,
            @NonNull TextView convertedDateText,
            @NonNull TextView statusText,
            @NonNull TextView percentText,
            @NonNull ProgressBar progressBar,
            @NonNull TextView lotsText,
            @NonNull Button cancelButton) {
        this.rootView = rootView;
        this.amountText = amountText;
        this.sourceLinkText = sourceLinkText;
        this.accountNumberText = accountNumberText;
        this.convertedDateText = convertedDateText;
        this.statusText = statusText;
        this.percentText = percentText;
        this.progressBar = progressBar;
        this.lotsText = lotsText;
        this.cancelButton = cancelButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CurrentBonusItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the caller must add getRoot() to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CurrentBonusItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // The parent is handed to the inflater so the root's layout params can be built for it,
        // but the inflater never attaches. The add is done on the next line only when asked, and a
        // null parent with attachToParent true fails there at addView.
        View root = inflater.inflate(R.layout.current_bonus_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static CurrentBonusItemBinding bind(@NonNull View rootView) {
        // findChildViewById searches below the root, not the root itself. Checks run in this
        // order, so when several views are absent only the first one is reported.
        TextView amountText = ViewBindings.findChildViewById(rootView, R.id.amount_text);
        if (amountText == null) throw missing(rootView, R.id.amount_text);
        TextView sourceLinkText = ViewBindings.findChildViewById(rootView, R.id.source_link_text);
        if (sourceLinkText == null) throw missing(rootView, R.id.source_link_text);
        TextView accountNumberText = ViewBindings.findChildViewById(rootView, R.id.account_number_text);
        if (accountNumberText == null) throw missing(rootView, R.id.account_number_text);
        TextView convertedDateText = ViewBindings.findChildViewById(rootView, R.id.converted_date_text);
        if (convertedDateText == null) throw missing(rootView, R.id.converted_date_text);
        TextView statusText = ViewBindings.findChildViewById(rootView, R.id.status_text);
        if (statusText == null) throw missing(rootView, R.id.status_text);
        TextView percentText = ViewBindings.findChildViewById(rootView, R.id.percent_text);
        if (percentText == null) throw missing(rootView, R.id.percent_text);
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
        if (progressBar == null) throw missing(rootView, R.id.progress_bar);
        TextView lotsText = ViewBindings.findChildViewById(rootView, R.id.lots_text);
        if (lotsText == null) throw missing(rootView, R.id.lots_text);
        Button cancelButton = ViewBindings.findChildViewById(rootView, R.id.cancel_button);
        if (cancelButton == null) throw missing(rootView, R.id.cancel_button);
        // The cast comes last, so a root that is not a LinearLayout throws ClassCastException only
        // after every child was found.
        return new CurrentBonusItemBinding((LinearLayout) rootView, amountText, sourceLinkText, accountNumberText, convertedDateText, statusText, percentText, progressBar, lotsText, cancelButton);
    }

    /**
     * Returns the exception instead of throwing it, so each call site reads throw missing(...) and
     * the compiler sees that the branch ends. getResourceName turns the int id into its readable
     * resource name for the message.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

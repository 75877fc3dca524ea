/*
 * Turns the available_bonus_item layout into typed references: inflate builds the tree and passes
 * its root to bind, which looks up five required children by id and stores them beside the root. A
 * null lookup stops bind with a NullPointerException naming that id, so a built binding always
 * holds every view.
 */
package app.ui.binding;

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
 * Binding for available_bonus_item: one available bonus: amount, deposit, account, date and its get-bonus button.
 */
public final class AvailableBonusItemBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final TextView depositIdText;

    @NonNull
    public final TextView accountNumberText;

    @NonNull
    public final TextView createdText;

    @NonNull
    public final Button getBonusButton;

    private AvailableBonusItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView amountText,
            @NonNull TextView depositIdText,
            @NonNull TextView accountNumberText,
            @NonNull TextView createdText,
            @NonNull Button getBonusButton) {
        this.rootView = rootView;
        this.amountText = amountText;
        this.depositIdText = depositIdText;
        this.accountNumberText = accountNumberText;
        this.createdText = createdText;
        this.getBonusButton = getBonusButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AvailableBonusItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached tree; with no parent the caller must add getRoot() to a container
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AvailableBonusItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // False even when attaching, so the inflater returns the layout's own root for bind to
        // cast, while a non-null parent still lends its layout params. attachToParent true needs a
        // non-null parent, since addView is called on it.
        View root = inflater.inflate(R.layout.available_bonus_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static AvailableBonusItemBinding bind(@NonNull View rootView) {
        // findChildViewById searches the root's descendants, not the root itself; checks run in
        // field order and only the first missing id is reported.
        TextView amountText = ViewBindings.findChildViewById(rootView, R.id.amount_text);
        if (amountText == null) throw missing(rootView, R.id.amount_text);
        TextView depositIdText = ViewBindings.findChildViewById(rootView, R.id.deposit_id_text);
        if (depositIdText == null) throw missing(rootView, R.id.deposit_id_text);
        TextView accountNumberText = ViewBindings.findChildViewById(rootView, R.id.account_number_text);
        if (accountNumberText == null) throw missing(rootView, R.id.account_number_text);
        TextView createdText = ViewBindings.findChildViewById(rootView, R.id.created_text);
        if (createdText == null) throw missing(rootView, R.id.created_text);
        Button getBonusButton = ViewBindings.findChildViewById(rootView, R.id.get_bonus_button);
        if (getBonusButton == null) throw missing(rootView, R.id.get_bonus_button);
        // Requires the root to be a LinearLayout, else a ClassCastException is thrown after all
        // five lookups succeed.
        return new AvailableBonusItemBinding((LinearLayout) rootView, amountText, depositIdText, accountNumberText, createdText, getBonusButton);
    }

    /**
     * Returns the exception for the caller to throw; getResourceName turns the int id into its
     * readable package:type/name form.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

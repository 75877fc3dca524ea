/*
 * Binds payment_template. bind finds the logo image, bank name, label, value and remove control
 * below a LinearLayout root. Each is required, and bind stops at the first missing one with a
 * NullPointerException naming its id. inflate wraps the layout inflater and forwards to bind, so
 * both paths give a fully populated binding or none at all.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.R;

/**
 * Binding for payment_template: a saved withdrawal template: the bank's logo and name, the account label and value, and a remove button.
 */
public final class PaymentTemplateBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView bankName;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView value;

    /**
     * Typed as an ImageView, not a Button, so the view with this id must be an ImageView or a
     * subclass.
     */
    @NonNull
    public final ImageView removeButton;

    private PaymentTemplateBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView bankName, @NonNull TextView label, @NonNull TextView value, @NonNull ImageView removeButton) {
        this.rootView = rootView;
        this.icon = icon;
        this.bankName = bankName;
        this.label = label;
        this.value = value;
        this.removeButton = removeButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PaymentTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container until someone adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaymentTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // Passing false keeps the inflater from attaching. Attaching happens on the next line when
        // requested, which needs a non-null parent.
        View root = inflater.inflate(R.layout.payment_template, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static PaymentTemplateBinding bind(@NonNull View rootView) {
        // Lookups skip the root and search only its descendants, in the order icon, bank_name,
        // label, value, remove_button; the earliest absent id is the one reported.
        ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
        if (icon == null) throw missing(rootView, R.id.icon);
        TextView bankName = ViewBindings.findChildViewById(rootView, R.id.bank_name);
        if (bankName == null) throw missing(rootView, R.id.bank_name);
        TextView label = ViewBindings.findChildViewById(rootView, R.id.label);
        if (label == null) throw missing(rootView, R.id.label);
        TextView value = ViewBindings.findChildViewById(rootView, R.id.value);
        if (value == null) throw missing(rootView, R.id.value);
        ImageView removeButton = ViewBindings.findChildViewById(rootView, R.id.remove_button);
        if (removeButton == null) throw missing(rootView, R.id.remove_button);
        return new PaymentTemplateBinding((LinearLayout) rootView, icon, bankName, label, value, removeButton);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

/*
 * Binds the upi_form layout to three views: a text for the sender's name, a text input layout, and
 * the edit text for the account. inflate creates the form and passes it to bind. bind checks the
 * ids in field order, throws at the first absent one and then casts the root to LinearLayout. The
 * input layout and its edit text are separate fields, so callers reach the container and the text
 * box independently.
 */
package app.ui.binding;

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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for upi_form: the sender's UPI details of a deposit notification: name and UPI id.
 */
public final class UpiFormBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as TextView, so any TextView subclass with id et_sender_name satisfies bind, including
     * an EditText.
     */
    @NonNull
    public final TextView etSenderName;

    /**
     * Container of the account field. An error or hint is set on this view, while the typed text
     * is read from etSenderAccount.
     */
    @NonNull
    public final TextInputLayout tilSenderAccount;

    @NonNull
    public final TextInputEditText etSenderAccount;

    private UpiFormBinding(@NonNull LinearLayout rootView, @NonNull TextView etSenderName, @NonNull TextInputLayout tilSenderAccount, @NonNull TextInputEditText etSenderAccount) {
        this.rootView = rootView;
        this.etSenderName = etSenderName;
        this.tilSenderAccount = tilSenderAccount;
        this.etSenderAccount = etSenderAccount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UpiFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UpiFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // Passing false keeps the form's own root as the returned view. attachToParent true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.upi_form, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static UpiFormBinding bind(@NonNull View rootView) {
        TextView etSenderName = ViewBindings.findChildViewById(rootView, R.id.et_sender_name);
        if (etSenderName == null) throw missing(rootView, R.id.et_sender_name);
        // The layout and the edit text inside it are found separately by their own ids, each with
        // its own null check.
        TextInputLayout tilSenderAccount = ViewBindings.findChildViewById(rootView, R.id.til_sender_account);
        if (tilSenderAccount == null) throw missing(rootView, R.id.til_sender_account);
        TextInputEditText etSenderAccount = ViewBindings.findChildViewById(rootView, R.id.et_sender_account);
        if (etSenderAccount == null) throw missing(rootView, R.id.et_sender_account);
        // The root cast comes after the three lookups, so a root that is not a LinearLayout fails
        // with a ClassCastException only once all children exist.
        return new UpiFormBinding((LinearLayout) rootView, etSenderName, tilSenderAccount, etSenderAccount);
    }

    /**
     * Builds the exception for callers to throw; the message ends with the id's full resource
     * name.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

/*
 * Binds the bank_form layout's ten required views, an inner LinearLayout and the sender bank,
 * name, account, IFSC and IBAN inputs, to public fields. inflate produces the root, and bind finds
 * each child by id and throws a NullPointerException naming the first id it cannot find. Only when
 * all ten are present does the private constructor store them. Callers then read and adjust the
 * inputs through these fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.R;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for bank_form: the sender's bank details of a deposit notification: bank, name, account, IFSC and IBAN.
 */
public final class BankFormBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * A LinearLayout like the root, so passing the two to the constructor in swapped order would
     * still compile.
     */
    @NonNull
    public final LinearLayout containerDepositNotifySenderDetailsBank;

    /**
     * Each input is bound twice, as its TextInputLayout wrapper and as the field inside it, found
     * by separate til_ and et_ or ac_ ids; both must exist.
     */
    @NonNull
    public final TextInputLayout tilSenderBank;

    /**
     * The sender bank is a MaterialAutoCompleteTextView rather than a TextInputEditText, so it is
     * read and filled through that type's API.
     */
    @NonNull
    public final MaterialAutoCompleteTextView acSenderBank;

    /**
     * The one input bound without a TextInputLayout: bind looks up only et_sender_name for it.
     */
    @NonNull
    public final TextInputEditText etSenderName;

    @NonNull
    public final TextInputLayout tilSenderAccount;

    @NonNull
    public final TextInputEditText etSenderAccount;

    @NonNull
    public final TextInputLayout tilIfsc;

    @NonNull
    public final TextInputEditText etIfsc;

    @NonNull
    public final TextInputLayout tilSenderBankIban;

    @NonNull
    public final TextInputEditText etSenderBankIban;

    /**
     * Takes eleven views in the exact order bind passes them. Four are TextInputEditText and four
     * are TextInputLayout, so an order that differs between here and bind still compiles and
     * silently puts views in the wrong fields.
     */
    private BankFormBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout containerDepositNotifySenderDetailsBank, @NonNull TextInputLayout tilSenderBank, @NonNull MaterialAutoCompleteTextView acSenderBank, @NonNull TextInputEditText etSenderName, @NonNull TextInputLayout tilSenderAccount, @NonNull TextInputEditText etSenderAccount, @NonNull TextInputLayout tilIfsc, @NonNull TextInputEditText etIfsc, @NonNull TextInputLayout tilSenderBankIban, @NonNull TextInputEditText etSenderBankIban) {
        this.rootView = rootView;
        this.containerDepositNotifySenderDetailsBank = containerDepositNotifySenderDetailsBank;
        this.tilSenderBank = tilSenderBank;
        this.acSenderBank = acSenderBank;
        this.etSenderName = etSenderName;
        this.tilSenderAccount = tilSenderAccount;
        this.etSenderAccount = etSenderAccount;
        this.tilIfsc = tilIfsc;
        this.etIfsc = etIfsc;
        this.tilSenderBankIban = tilSenderBankIban;
        this.etSenderBankIban = etSenderBankIban;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BankFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BankFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // attachToRoot is false so the inflater returns this layout's root, which bind casts to
        // LinearLayout. The parent, if given, only supplies layout params, and attachToParent true
        // with a null parent fails at addView.
        View root = inflater.inflate(R.layout.bank_form, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static BankFormBinding bind(@NonNull View rootView) {
        // Lookups search the root's descendants in field order, and the first null stops bind, so
        // a layout missing several ids reports only the earliest.
        LinearLayout containerDepositNotifySenderDetailsBank = ViewBindings.findChildViewById(rootView, R.id.container_deposit_notify_sender_details_bank);
        if (containerDepositNotifySenderDetailsBank == null) throw missing(rootView, R.id.container_deposit_notify_sender_details_bank);
        TextInputLayout tilSenderBank = ViewBindings.findChildViewById(rootView, R.id.til_sender_bank);
        if (tilSenderBank == null) throw missing(rootView, R.id.til_sender_bank);
        MaterialAutoCompleteTextView acSenderBank = ViewBindings.findChildViewById(rootView, R.id.ac_sender_bank);
        if (acSenderBank == null) throw missing(rootView, R.id.ac_sender_bank);
        TextInputEditText etSenderName = ViewBindings.findChildViewById(rootView, R.id.et_sender_name);
        if (etSenderName == null) throw missing(rootView, R.id.et_sender_name);
        TextInputLayout tilSenderAccount = ViewBindings.findChildViewById(rootView, R.id.til_sender_account);
        if (tilSenderAccount == null) throw missing(rootView, R.id.til_sender_account);
        TextInputEditText etSenderAccount = ViewBindings.findChildViewById(rootView, R.id.et_sender_account);
        if (etSenderAccount == null) throw missing(rootView, R.id.et_sender_account);
        TextInputLayout tilIfsc = ViewBindings.findChildViewById(rootView, R.id.til_ifsc);
        if (tilIfsc == null) throw missing(rootView, R.id.til_ifsc);
        TextInputEditText etIfsc = ViewBindings.findChildViewById(rootView, R.id.et_ifsc);
        if (etIfsc == null) throw missing(rootView, R.id.et_ifsc);
        TextInputLayout tilSenderBankIban = ViewBindings.findChildViewById(rootView, R.id.til_sender_bank_iban);
        if (tilSenderBankIban == null) throw missing(rootView, R.id.til_sender_bank_iban);
        TextInputEditText etSenderBankIban = ViewBindings.findChildViewById(rootView, R.id.et_sender_bank_iban);
        if (etSenderBankIban == null) throw missing(rootView, R.id.et_sender_bank_iban);
        // The cast needs the layout's root to be a LinearLayout; it runs only after all ten
        // lookups succeed.
        return new BankFormBinding((LinearLayout) rootView, containerDepositNotifySenderDetailsBank, tilSenderBank, acSenderBank, etSenderName, tilSenderAccount, etSenderAccount, tilIfsc, etIfsc, tilSenderBankIban, etSenderBankIban);
    }

    /**
     * Shared by every check; getResourceName turns the numeric id into its package:type/name text
     * for the message.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

/*
 * Gives typed access to the four child views of the account_credentials_content layout and to its
 * LinearLayout root. inflate inflates the layout, optionally adds it to a parent, and hands the
 * root to bind. bind resolves each view by id through find before it constructs the binding.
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

import com.lanrevex.R;

/**
 * Binding for account_credentials_content: the trading account's number and password with show and copy buttons.
 */
public final class AccountCredentialsContentBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView accountNumberText;

    @NonNull
    public final TextView passwordText;

    @NonNull
    public final ImageView showPassButton;

    @NonNull
    public final ImageView copyPassButton;

    private AccountCredentialsContentBinding(@NonNull LinearLayout rootView, @NonNull TextView accountNumberText, @NonNull TextView passwordText, @NonNull ImageView showPassButton, @NonNull ImageView copyPassButton) {
        this.rootView = rootView;
        this.accountNumberText = accountNumberText;
        this.passwordText = passwordText;
        this.showPassButton = showPassButton;
        this.copyPassButton = copyPassButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountCredentialsContentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountCredentialsContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.account_credentials_content, parent, false);
        if (attachToParent) parent.addView(root);
        // The lookups live in bind, so a view inflated elsewhere can be bound the same way.
        return bind(root);
    }

    @NonNull
    public static AccountCredentialsContentBinding bind(@NonNull View rootView) {
        TextView accountNumberText = find(rootView, R.id.account_number_text);
        TextView passwordText = find(rootView, R.id.password_text);
        ImageView showPassButton = find(rootView, R.id.show_pass_button);
        ImageView copyPassButton = find(rootView, R.id.copy_pass_button);
        // All lookups run in field order before construction, so no binding is built while a view
        // is missing. A root that is not a LinearLayout throws ClassCastException here.
        return new AccountCredentialsContentBinding((LinearLayout) rootView, accountNumberText, passwordText, showPassButton, copyPassButton);
    }

    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // getResourceName turns the id into its package:type/name form, so the message names
            // the missing view.
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}

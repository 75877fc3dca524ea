/*
 * Binds the deposit page layout, a LinearLayout root with one MaterialButton found under the id
 * wallet_action_button and exposed as field d. Only the three-argument inflate exists here, so
 * callers always pass the parent and whether to attach.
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
import com.google.android.material.button.MaterialButton;

/**
 * Binding for wallet_deposit: the wallet's deposit page and its action button, d.
 */
public final class WalletDepositBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Looked up by the id wallet_action_button; the field name does not follow that id.
     */
    @NonNull
    public final MaterialButton d;

    private WalletDepositBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton d) {
        this.rootView = rootView;
        this.d = d;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WalletDepositBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.wallet_deposit, parent, false);
        // A null parent with attachToParent true fails here at addView.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static WalletDepositBinding bind(@NonNull View rootView) {
        MaterialButton d = ViewBindings.findChildViewById(rootView, R.id.wallet_action_button);
        // The check is written inline rather than through a helper, with the same message format
        // as the other bindings.
        if (d == null) throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(R.id.wallet_action_button));
        return new WalletDepositBinding((LinearLayout) rootView, d);
    }
}

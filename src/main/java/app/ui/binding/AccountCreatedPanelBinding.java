/*
 * Holds typed references to the views of the account_created_panel layout, whose root is a
 * LinearLayout. Both inflate overloads inflate the layout and pass the root to bind. bind looks up
 * each required child by id through find and then builds the binding. Once built, the fields are
 * final and point at the same views for the binding's lifetime.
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
 * Binding for account_created_panel: the new account's login and password, with show and copy buttons.
 */
public final class AccountCreatedPanelBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView loginValue;

    @NonNull
    public final LinearLayout llPassword;

    @NonNull
    public final TextView passwordValue;

    @NonNull
    public final ImageView showPassButton;

    @NonNull
    public final ImageView copyPassButton;

    @NonNull
    public final TextView tvPassword;

    @NonNull
    public final LinearLayout blockInfoSentCreds;

    private AccountCreatedPanelBinding(@NonNull LinearLayout rootView, @NonNull TextView loginValue, @NonNull LinearLayout llPassword, @NonNull TextView passwordValue, @NonNull ImageView showPassButton, @NonNull ImageView copyPassButton, @NonNull TextView tvPassword, @NonNull LinearLayout blockInfoSentCreds) {
        this.rootView = rootView;
        this.loginValue = loginValue;
        this.llPassword = llPassword;
        this.passwordValue = passwordValue;
        this.showPassButton = showPassButton;
        this.copyPassButton = copyPassButton;
        this.tvPassword = tvPassword;
        this.blockInfoSentCreds = blockInfoSentCreds;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountCreatedPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountCreatedPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets the parent supply layout params. Attaching
        // happens separately on the next line, which needs a non-null parent when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.account_created_panel, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static AccountCreatedPanelBinding bind(@NonNull View rootView) {
        TextView loginValue = find(rootView, R.id.login_value);
        LinearLayout llPassword = find(rootView, R.id.ll_password);
        TextView passwordValue = find(rootView, R.id.password_value);
        ImageView showPassButton = find(rootView, R.id.show_pass_button);
        ImageView copyPassButton = find(rootView, R.id.copy_pass_button);
        TextView tvPassword = find(rootView, R.id.tv_password);
        LinearLayout blockInfoSentCreds = find(rootView, R.id.block_info_sent_creds);
        // The cast throws ClassCastException if the given root is not a LinearLayout.
        return new AccountCreatedPanelBinding((LinearLayout) rootView, loginValue, llPassword, passwordValue, showPassButton, copyPassButton, tvPassword, blockInfoSentCreds);
    }

    private static <T extends View> T find(View rootView, int id) {
        // findChildViewById searches the root's descendants, not the root itself, and returns null
        // when no view has the id.
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // A missing view fails the whole bind at the first id not found, and the message names
            // that id by its resource name. T is inferred from the caller's variable, so a view of
            // another type fails there with ClassCastException.
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}

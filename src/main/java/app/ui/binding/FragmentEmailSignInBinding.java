/*
 * Binds the fragment_email_sign_in layout: a NestedScrollView root with two TextInputLayouts, two
 * TextInputEditTexts, two TextViews and a Button. inflate produces the tree, and bind resolves the
 * seven ids in order, throws a NullPointerException for the first absent one, and otherwise stores
 * them through the private constructor. The TextInputLayouts and the edit texts are held as
 * separate fields, so each is reached and checked on its own.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrevex.R;

/**
 * Binding for fragment_email_sign_in: the email log-in form.
 */
public final class FragmentEmailSignInBinding implements ViewBinding {

    @NonNull
    private final NestedScrollView rootView;

    /**
     * A TextInputLayout distinct from etEmail. The two are looked up independently, so each id
     * must exist in the layout.
     */
    @NonNull
    public final TextInputLayout tilEmail;

    @NonNull
    public final TextInputLayout tilPassword;

    @NonNull
    public final TextInputEditText etEmail;

    @NonNull
    public final TextInputEditText etPassword;

    @NonNull
    public final TextView txtForgotPass;

    @NonNull
    public final TextView txtGeneralError;

    @NonNull
    public final Button btnLogIn;

    /**
     * Parameter order is shared with the call in bind. tilEmail and tilPassword share a type, as
     * do etEmail and etPassword, so a swap would compile and bind the wrong views.
     */
    private FragmentEmailSignInBinding(@NonNull NestedScrollView rootView,
            @NonNull TextInputLayout tilEmail,
            @NonNull TextInputLayout tilPassword,
            @NonNull TextInputEditText etEmail,
            @NonNull TextInputEditText etPassword,
            @NonNull TextView txtForgotPass,
            @NonNull TextView txtGeneralError,
            @NonNull Button btnLogIn) {
        this.rootView = rootView;
        this.tilEmail = tilEmail;
        this.tilPassword = tilPassword;
        this.etEmail = etEmail;
        this.etPassword = etPassword;
        this.txtForgotPass = txtForgotPass;
        this.txtGeneralError = txtGeneralError;
        this.btnLogIn = btnLogIn;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEmailSignInBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached root that has no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEmailSignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // The root is never auto-attached. With attachToParent true and a null parent, addView on
        // the next line throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_email_sign_in, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentEmailSignInBinding bind(@NonNull View rootView) {
        TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, R.id.til_email);
        if (tilEmail == null) throw missing(rootView, R.id.til_email);
        TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, R.id.til_password);
        if (tilPassword == null) throw missing(rootView, R.id.til_password);
        // Found by its own id even when it sits inside another view such as til_email, because the
        // search covers every descendant of the root's children.
        TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, R.id.et_email);
        if (etEmail == null) throw missing(rootView, R.id.et_email);
        TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, R.id.et_password);
        if (etPassword == null) throw missing(rootView, R.id.et_password);
        TextView txtForgotPass = ViewBindings.findChildViewById(rootView, R.id.txt_forgot_pass);
        if (txtForgotPass == null) throw missing(rootView, R.id.txt_forgot_pass);
        // Lookup stops at the first absent id. For example, if txt_general_error is missing,
        // btn_log_in is never looked up.
        TextView txtGeneralError = ViewBindings.findChildViewById(rootView, R.id.txt_general_error);
        if (txtGeneralError == null) throw missing(rootView, R.id.txt_general_error);
        Button btnLogIn = ViewBindings.findChildViewById(rootView, R.id.btn_log_in);
        if (btnLogIn == null) throw missing(rootView, R.id.btn_log_in);
        // Throws ClassCastException if the root is not a NestedScrollView, raised only after all
        // seven lookups succeed.
        return new FragmentEmailSignInBinding((NestedScrollView) rootView, tilEmail, tilPassword, etEmail, etPassword, txtForgotPass, txtGeneralError, btnLogIn);
    }

    /**
     * For an absent btn_log_in, getResourceName gives the package prefix followed by
     * ":id/btn_log_in", and that name ends the message.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

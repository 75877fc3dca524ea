/*
 * Binds the fragment_email_sign_up layout: a NestedScrollView root with sixteen child views and
 * one nested SignUpHeaderBinding. The inflate overloads inflate the layout and delegate to bind,
 * which resolves ids in field order and throws a NullPointerException naming the first one absent.
 * The header is first found as a plain view and then handed to SignUpHeaderBinding.bind, whose
 * failures also abort this bind. Four TextInputLayouts and four TextInputEditTexts are kept as
 * separate fields, while phoneInput and addressInput are edit texts with no layout field of their
 * own.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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
 * Binding for fragment_email_sign_up: the email sign-up form.
 */
public final class FragmentEmailSignUpBinding implements ViewBinding {

    /**
     * bind casts the view it is given to NestedScrollView, and this field then holds it for
     * getRoot.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextInputLayout tilFirstName;

    @NonNull
    public final TextInputLayout tilLastName;

    @NonNull
    public final TextInputLayout tilEmail;

    @NonNull
    public final TextInputLayout tilPassword;

    @NonNull
    public final TextInputEditText etFirstName;

    @NonNull
    public final TextInputEditText etLastName;

    @NonNull
    public final TextInputEditText etEmail;

    @NonNull
    public final TextInputEditText etPassword;

    @NonNull
    public final Button submitButton;

    /**
     * A nested binding object rather than a view; the header's own views are reached through it.
     */
    @NonNull
    public final SignUpHeaderBinding headerBinding;

    @NonNull
    public final TextView tvEmailPrompt;

    /**
     * Typed as TextInputEditText, so a plain EditText under phone_input throws ClassCastException
     * in bind.
     */
    @NonNull
    public final TextInputEditText phoneInput;

    @NonNull
    public final TextInputEditText addressInput;

    /**
     * Bound independently of txtUSA and txtErrorUSA. The binding links none of the three, so any
     * connection between them is made by callers.
     */
    @NonNull
    public final CheckBox cbUSA;

    @NonNull
    public final TextView txtUSA;

    @NonNull
    public final TextView txtErrorUSA;

    /**
     * Takes eighteen parameters with long same-type runs, such as eight text-input views in a row.
     * The call at the end of bind must keep exactly this order.
     */
    private FragmentEmailSignUpBinding(@NonNull NestedScrollView rootView,
            @NonNull TextView subtitleText,
            @NonNull TextInputLayout tilFirstName,
            @NonNull TextInputLayout tilLastName,
            @NonNull TextInputLayout tilEmail,
            @NonNull TextInputLayout tilPassword,
            @NonNull TextInputEditText etFirstName,
            @NonNull TextInputEditText etLastName,
            @NonNull TextInputEditText etEmail,
            @NonNull TextInputEditText etPassword,
            @NonNull Button submitButton,
            @NonNull SignUpHeaderBinding headerBinding,
            @NonNull TextView tvEmailPrompt,
            @NonNull TextInputEditText phoneInput,
            @NonNull TextInputEditText addressInput,
            @NonNull CheckBox cbUSA,
            @NonNull TextView txtUSA,
            @NonNull TextView txtErrorUSA) {
        this.rootView = rootView;
        this.subtitleText = subtitleText;
        this.tilFirstName = tilFirstName;
        this.tilLastName = tilLastName;
        this.tilEmail = tilEmail;
        this.tilPassword = tilPassword;
        this.etFirstName = etFirstName;
        this.etLastName = etLastName;
        this.etEmail = etEmail;
        this.etPassword = etPassword;
        this.submitButton = submitButton;
        this.headerBinding = headerBinding;
        this.tvEmailPrompt = tvEmailPrompt;
        this.phoneInput = phoneInput;
        this.addressInput = addressInput;
        this.cbUSA = cbUSA;
        this.txtUSA = txtUSA;
        this.txtErrorUSA = txtErrorUSA;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEmailSignUpBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEmailSignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // Attachment is done by hand on the next line. With attachToParent true, a null parent
        // throws NullPointerException there.
        View root = inflater.inflate(R.layout.fragment_email_sign_up, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentEmailSignUpBinding bind(@NonNull View rootView) {
        TextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitle_text);
        if (subtitleText == null) throw missing(rootView, R.id.subtitle_text);
        TextInputLayout tilFirstName = ViewBindings.findChildViewById(rootView, R.id.til_first_name);
        if (tilFirstName == null) throw missing(rootView, R.id.til_first_name);
        TextInputLayout tilLastName = ViewBindings.findChildViewById(rootView, R.id.til_last_name);
        if (tilLastName == null) throw missing(rootView, R.id.til_last_name);
        TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, R.id.til_email);
        if (tilEmail == null) throw missing(rootView, R.id.til_email);
        TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, R.id.til_password);
        if (tilPassword == null) throw missing(rootView, R.id.til_password);
        TextInputEditText etFirstName = ViewBindings.findChildViewById(rootView, R.id.et_first_name);
        if (etFirstName == null) throw missing(rootView, R.id.et_first_name);
        TextInputEditText etLastName = ViewBindings.findChildViewById(rootView, R.id.et_last_name);
        if (etLastName == null) throw missing(rootView, R.id.et_last_name);
        TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, R.id.et_email);
        if (etEmail == null) throw missing(rootView, R.id.et_email);
        TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, R.id.et_password);
        if (etPassword == null) throw missing(rootView, R.id.et_password);
        Button submitButton = ViewBindings.findChildViewById(rootView, R.id.submit_button);
        if (submitButton == null) throw missing(rootView, R.id.submit_button);
        // Only presence is checked here. The header's contents are handled by
        // SignUpHeaderBinding.bind on the next line, and any exception it throws stops the
        // remaining lookups.
        View headerBindingView = ViewBindings.findChildViewById(rootView, R.id.header_binding);
        if (headerBindingView == null) throw missing(rootView, R.id.header_binding);
        SignUpHeaderBinding headerBinding = SignUpHeaderBinding.bind(headerBindingView);
        TextView tvEmailPrompt = ViewBindings.findChildViewById(rootView, R.id.tv_email_prompt);
        if (tvEmailPrompt == null) throw missing(rootView, R.id.tv_email_prompt);
        TextInputEditText phoneInput = ViewBindings.findChildViewById(rootView, R.id.phone_input);
        if (phoneInput == null) throw missing(rootView, R.id.phone_input);
        TextInputEditText addressInput = ViewBindings.findChildViewById(rootView, R.id.address_input);
        if (addressInput == null) throw missing(rootView, R.id.address_input);
        // The lookup result is cast on assignment, so a view of another class under cb_usa gives
        // ClassCastException instead of the missing-view message.
        CheckBox cbUSA = ViewBindings.findChildViewById(rootView, R.id.cb_usa);
        if (cbUSA == null) throw missing(rootView, R.id.cb_usa);
        TextView txtUSA = ViewBindings.findChildViewById(rootView, R.id.txt_usa);
        if (txtUSA == null) throw missing(rootView, R.id.txt_usa);
        TextView txtErrorUSA = ViewBindings.findChildViewById(rootView, R.id.txt_error_usa);
        if (txtErrorUSA == null) throw missing(rootView, R.id.txt_error_usa);
        // The root cast comes last, so a root of another type fails only after all lookups and the
        // nested bind have succeeded.
        return new FragmentEmailSignUpBinding((NestedScrollView) rootView, subtitleText, tilFirstName, tilLastName, tilEmail, tilPassword, etFirstName, etLastName, etEmail, etPassword, submitButton, headerBinding, tvEmailPrompt, phoneInput, addressInput, cbUSA, txtUSA, txtErrorUSA);
    }

    /**
     * For an absent txt_error_usa, getResourceName gives the package prefix followed by
     * ":id/txt_error_usa", and that name ends the message.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

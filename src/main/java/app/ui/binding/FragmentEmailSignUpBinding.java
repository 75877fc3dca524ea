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
 * Binding for fragment_email_sign_up: the email sign-up form.
 */
public final class FragmentEmailSignUpBinding implements ViewBinding {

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
            @NonNull Button submitButton) {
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
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEmailSignUpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEmailSignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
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
        return new FragmentEmailSignUpBinding((NestedScrollView) rootView, subtitleText, tilFirstName, tilLastName, tilEmail, tilPassword, etFirstName, etLastName, etEmail, etPassword, submitButton);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

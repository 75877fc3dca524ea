/*
 * Turns the fragment_auth layout into a typed holder of its root LinearLayout, three Buttons and
 * two TextViews. Both inflate overloads end in bind, which looks up each child by id in a fixed
 * order and stops at the first absent one with a NullPointerException built by missing. The
 * private constructor only stores references, so no field of a returned instance is null.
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

import com.lanrevex.R;

/**
 * Binding for fragment_auth: the choice of sign-in method: social buttons, email link, demo and agreement.
 */
public final class FragmentAuthBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnFacebook;

    @NonNull
    public final Button btnGoogle;

    @NonNull
    public final Button btnDemo;

    @NonNull
    public final TextView txtEmail;

    @NonNull
    public final TextView txtAgreement;

    private FragmentAuthBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnFacebook,
            @NonNull Button btnGoogle,
            @NonNull Button btnDemo,
            @NonNull TextView txtEmail,
            @NonNull TextView txtAgreement) {
        this.rootView = rootView;
        this.btnFacebook = btnFacebook;
        this.btnGoogle = btnGoogle;
        this.btnDemo = btnDemo;
        this.txtEmail = txtEmail;
        this.txtAgreement = txtAgreement;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAuthBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root comes back detached and without parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // The inflater never attaches the root itself. With attachToParent true the next line adds
        // it, so a null parent then throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_auth, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentAuthBinding bind(@NonNull View rootView) {
        // findChildViewById searches the root's children and their descendants, not the root
        // itself. A missing btn_facebook stops the method before any later lookup runs.
        Button btnFacebook = ViewBindings.findChildViewById(rootView, R.id.btn_facebook);
        if (btnFacebook == null) throw missing(rootView, R.id.btn_facebook);
        Button btnGoogle = ViewBindings.findChildViewById(rootView, R.id.btn_google);
        if (btnGoogle == null) throw missing(rootView, R.id.btn_google);
        Button btnDemo = ViewBindings.findChildViewById(rootView, R.id.btn_demo);
        if (btnDemo == null) throw missing(rootView, R.id.btn_demo);
        TextView txtEmail = ViewBindings.findChildViewById(rootView, R.id.txt_email);
        if (txtEmail == null) throw missing(rootView, R.id.txt_email);
        TextView txtAgreement = ViewBindings.findChildViewById(rootView, R.id.txt_agreement);
        if (txtAgreement == null) throw missing(rootView, R.id.txt_agreement);
        // Throws ClassCastException if rootView is not a LinearLayout, but only after all five
        // lookups have succeeded.
        return new FragmentAuthBinding((LinearLayout) rootView, btnFacebook, btnGoogle, btnDemo, txtEmail, txtAgreement);
    }

    /**
     * Returns the exception rather than throwing it, so call sites write throw missing(...). For
     * an absent txt_email, getResourceName yields the package prefix followed by ":id/txt_email",
     * and that name ends the message.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

/*
 * Binds the email confirmation layout: inflate reads the layout and hands its root to bind, which
 * finds the body text, the resend delay text and the two buttons by id. Each lookup is checked
 * right away, so bind throws a NullPointerException naming the first missing id before any binding
 * exists. The root must be a LinearLayout or the final cast fails.
 */
package databinding;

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
 * Binding for fragment_confirm_email: the email confirmation prompt with its resend countdown.
 */
public final class FragmentConfirmEmailBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView txtBody;

    @NonNull
    public final TextView txtResendDelay;

    @NonNull
    public final Button btnResend;

    @NonNull
    public final Button checkInboxButton;

    private FragmentConfirmEmailBinding(@NonNull LinearLayout rootView,
            @NonNull TextView txtBody,
            @NonNull TextView txtResendDelay,
            @NonNull Button btnResend,
            @NonNull Button checkInboxButton) {
        this.rootView = rootView;
        this.txtBody = txtBody;
        this.txtResendDelay = txtResendDelay;
        this.btnResend = btnResend;
        this.checkInboxButton = checkInboxButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentConfirmEmailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing attachToParent as true requires a non-null parent. The inflater is told not to
     * attach, so the returned view is the layout root itself and not the parent.
     */
    @NonNull
    public static FragmentConfirmEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_confirm_email, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentConfirmEmailBinding bind(@NonNull View rootView) {
        // Lookups run in field order, so with txt_body missing the message names txt_body even if
        // other ids are absent too.
        TextView txtBody = ViewBindings.findChildViewById(rootView, R.id.txt_body);
        if (txtBody == null) throw missing(rootView, R.id.txt_body);
        TextView txtResendDelay = ViewBindings.findChildViewById(rootView, R.id.txt_resend_delay);
        if (txtResendDelay == null) throw missing(rootView, R.id.txt_resend_delay);
        Button btnResend = ViewBindings.findChildViewById(rootView, R.id.btn_resend);
        if (btnResend == null) throw missing(rootView, R.id.btn_resend);
        Button checkInboxButton = ViewBindings.findChildViewById(rootView, R.id.check_inbox_button);
        if (checkInboxButton == null) throw missing(rootView, R.id.check_inbox_button);
        return new FragmentConfirmEmailBinding((LinearLayout) rootView, txtBody, txtResendDelay, btnResend, checkInboxButton);
    }

    /**
     * Returned, not thrown, so call sites read throw missing(...); getResourceName supplies the
     * id's full resource name for the message.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

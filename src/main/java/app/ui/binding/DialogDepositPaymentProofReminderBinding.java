/*
 * Inflates dialog_deposit_payment_proof_reminder, or wraps an existing root, and exposes four
 * children: two Buttons, a FrameLayout and a TextView. Both inflate paths end in bind. bind checks
 * the four ids in order and throws NullPointerException for the first one absent, before the
 * private constructor runs. Any instance thus holds four non-null views that stay fixed for its
 * lifetime.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.R;

/**
 * Binding for dialog_deposit_payment_proof_reminder: the payment proof reminder's example, upload and skip buttons.
 */
public final class DialogDepositPaymentProofReminderBinding implements ViewBinding {

    /**
     * The root passed to bind, cast to LinearLayout and returned unchanged by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button exampleButton;

    /**
     * Typed as FrameLayout rather than Button, so only View and ViewGroup methods are available on
     * it; its text is a separate field, uploadButtonLabel.
     */
    @NonNull
    public final FrameLayout uploadButton;

    @NonNull
    public final TextView uploadButtonLabel;

    @NonNull
    public final Button skipButton;

    /**
     * Private; bind calls it only after every lookup has succeeded.
     */
    private DialogDepositPaymentProofReminderBinding(@NonNull LinearLayout rootView,
            @NonNull Button exampleButton,
            @NonNull FrameLayout uploadButton,
            @NonNull TextView uploadButtonLabel,
            @NonNull Button skipButton) {
        this.rootView = rootView;
        this.exampleButton = exampleButton;
        this.uploadButton = uploadButton;
        this.uploadButtonLabel = uploadButtonLabel;
        this.skipButton = skipButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDepositPaymentProofReminderBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from its layout_ attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDepositPaymentProofReminderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_deposit_payment_proof_reminder, parent, false);
        // The inflater was told not to attach, so the root is added here; true with a null parent
        // throws NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DialogDepositPaymentProofReminderBinding bind(@NonNull View rootView) {
        // Lookups follow field order. If upload_button and skip_button were both missing, the
        // message would name upload_button, the second check.
        Button exampleButton = ViewBindings.findChildViewById(rootView, R.id.example_button);
        if (exampleButton == null) throw missing(rootView, R.id.example_button);
        FrameLayout uploadButton = ViewBindings.findChildViewById(rootView, R.id.upload_button);
        if (uploadButton == null) throw missing(rootView, R.id.upload_button);
        TextView uploadButtonLabel = ViewBindings.findChildViewById(rootView, R.id.upload_button_label);
        if (uploadButtonLabel == null) throw missing(rootView, R.id.upload_button_label);
        Button skipButton = ViewBindings.findChildViewById(rootView, R.id.skip_button);
        if (skipButton == null) throw missing(rootView, R.id.skip_button);
        // The root cast is last; a root that is not a LinearLayout throws ClassCastException.
        return new DialogDepositPaymentProofReminderBinding((LinearLayout) rootView, exampleButton, uploadButton, uploadButtonLabel, skipButton);
    }

    private static NullPointerException missing(View rootView, int id) {
        // getResourceName yields the full resource name for the message; an unknown id makes it
        // throw Resources.NotFoundException.
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

/*
 * Binds dialog_syle_lor_resend_wait: a LinearLayout root with a TextView and a Button located by
 * ID. Inflation and bind share one path, and bind returns a binding only after both lookups
 * succeed.
 */
package com.lanrevex.databinding;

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

import app.resources2.R;

/**
 * Binding for dialog_syle_lor_resend_wait: the resend-wait message and the button that closes it.
 */
public final class DialogSyleLorResendWaitBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final Button dismissButton;

    private DialogSyleLorResendWaitBinding(@NonNull LinearLayout rootView, @NonNull TextView messageText, @NonNull Button dismissButton) {
        this.rootView = rootView;
        this.messageText = messageText;
        this.dismissButton = dismissButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSyleLorResendWaitBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root without container LayoutParams and unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSyleLorResendWaitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // parent only shapes LayoutParams during inflation. The add is explicit, so attachToParent
        // true with a null parent throws from addView.
        View root = inflater.inflate(R.layout.dialog_syle_lor_resend_wait, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DialogSyleLorResendWaitBinding bind(@NonNull View rootView) {
        // message_text is resolved before dismiss_button, so if both are absent only message_text
        // is reported. A view of the wrong class fails with ClassCastException at the assignment
        // instead.
        TextView messageText = ViewBindings.findChildViewById(rootView, R.id.message_text);
        if (messageText == null) throw missing(rootView, R.id.message_text);
        Button dismissButton = ViewBindings.findChildViewById(rootView, R.id.dismiss_button);
        if (dismissButton == null) throw missing(rootView, R.id.dismiss_button);
        // The cast requires the inflated root to be a LinearLayout, or it throws
        // ClassCastException.
        return new DialogSyleLorResendWaitBinding((LinearLayout) rootView, messageText, dismissButton);
    }

    /**
     * Returned rather than thrown, so bind's checks read as throw statements. getResourceName
     * throws Resources.NotFoundException for an ID unknown to the root's resources.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

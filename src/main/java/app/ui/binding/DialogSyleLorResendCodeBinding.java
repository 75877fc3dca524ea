/*
 * Inflates or wraps the resend-code dialog's layout and exposes its two buttons. Both inflate
 * overloads pass the new tree to bind. bind resolves negative_button and then positive_button, and
 * throws a NullPointerException naming whichever is missing first. It then casts the root to
 * LinearLayout and builds the holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.R;

/**
 * Binding for dialog_syle_lor_resend_code: the resend-code dialog's two buttons.
 */
public final class DialogSyleLorResendCodeBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button negativeButton;

    @NonNull
    public final Button positiveButton;

    /**
     * Both buttons are Button, so swapping the arguments in bind would still compile yet wire the
     * negative field to the positive view.
     */
    private DialogSyleLorResendCodeBinding(@NonNull LinearLayout rootView, @NonNull Button negativeButton, @NonNull Button positiveButton) {
        this.rootView = rootView;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSyleLorResendCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent: no container layout params and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSyleLorResendCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // parent is used only for layout params here. Attaching happens below and requires a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_syle_lor_resend_code, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DialogSyleLorResendCodeBinding bind(@NonNull View rootView) {
        // negative_button is checked first, so if both IDs are missing the exception names only
        // negative_button.
        Button negativeButton = ViewBindings.findChildViewById(rootView, R.id.negative_button);
        if (negativeButton == null) throw missing(rootView, R.id.negative_button);
        Button positiveButton = ViewBindings.findChildViewById(rootView, R.id.positive_button);
        if (positiveButton == null) throw missing(rootView, R.id.positive_button);
        return new DialogSyleLorResendCodeBinding((LinearLayout) rootView, negativeButton, positiveButton);
    }

    /**
     * The message carries the resource name from the root's resources in package:type/entry form,
     * not the raw integer ID.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

/*
 * Inflates dialog_delivery_confirm, or adopts an existing root, and binds its two MaterialButtons.
 * The inflate overloads pass the root to bind, which looks up both ids before constructing. The
 * first id not found raises NullPointerException through missing.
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
 * Binding for dialog_delivery_confirm: the question whether the order arrived, with confirm and cancel.
 */
public final class DialogDeliveryConfirmBinding implements ViewBinding {

    /**
     * The view given to bind, cast to LinearLayout; getRoot returns it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton confirmButton;

    @NonNull
    public final MaterialButton cancelButton;

    /**
     * Private; only bind constructs, after both lookups pass.
     */
    private DialogDeliveryConfirmBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton confirmButton,
            @NonNull MaterialButton cancelButton) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDeliveryConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes yield no layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDeliveryConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_delivery_confirm, parent, false);
        // Attaching happens here because inflation never attaches; true with a null parent throws
        // NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DialogDeliveryConfirmBinding bind(@NonNull View rootView) {
        // confirm_button is checked first, so if both buttons are absent the message names
        // confirm_button.
        MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, R.id.confirm_button);
        if (confirmButton == null) throw missing(rootView, R.id.confirm_button);
        MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, R.id.cancel_button);
        if (cancelButton == null) throw missing(rootView, R.id.cancel_button);
        // The cast comes after the lookups; a non-LinearLayout root throws ClassCastException.
        return new DialogDeliveryConfirmBinding((LinearLayout) rootView, confirmButton, cancelButton);
    }

    private static NullPointerException missing(View rootView, int id) {
        // The message uses the resolved resource name, not the raw int id.
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

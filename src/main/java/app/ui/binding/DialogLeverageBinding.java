/*
 * Inflates or wraps the leverage dialog's layout and keeps final references to its title, number
 * picker and two buttons, so callers avoid repeated lookups. Both inflate overloads build the view
 * tree and hand it to bind. bind resolves each child by ID and stops with a NullPointerException
 * at the first one missing, so an instance exists only once all four views are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for dialog_leverage: the leverage (or commission) picker dialog: title, number picker, cancel and confirm buttons.
 */
public final class DialogLeverageBinding implements ViewBinding {

    /**
     * Set from the view given to bind, which casts it to LinearLayout, so a layout whose top
     * element is another type fails there with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final NumberPicker picker;

    @NonNull
    public final MaterialButton cancelButton;

    @NonNull
    public final MaterialButton confirmButton;

    /**
     * Private, so the only way to get an instance is through bind, after every lookup has
     * succeeded.
     */
    private DialogLeverageBinding(@NonNull LinearLayout rootView,
            @NonNull TextView title,
            @NonNull NumberPicker picker,
            @NonNull MaterialButton cancelButton,
            @NonNull MaterialButton confirmButton) {
        this.rootView = rootView;
        this.title = title;
        this.picker = picker;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLeverageBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root gets no layout params from a container and is attached
        // nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLeverageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // Passing parent with false lets the inflater derive layout params from it without adding
        // the view. When attachToParent is true, parent must be non-null, since addView is called
        // on it.
        View root = inflater.inflate(R.layout.dialog_leverage, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DialogLeverageBinding bind(@NonNull View rootView) {
        // Lookups run in field order and the first missing ID ends the bind, so views after it are
        // never checked.
        TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
        if (title == null) throw missing(rootView, R.id.title);
        NumberPicker picker = ViewBindings.findChildViewById(rootView, R.id.picker);
        if (picker == null) throw missing(rootView, R.id.picker);
        MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, R.id.cancel_button);
        if (cancelButton == null) throw missing(rootView, R.id.cancel_button);
        MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, R.id.confirm_button);
        if (confirmButton == null) throw missing(rootView, R.id.confirm_button);
        return new DialogLeverageBinding((LinearLayout) rootView, title, picker, cancelButton, confirmButton);
    }

    /**
     * Returns rather than throws, so each call site reads as throw missing(...); the message holds
     * the full resource name, in package:type/entry form, resolved from the root's resources.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

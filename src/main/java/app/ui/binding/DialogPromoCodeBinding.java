/*
 * Inflates or wraps the promo-code dialog's layout and resolves eleven child views by ID into
 * final public fields. Callers set text, visibility and listeners on these fields, because the
 * class only holds the references. The two inflate overloads create the tree and pass it to bind.
 * bind looks each view up in turn and stops with a NullPointerException naming the first ID it
 * cannot find. It then passes the views to the private constructor in field order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.R;

/**
 * Binding for dialog_promo_code: the promo-code dialog: code input with its submit button, and the offer shown once a code is accepted.
 */
public final class DialogPromoCodeBinding implements ViewBinding {

    /**
     * Set by bind through a cast, so the layout's top element must be a LinearLayout or binding
     * fails with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView cancel;

    /**
     * Bound as a plain LinearLayout, so through this field it offers only container operations;
     * the editable field is promoCodeText.
     */
    @NonNull
    public final LinearLayout promoFrameInput;

    @NonNull
    public final TextInputLayout promoCodeLayout;

    /**
     * A TextInputEditText, so its content comes back as an Editable from getText; the binding
     * keeps no copy of what was typed.
     */
    @NonNull
    public final TextInputEditText promoCodeText;

    @NonNull
    public final Button submit;

    /**
     * Typed as LinearLayout, not TextView, so text cannot be set on it directly; any text lives in
     * its children.
     */
    @NonNull
    public final LinearLayout promoSuccessText;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TextView promoCodeErrorText;

    @NonNull
    public final Button positiveButton;

    @NonNull
    public final Button negativeButton;

    /**
     * Arguments are assigned positionally. Several share a type: positiveButton, negativeButton
     * and submit are all Button, and titleText and promoCodeErrorText are both TextView.
     * Reordering the parameters or the call in bind without the other would therefore compile and
     * silently swap views.
     */
    private DialogPromoCodeBinding(@NonNull LinearLayout rootView,
            @NonNull TextView titleText,
            @NonNull ImageView cancel,
            @NonNull LinearLayout promoFrameInput,
            @NonNull TextInputLayout promoCodeLayout,
            @NonNull TextInputEditText promoCodeText,
            @NonNull Button submit,
            @NonNull LinearLayout promoSuccessText,
            @NonNull ImageView backButton,
            @NonNull TextView promoCodeErrorText,
            @NonNull Button positiveButton,
            @NonNull Button negativeButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.cancel = cancel;
        this.promoFrameInput = promoFrameInput;
        this.promoCodeLayout = promoCodeLayout;
        this.promoCodeText = promoCodeText;
        this.submit = submit;
        this.promoSuccessText = promoSuccessText;
        this.backButton = backButton;
        this.promoCodeErrorText = promoCodeErrorText;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPromoCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root gets no container layout params and stays detached
        // until the caller places it, for example in a dialog.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPromoCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // Inflates with false and attaches by hand afterwards. The inflater still uses parent for
        // layout params, and a true attachToParent requires a non-null parent, because addView is
        // called on it.
        View root = inflater.inflate(R.layout.dialog_promo_code, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DialogPromoCodeBinding bind(@NonNull View rootView) {
        // Each lookup is checked before the next, so a layout missing, say, cancel fails after
        // titleText resolves and never searches for promo_frame_input onward.
        TextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
        if (titleText == null) throw missing(rootView, R.id.title_text);
        ImageView cancel = ViewBindings.findChildViewById(rootView, R.id.cancel);
        if (cancel == null) throw missing(rootView, R.id.cancel);
        LinearLayout promoFrameInput = ViewBindings.findChildViewById(rootView, R.id.promo_frame_input);
        if (promoFrameInput == null) throw missing(rootView, R.id.promo_frame_input);
        TextInputLayout promoCodeLayout = ViewBindings.findChildViewById(rootView, R.id.promo_code_layout);
        if (promoCodeLayout == null) throw missing(rootView, R.id.promo_code_layout);
        TextInputEditText promoCodeText = ViewBindings.findChildViewById(rootView, R.id.promo_code_text);
        if (promoCodeText == null) throw missing(rootView, R.id.promo_code_text);
        Button submit = ViewBindings.findChildViewById(rootView, R.id.submit);
        if (submit == null) throw missing(rootView, R.id.submit);
        LinearLayout promoSuccessText = ViewBindings.findChildViewById(rootView, R.id.promo_success_text);
        if (promoSuccessText == null) throw missing(rootView, R.id.promo_success_text);
        ImageView backButton = ViewBindings.findChildViewById(rootView, R.id.back_button);
        if (backButton == null) throw missing(rootView, R.id.back_button);
        TextView promoCodeErrorText = ViewBindings.findChildViewById(rootView, R.id.promo_code_error_text);
        if (promoCodeErrorText == null) throw missing(rootView, R.id.promo_code_error_text);
        Button positiveButton = ViewBindings.findChildViewById(rootView, R.id.positive_button);
        if (positiveButton == null) throw missing(rootView, R.id.positive_button);
        Button negativeButton = ViewBindings.findChildViewById(rootView, R.id.negative_button);
        if (negativeButton == null) throw missing(rootView, R.id.negative_button);
        // Reached only when all eleven lookups returned non-null, which makes every public field
        // non-null.
        return new DialogPromoCodeBinding((LinearLayout) rootView, titleText, cancel, promoFrameInput, promoCodeLayout, promoCodeText, submit, promoSuccessText, backButton, promoCodeErrorText, positiveButton, negativeButton);
    }

    /**
     * The message names the missing ID via getResourceName on the root's resources, giving its
     * package:type/entry form rather than a bare integer.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

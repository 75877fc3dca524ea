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

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final LinearLayout inputLayout;

    @NonNull
    public final TextInputLayout promoCodeLayout;

    @NonNull
    public final TextInputEditText promoCodeInput;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final LinearLayout offerLayout;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final Button secondaryButton;

    private DialogPromoCodeBinding(@NonNull LinearLayout rootView,
            @NonNull TextView titleText,
            @NonNull ImageView closeButton,
            @NonNull LinearLayout inputLayout,
            @NonNull TextInputLayout promoCodeLayout,
            @NonNull TextInputEditText promoCodeInput,
            @NonNull Button submitButton,
            @NonNull LinearLayout offerLayout,
            @NonNull ImageView backButton,
            @NonNull TextView descriptionText,
            @NonNull Button primaryButton,
            @NonNull Button secondaryButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.closeButton = closeButton;
        this.inputLayout = inputLayout;
        this.promoCodeLayout = promoCodeLayout;
        this.promoCodeInput = promoCodeInput;
        this.submitButton = submitButton;
        this.offerLayout = offerLayout;
        this.backButton = backButton;
        this.descriptionText = descriptionText;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPromoCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPromoCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_promo_code, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DialogPromoCodeBinding bind(@NonNull View rootView) {
        TextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
        if (titleText == null) throw missing(rootView, R.id.title_text);
        ImageView closeButton = ViewBindings.findChildViewById(rootView, R.id.close_button);
        if (closeButton == null) throw missing(rootView, R.id.close_button);
        LinearLayout inputLayout = ViewBindings.findChildViewById(rootView, R.id.input_layout);
        if (inputLayout == null) throw missing(rootView, R.id.input_layout);
        TextInputLayout promoCodeLayout = ViewBindings.findChildViewById(rootView, R.id.promo_code_layout);
        if (promoCodeLayout == null) throw missing(rootView, R.id.promo_code_layout);
        TextInputEditText promoCodeInput = ViewBindings.findChildViewById(rootView, R.id.promo_code_input);
        if (promoCodeInput == null) throw missing(rootView, R.id.promo_code_input);
        Button submitButton = ViewBindings.findChildViewById(rootView, R.id.submit_button);
        if (submitButton == null) throw missing(rootView, R.id.submit_button);
        LinearLayout offerLayout = ViewBindings.findChildViewById(rootView, R.id.offer_layout);
        if (offerLayout == null) throw missing(rootView, R.id.offer_layout);
        ImageView backButton = ViewBindings.findChildViewById(rootView, R.id.back_button);
        if (backButton == null) throw missing(rootView, R.id.back_button);
        TextView descriptionText = ViewBindings.findChildViewById(rootView, R.id.description_text);
        if (descriptionText == null) throw missing(rootView, R.id.description_text);
        Button primaryButton = ViewBindings.findChildViewById(rootView, R.id.primary_button);
        if (primaryButton == null) throw missing(rootView, R.id.primary_button);
        Button secondaryButton = ViewBindings.findChildViewById(rootView, R.id.secondary_button);
        if (secondaryButton == null) throw missing(rootView, R.id.secondary_button);
        return new DialogPromoCodeBinding((LinearLayout) rootView, titleText, closeButton, inputLayout, promoCodeLayout, promoCodeInput, submitButton, offerLayout, backButton, descriptionText, primaryButton, secondaryButton);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

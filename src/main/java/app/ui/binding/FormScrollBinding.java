/*
 * Binds a scrolling form layout. inflate builds the tree and passes it to bind, which looks up
 * each required child by id and either returns a complete binding or throws, naming the first id
 * it could not find. The included_buttons child is wrapped in its own IncludedButtonsBinding, so
 * its inner views are reached through that nested object. The constructor also fills a second set
 * of fields with the same view objects under other names, so both sets of names read and change
 * the same widgets. root and scrollContent both hold the root NestedScrollView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import app.resources2.IdIds;
import app.resources2.ResourceIds;

public final class FormScrollBinding implements ViewBinding {

    @NonNull
    public final NestedScrollView root;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextInputLayout emailLayout;

    @NonNull
    public final MaterialAutoCompleteTextView countryDropdown;

    /**
     * Nested binding built during bind from the view at included_buttons.
     */
    @NonNull
    public final IncludedButtonsBinding includedButtons;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final TextInputEditText emailInput;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final LinearLayout linear;

    /**
     * Same object as root: bind passes the cast root view for both parameters.
     */
    @NonNull
    public final NestedScrollView scrollContent;

    @NonNull
    public final TextInputLayout passwordLayout;

    @NonNull
    public final MaterialTextView hintText;

    @NonNull
    public final MaterialTextView footerText;

    /** The same views under the names the deposit details form (DepositDetailsFragment) reads. */
    @NonNull
    public final TextInputEditText etAmount;

    /**
     * Holds the same view as passwordLayout, so setting an error or hint here changes the view
     * found at password_layout.
     */
    @NonNull
    public final TextInputLayout amountInputLayout;

    @NonNull
    public final TextInputLayout currencyInputLayout;

    @NonNull
    public final MaterialAutoCompleteTextView currencyView;

    @NonNull
    public final MaterialTextView minAmountHint;

    @NonNull
    public final MaterialTextView bankNameInput;

    @NonNull
    public final MaterialTextView description;

    @NonNull
    public final ConstraintLayout contentContainer;

    @NonNull
    public final FrameLayout formContainer;

    @NonNull
    public final LinearLayout depositWarningBlock;

    /**
     * Takes thirteen views. The ten alias fields have no parameters of their own and are copied
     * from these, so they always refer to the same instances as their source fields.
     */
    public FormScrollBinding(@NonNull NestedScrollView root, @NonNull ConstraintLayout container, @NonNull TextInputLayout emailLayout, @NonNull MaterialAutoCompleteTextView countryDropdown, @NonNull IncludedButtonsBinding includedButtons, @NonNull MaterialTextView titleText, @NonNull TextInputEditText emailInput, @NonNull FrameLayout frame, @NonNull LinearLayout linear, @NonNull NestedScrollView scrollContent, @NonNull TextInputLayout passwordLayout, @NonNull MaterialTextView hintText, @NonNull MaterialTextView footerText) {
        this.root = root;
        this.container = container;
        this.emailLayout = emailLayout;
        this.countryDropdown = countryDropdown;
        this.includedButtons = includedButtons;
        this.titleText = titleText;
        this.emailInput = emailInput;
        this.frame = frame;
        this.linear = linear;
        this.scrollContent = scrollContent;
        this.passwordLayout = passwordLayout;
        this.hintText = hintText;
        this.footerText = footerText;
        // Each alias is assigned from a constructor parameter: for example, description is
        // titleText and formContainer is frame, and depositWarningBlock is the LinearLayout found
        // at form_linear.
        this.etAmount = emailInput;
        this.amountInputLayout = passwordLayout;
        this.currencyInputLayout = emailLayout;
        this.currencyView = countryDropdown;
        this.minAmountHint = hintText;
        this.bankNameInput = footerText;
        this.description = titleText;
        this.contentContainer = container;
        this.formContainer = frame;
        this.depositWarningBlock = linear;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return root;
    }

    /**
     * Same pattern as the other bindings: inflate without attaching, attach only on request (which
     * needs a non-null parent), then bind.
     */
    @NonNull
    public static FormScrollBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(IdIds.form_scroll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FormScrollBinding bind(@NonNull View rootView) {
        int id;

        // Lookups run in the order below, so the earliest missing id in this sequence is the one
        // named in the exception.
        missingId: {
            id = ResourceIds.form_container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ResourceIds.email_layout;
            TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
            if (emailLayout == null) {
                break missingId;
            }

            id = ResourceIds.country_dropdown;
            MaterialAutoCompleteTextView countryDropdown = ViewBindings.findChildViewById(rootView, id);
            if (countryDropdown == null) {
                break missingId;
            }

            id = ResourceIds.included_buttons;
            // Typed as a plain View because only its presence is checked here; its inner views are
            // checked by the nested bind.
            android.view.View includedButtons = ViewBindings.findChildViewById(rootView, id);
            if (includedButtons == null) {
                break missingId;
            }
            // Any exception from IncludedButtonsBinding.bind propagates out of this method
            // unchanged, because only a null from a lookup here leads to the throw below.
            IncludedButtonsBinding bindingIncludedButtons = IncludedButtonsBinding.bind(includedButtons);

            id = ResourceIds.form_title_text;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.email_input;
            TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }

            id = ResourceIds.form_frame;
            FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = ResourceIds.form_linear;
            LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
            if (linear == null) {
                break missingId;
            }

            // The root is cast rather than looked up, since the child search never matches the
            // root. A root that is not a NestedScrollView throws ClassCastException here, after
            // the first eight lookups have passed.
            NestedScrollView scrollContent = (NestedScrollView) rootView;

            id = ResourceIds.password_layout;
            TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
            if (passwordLayout == null) {
                break missingId;
            }

            id = ResourceIds.hint_text;
            MaterialTextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = ResourceIds.footer_text;
            MaterialTextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // scrollContent is passed as both root and scrollContent.
            return new FormScrollBinding(scrollContent, container, emailLayout, countryDropdown, bindingIncludedButtons, titleText, emailInput, frame, linear, scrollContent, passwordLayout, hintText, footerText);
        }
        // id still holds the lookup that returned null, so the message names that view's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

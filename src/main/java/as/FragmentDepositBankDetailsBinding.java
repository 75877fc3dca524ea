/*
 * Binds the layout fragment_deposit_bank_details to typed fields: the root FrameLayout plus eleven
 * child views found by id. Both inflate methods inflate the layout and pass its root to bind. bind
 * looks up each view in turn and stops at the first one missing, throwing a NullPointerException
 * that names that id's resource. Otherwise bind calls the private constructor, so an instance
 * exists only when every view was found.
 */
package as;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.R;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for fragment_deposit_bank_details: the bank deposit details screen: the amount and currency fields, their hint and helper, the warning block, the bank's own fields and the footer.
 */
public final class FragmentDepositBankDetailsBinding implements ViewBinding {

    /**
     * Kept private and exposed through getRoot. bind casts the view it is given to FrameLayout, so
     * a root of any other type fails with a ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final NestedScrollView scrollContent;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView description;

    @NonNull
    public final LinearLayout depositWarningBlock;

    @NonNull
    public final TextInputLayout emailLayout;

    @NonNull
    public final TextInputEditText emailInput;

    @NonNull
    public final MaterialAutoCompleteTextView countryDropdown;

    @NonNull
    public final TextInputLayout passwordLayout;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final TextView footerText;

    private FragmentDepositBankDetailsBinding(@NonNull FrameLayout rootView, @NonNull NestedScrollView scrollContent, @NonNull ConstraintLayout container, @NonNull TextView description, @NonNull LinearLayout depositWarningBlock, @NonNull TextInputLayout emailLayout, @NonNull TextInputEditText emailInput, @NonNull MaterialAutoCompleteTextView countryDropdown, @NonNull TextInputLayout passwordLayout, @NonNull TextView hintText, @NonNull FrameLayout frame, @NonNull TextView footerText) {
        this.rootView = rootView;
        this.scrollContent = scrollContent;
        this.container = container;
        this.description = description;
        this.depositWarningBlock = depositWarningBlock;
        this.emailLayout = emailLayout;
        this.emailInput = emailInput;
        this.countryDropdown = countryDropdown;
        this.passwordLayout = passwordLayout;
        this.hintText = hintText;
        this.frame = frame;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // This is the view that was passed to bind, which is the layout's own root and not the
        // parent.
        return rootView;
    }

    @NonNull
    public static FragmentDepositBankDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, nothing is attached, and the root's layout parameters are not resolved
        // against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDepositBankDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // The layout is always inflated unattached and then added by hand. With attachment on,
        // LayoutInflater would return the parent, and bind would look for views in the wrong tree.
        View root = inflater.inflate(R.layout.fragment_deposit_bank_details, parent, false);
        // This step requires parent to be non-null whenever attachToParent is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentDepositBankDetailsBinding bind(@NonNull View rootView) {
        // Each lookup searches the children of rootView for the id. A missing view throws at once,
        // so the views after it in this order are never looked up.
        NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, R.id.scroll_content);
        if (scrollContent == null) throw missing(rootView, R.id.scroll_content);
        ConstraintLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
        if (container == null) throw missing(rootView, R.id.container);
        TextView description = ViewBindings.findChildViewById(rootView, R.id.description);
        if (description == null) throw missing(rootView, R.id.description);
        LinearLayout depositWarningBlock = ViewBindings.findChildViewById(rootView, R.id.deposit_warning_block);
        if (depositWarningBlock == null) throw missing(rootView, R.id.deposit_warning_block);
        TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, R.id.email_layout);
        if (emailLayout == null) throw missing(rootView, R.id.email_layout);
        TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, R.id.email_input);
        if (emailInput == null) throw missing(rootView, R.id.email_input);
        MaterialAutoCompleteTextView countryDropdown = ViewBindings.findChildViewById(rootView, R.id.country_dropdown);
        if (countryDropdown == null) throw missing(rootView, R.id.country_dropdown);
        TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, R.id.password_layout);
        if (passwordLayout == null) throw missing(rootView, R.id.password_layout);
        TextView hintText = ViewBindings.findChildViewById(rootView, R.id.hint_text);
        if (hintText == null) throw missing(rootView, R.id.hint_text);
        FrameLayout frame = ViewBindings.findChildViewById(rootView, R.id.frame);
        if (frame == null) throw missing(rootView, R.id.frame);
        TextView footerText = ViewBindings.findChildViewById(rootView, R.id.footer_text);
        if (footerText == null) throw missing(rootView, R.id.footer_text);
        // All eleven views were found at this point, and the cast to FrameLayout is the last check
        // before construction.
        return new FragmentDepositBankDetailsBinding((FrameLayout) rootView, scrollContent, container, description, depositWarningBlock, emailLayout, emailInput, countryDropdown, passwordLayout, hintText, frame, footerText);
    }

    /**
     * This method only builds the exception, and the caller throws it. The message carries the
     * full resource name, ending in ":id/scroll_content" for the first view.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

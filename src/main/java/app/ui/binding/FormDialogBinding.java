/*
 * Gives typed access to the views of the form dialog layout. inflate builds the view tree and
 * hands it to bind, which looks up each required child by resource id, casts it to its widget type
 * and passes them all to the constructor. The lookups run one at a time in a fixed nesting, and
 * the shared local id holds the id currently being searched. A missing view therefore stops the
 * chain, and its resource name appears in the thrown NullPointerException. The header child is
 * bound by HeaderBinding and kept as a nested binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds one final reference per bound view. All are set once in the constructor and never
 * reassigned, so a binding stays tied to the view tree it was built from.
 */
public final class FormDialogBinding implements ViewBinding {
    /**
     * container and root receive the same view from bind, the layout's top-level FrameLayout;
     * getRoot returns container.
     */
    @NonNull public final FrameLayout container;
    @NonNull public final FrameLayout root;
    @NonNull public final TextInputLayout nameLayout;
    @NonNull public final TextInputEditText nameInput;
    @NonNull public final TextInputLayout emailLayout;
    @NonNull public final TextInputEditText emailInput;
    @NonNull public final TextInputLayout phoneLayout;
    @NonNull public final TextInputEditText phoneInput;
    @NonNull public final TextInputLayout addressLayout;
    @NonNull public final TextInputEditText addressInput;
    @NonNull public final MaterialCheckBox checkBox;
    @NonNull public final HeaderBinding headerBinding;
    @NonNull public final MaterialTextView titleText;
    @NonNull public final MaterialTextView subtitleText;
    @NonNull public final MaterialTextView noteText;
    @NonNull public final MaterialTextView footerText;
    @NonNull public final MaterialButton submitButton;

    /**
     * The parameter order differs from the field order, with submitButton and the inputs ahead of
     * root and the layouts, so a caller must follow this list. bind passes the root view for both
     * container and root.
     */
    public FormDialogBinding(@NonNull FrameLayout container,
                              @NonNull MaterialButton submitButton,
                              @NonNull MaterialCheckBox checkBox,
                              @NonNull TextInputEditText nameInput,
                              @NonNull TextInputEditText emailInput,
                              @NonNull TextInputEditText phoneInput,
                              @NonNull TextInputEditText addressInput,
                              @NonNull FrameLayout root,
                              @NonNull TextInputLayout nameLayout,
                              @NonNull TextInputLayout emailLayout,
                              @NonNull TextInputLayout phoneLayout,
                              @NonNull TextInputLayout addressLayout,
                              @NonNull HeaderBinding headerBinding,
                              @NonNull MaterialTextView titleText,
                              @NonNull MaterialTextView subtitleText,
                              @NonNull MaterialTextView noteText,
                              @NonNull MaterialTextView footerText) {
        this.container = container;
        this.root = root;
        this.nameLayout = nameLayout;
        this.nameInput = nameInput;
        this.emailLayout = emailLayout;
        this.emailInput = emailInput;
        this.phoneLayout = phoneLayout;
        this.phoneInput = phoneInput;
        this.addressLayout = addressLayout;
        this.addressInput = addressInput;
        this.checkBox = checkBox;
        this.headerBinding = headerBinding;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.noteText = noteText;
        this.footerText = footerText;
        this.submitButton = submitButton;
    }

    /**
     * Satisfies ViewBinding by returning the top-level view that bind received, the one a caller
     * attaches or sets as content.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return container;
    }

    /**
     * Inflates the form dialog layout and binds it; parent supplies layout parameters during
     * inflation, and attachToParent decides whether the new view is also added to it.
     */
    @NonNull
    public static FormDialogBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the layout's own root instead of
        // parent, which is the view bind expects; attaching is done separately below.
        View view = inflater.inflate(LayoutIds.form_dialog, parent, false);
        // When attachToParent is true, parent must be non-null, and the view is added after
        // parent's existing children.
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    /**
     * Works on an already inflated view. Every listed child must be present, otherwise an
     * exception is thrown and no binding is built.
     */
    @NonNull
    public static FormDialogBinding bind(@NonNull View view) {
        // Updated before each lookup so that, when a lookup returns null and control falls out of
        // the nesting, it names the missing view. For example, if the submit button and check box
        // are found but the name input is not, id equals form_name_input at the throw.
        int id;
        id = ResourceIds.form_submit_button;
        // If a view with this id exists but is not a MaterialButton, the cast throws
        // ClassCastException rather than the missing-view exception; the same holds for every cast
        // below.
        MaterialButton submitButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
        if (submitButton != null) {
            id = ResourceIds.form_check_box;
            MaterialCheckBox checkBox = (MaterialCheckBox) ViewBindings.findChildViewById(view, id);
            if (checkBox != null) {
                id = ResourceIds.form_name_input;
                TextInputEditText nameInput = (TextInputEditText) ViewBindings.findChildViewById(view, id);
                if (nameInput != null) {
                    id = ResourceIds.form_email_input;
                    TextInputEditText emailInput = (TextInputEditText) ViewBindings.findChildViewById(view, id);
                    if (emailInput != null) {
                        id = ResourceIds.form_phone_input;
                        TextInputEditText phoneInput = (TextInputEditText) ViewBindings.findChildViewById(view, id);
                        if (phoneInput != null) {
                            id = ResourceIds.form_address_input;
                            TextInputEditText addressInput = (TextInputEditText) ViewBindings.findChildViewById(view, id);
                            if (addressInput != null) {
                                // The top-level view must itself be a FrameLayout. It is cast here
                                // without a lookup and later reused as both container and root.
                                FrameLayout root = (FrameLayout) view;
                                id = ResourceIds.form_name_layout;
                                TextInputLayout nameLayout = (TextInputLayout) ViewBindings.findChildViewById(view, id);
                                if (nameLayout != null) {
                                    id = ResourceIds.form_email_layout;
                                    TextInputLayout emailLayout = (TextInputLayout) ViewBindings.findChildViewById(view, id);
                                    if (emailLayout != null) {
                                        id = ResourceIds.form_phone_layout;
                                        TextInputLayout phoneLayout = (TextInputLayout) ViewBindings.findChildViewById(view, id);
                                        if (phoneLayout != null) {
                                            id = ResourceIds.form_address_layout;
                                            TextInputLayout addressLayout = (TextInputLayout) ViewBindings.findChildViewById(view, id);
                                            if (addressLayout != null) {
                                                id = ResourceIds.form_header;
                                                // Found as a plain View because its children are
                                                // bound by HeaderBinding.bind. Any exception from
                                                // that call leaves this method before the remaining
                                                // lookups run.
                                                View viewHeaderBinding = ViewBindings.findChildViewById(view, id);
                                                if (viewHeaderBinding != null) {
                                                    HeaderBinding headerBinding = HeaderBinding.bind(viewHeaderBinding);
                                                    id = ResourceIds.form_title_text;
                                                    MaterialTextView titleText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
                                                    if (titleText != null) {
                                                        id = ResourceIds.form_subtitle_text;
                                                        MaterialTextView subtitleText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
                                                        if (subtitleText != null) {
                                                            id = ResourceIds.form_note_text;
                                                            MaterialTextView noteText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
                                                            if (noteText != null) {
                                                                id = ResourceIds.form_footer_text;
                                                                MaterialTextView footerText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
                                                                if (footerText != null) {
                                                                    // Reached only after all fifteen child lookups
                                                                    // succeed.
                                                                    return new FormDialogBinding(root, submitButton, checkBox,
                                                                            nameInput, emailInput, phoneInput, addressInput,
                                                                            root, nameLayout, emailLayout, phoneLayout,
                                                                            addressLayout, headerBinding, titleText,
                                                                            subtitleText, noteText, footerText);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every null lookup ends up here; getResourceName turns the last id tried into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}

/*
 * Gives typed access to the login form layout: a LinearLayout root with two buttons, a text input
 * with its TextInputLayout, an inner LinearLayout, and title and subtitle texts. inflateWithAttach
 * inflates view_login_form and passes the root to bind. bind resolves the seven children in
 * declaration order and fails fast on the first missing one. The resulting object only holds
 * references; reading the input and wiring the buttons is left to the caller.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import app.R;

public final class LoginFormBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final MaterialButton primaryButton;

    @NonNull
    public final MaterialButton secondaryButton;

    /**
     * editText and inputLayout are found by separate ids; nothing here checks that this edit text
     * sits inside that TextInputLayout.
     */
    @NonNull
    public final TextInputEditText editText;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final MaterialTextView titleView;

    @NonNull
    public final MaterialTextView subtitleView;

    public LoginFormBinding(@NonNull LinearLayout root,
                            @NonNull MaterialButton primaryButton,
                            @NonNull MaterialButton secondaryButton,
                            @NonNull TextInputEditText editText,
                            @NonNull LinearLayout layout,
                            @NonNull TextInputLayout inputLayout,
                            @NonNull MaterialTextView titleView,
                            @NonNull MaterialTextView subtitleView) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.editText = editText;
        this.layout = layout;
        this.inputLayout = inputLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * With parent given and attachToRoot false, the root picks up layout params from parent
     * without being attached. addView is called only when attachToParent is true, and that needs a
     * non-null parent.
     */
    @NonNull
    public static LoginFormBinding inflateWithAttach(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        View root = inflater.inflate(
                R.layout.view_login_form,
                parent,
                false
        );
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in this order: primary button, secondary button, edit text, inner layout, input
     * layout, title, subtitle. For example, a layout lacking both login_title and login_subtitle
     * reports only login_title. rootView has to be a LinearLayout for the final cast.
     */
    @NonNull
    public static LoginFormBinding bind(@NonNull View rootView) {
        int id = R.id.login_primary_button;
        MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
        if (primaryButton == null) {
            throw needed(rootView, id);
        }

        id = R.id.login_secondary_button;
        MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
        if (secondaryButton == null) {
            throw needed(rootView, id);
        }

        id = R.id.login_edit_text;
        TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
        if (editText == null) {
            throw needed(rootView, id);
        }

        id = R.id.login_layout;
        LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
        if (layout == null) {
            throw needed(rootView, id);
        }

        id = R.id.login_input_layout;
        TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
        if (inputLayout == null) {
            throw needed(rootView, id);
        }

        id = R.id.login_title;
        MaterialTextView titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView == null) {
            throw needed(rootView, id);
        }

        id = R.id.login_subtitle;
        MaterialTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
        if (subtitleView == null) {
            throw needed(rootView, id);
        }

        return new LoginFormBinding(
                (LinearLayout) rootView,
                primaryButton,
                secondaryButton,
                editText,
                layout,
                inputLayout,
                titleView,
                subtitleView
        );
    }

    /**
     * The message carries the resource name of the missing id, so the crash points at the layout
     * entry that is absent.
     */
    private static NullPointerException needed(View root, int id) {
        return new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(id)
        );
    }
}

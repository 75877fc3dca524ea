/*
 * Binds a wizard screen whose LinearLayout root holds a custom toolbar, a frame for the current
 * step, and a divider. inflate builds the tree and passes it to bind, which checks each child by
 * id and throws naming the first one not found. The root is stored twice, as root and as
 * contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrevex.customs.RegistrationWizardToolbar;

import app.resources2.IdIds;
import app.resources2.ResourceIds;

public final class RegistrationWizardBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    /**
     * A custom toolbar class; a view at wizard_toolbar of any other class fails the typed
     * assignment in bind.
     */
    @NonNull
    public final RegistrationWizardToolbar toolbar;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final FrameLayout stepFrame;

    /**
     * A plain View; bind only checks that some view has the wizard_divider id.
     */
    @NonNull
    public final View divider;

    public RegistrationWizardBinding(@NonNull LinearLayout root, @NonNull RegistrationWizardToolbar toolbar, @NonNull LinearLayout contentLayout, @NonNull FrameLayout stepFrame, @NonNull View divider) {
        this.root = root;
        this.toolbar = toolbar;
        this.contentLayout = contentLayout;
        this.stepFrame = stepFrame;
        this.divider = divider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static RegistrationWizardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; adding to parent on request needs a non-null parent.
        View root = inflater.inflate(IdIds.registration_wizard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RegistrationWizardBinding bind(@NonNull View rootView) {
        int id;

        missingId: {
            id = ResourceIds.wizard_toolbar;
            RegistrationWizardToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast after the toolbar lookup, so a wrong root type is reported only
            // when the toolbar exists.
            LinearLayout contentLayout = (LinearLayout) rootView;

            id = ResourceIds.step_frame;
            FrameLayout stepFrame = ViewBindings.findChildViewById(rootView, id);
            if (stepFrame == null) {
                break missingId;
            }

            id = ResourceIds.wizard_divider;
            android.view.View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // contentLayout is passed as both root and contentLayout.
            return new RegistrationWizardBinding(contentLayout, toolbar, contentLayout, stepFrame, divider);
        }
        // id holds the lookup that returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

/*
 * Binds the views of the IdIds.button_include layout into a holder with final fields. inflate
 * builds the view tree and passes its root to bind. bind looks up a button, an included panel and
 * a text view by resource ID, and wraps the panel view in its own PanelBinding. If any lookup
 * finds nothing, bind throws a NullPointerException that names the missing ID, so it only returns
 * a holder when every view was found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import app.resources2.IdIds;
import app.resources2.ResourceIds;

public final class ButtonIncludeBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final PanelBinding contentInclude;

    @NonNull
    public final TextView text;

    /**
     * Stores the views as given without checking them; bind is the path that rejects null lookups
     * before calling this.
     */
    public ButtonIncludeBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton button,
            @NonNull PanelBinding contentInclude, @NonNull TextView text) {
        this.root = root;
        this.button = button;
        this.contentInclude = contentInclude;
        this.text = text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ButtonIncludeBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater give the root layout params
        // from the parent without adding it. The addView below does the attaching, so parent must
        // be non-null whenever attachToParent is true.
        View root = inflater.inflate(IdIds.button_include, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonIncludeBinding bind(@NonNull View rootView) {
        // Each child is looked up in turn; the first missing one ends in the error below.
        int id;
        missingId: {
            id = ResourceIds.button;
            // findChildViewById returns null when no view carries the ID. A view found under the
            // ID but of another class fails this cast with a ClassCastException instead of the
            // missing-view error.
            MaterialButton button = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = ResourceIds.content_include;
            View contentInclude = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (contentInclude == null) {
                break missingId;
            }
            // The panel is wrapped here, before text is looked up, so this call runs even when the
            // text view then turns out to be missing.
            PanelBinding binding_contentInclude = PanelBinding.bind(contentInclude);

            id = ResourceIds.text;
            TextView text = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so bind only accepts a root of that class.
            return new ButtonIncludeBinding((ConstraintLayout) rootView, button, binding_contentInclude, text);
        }
        // id still holds the last ID tried. For example, when content_include is not found, the
        // message names that resource, not button or text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds a row layout with a LinearLayout root, a title, a divider and a value text. inflate builds
 * the row and optionally attaches it. bind then finds the three children in that order and throws,
 * naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.resources2.IdIds;
import app.resources2.ResourceIds;
import com.google.android.material.textview.MaterialTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextRowBinding2 implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Typed as plain View, so any view class can serve as the divider in the layout.
     */
    @NonNull
    public final View dividerView;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final MaterialTextView valueText;

    /**
     * Parameter order is title, divider, value, matching the lookup order in bind rather than the
     * field order.
     */
    public TextRowBinding2(@NonNull LinearLayout rootView, @NonNull MaterialTextView titleText,
            @NonNull View dividerView, @NonNull MaterialTextView valueText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.dividerView = dividerView;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextRowBinding2 inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // parent must be non-null when attachToParent is true, because addView is then called on
        // it.
        View root = inflater.inflate(IdIds.textRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextRowBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The title is looked up under ResourceIds.rowTitleText, not an id named titleText.
            id = ResourceIds.rowTitleText;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = ResourceIds.dividerView;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }
            id = ResourceIds.valueText;
            MaterialTextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }
            // The root is cast rather than looked up; a root of another type fails here with
            // ClassCastException.
            return new TextRowBinding2((LinearLayout) rootView, titleText, dividerView, valueText);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

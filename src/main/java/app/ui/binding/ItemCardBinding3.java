/*
 * Binds the views of an item card whose top-level elements are placed directly into a caller's
 * container, so that container serves as the binding's root. inflate fills the parent from the
 * layout resource and then runs bind on the parent itself. bind finds four required descendants
 * and throws, naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.resources2.IdIds;
import app.resources2.ResourceIds;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemCardBinding3 implements ViewBinding {
    /**
     * Typed as plain View because the root is whatever container the caller supplies, not a type
     * fixed by the layout.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final ShapeableImageView iconImage;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final MaterialTextView labelText;

    public ItemCardBinding3(@NonNull View rootView, @NonNull LinearLayout contentLayout,
            @NonNull MaterialTextView labelText, @NonNull MaterialButton actionButton,
            @NonNull ShapeableImageView iconImage) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.labelText = labelText;
        this.actionButton = actionButton;
        this.iconImage = iconImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    // The layout's views are merged into the parent, which becomes the root
    @NonNull
    public static ItemCardBinding3 inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Checked explicitly because the content has nowhere to go without a container; a null
        // parent fails here with the message "parent".
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated content to parent, so no separate addView
        // is needed.
        inflater.inflate(IdIds.itemCard, parent);
        // bind searches parent, so the card's views are found among whatever children parent
        // already held.
        return bind(parent);
    }

    /**
     * Same labeled-block pattern: id tracks the current lookup, so a miss reports that id. For
     * instance, a parent with no view under cardActionButton throws naming it, after contentLayout
     * and labelText were found.
     */
    @NonNull
    public static ItemCardBinding3 bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ResourceIds.contentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = ResourceIds.labelText;
            MaterialTextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }
            id = ResourceIds.cardActionButton;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }
            id = ResourceIds.iconImage;
            ShapeableImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }
            return new ItemCardBinding3(rootView, contentLayout, labelText, actionButton, iconImage);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

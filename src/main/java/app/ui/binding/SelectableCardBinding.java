/*
 * Binds a selectable card item: a LinearLayout root containing a check box, a MaterialCardView and
 * an image. inflate creates the tree and passes it to bind, which requires all three children and
 * throws naming the first one not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.resources2.IdIds;
import app.resources2.ResourceIds;

public final class SelectableCardBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final ImageView image;

    /**
     * Stores the views unchecked; bind supplies them only after each lookup succeeds.
     */
    public SelectableCardBinding(@NonNull LinearLayout root, @NonNull CheckBox checkBox, @NonNull MaterialCardView card, @NonNull ImageView image) {
        this.root = root;
        this.checkBox = checkBox;
        this.card = card;
        this.image = image;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * With attachToParent true the new root is added to parent, which must then be non-null.
     */
    @NonNull
    public static SelectableCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(IdIds.selectable_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectableCardBinding bind(@NonNull View rootView) {
        int id;

        // Order of checks: check box, then card, then image; the first missing one is the id
        // reported.
        missingId: {
            id = ResourceIds.selectable_check_box;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = ResourceIds.selectable_card_view;
            MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = ResourceIds.selectable_image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // The root is cast only at the end, so a root that is not a LinearLayout throws
            // ClassCastException after all three children are found.
            return new SelectableCardBinding((LinearLayout) rootView, checkBox, card, image);
        }
        // Reached only through a break, with id naming the view whose lookup failed.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

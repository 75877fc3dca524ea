/*
 * Maps a CardView root holding a ConstraintLayout, an ImageView, a MaterialSwitch and two
 * TextViews to typed fields. Either inflate overload builds the layout and passes its root to
 * bind. bind looks up the five children by id and casts the root itself for the two CardView
 * slots. Lookups stop at the first missing child, which is reported by name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import resources.Id;
import resources.Layout;

import com.google.android.material.materialswitch.MaterialSwitch;

public final class SwitchCardBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final CardView rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final MaterialSwitch switchView;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textTwo;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final CardView cardView;

    /**
     * root and marker are stored separately, but bind passes the same CardView for both, so
     * rootView and cardView are one object.
     */
    public SwitchCardBinding(
            @NonNull CardView root,
            @NonNull ConstraintLayout inner,
            @NonNull CardView marker,
            @NonNull ImageView icon,
            @NonNull MaterialSwitch toggle,
            @NonNull TextView title,
            @NonNull TextView description
    ) {
        this.rootView = root;
        this.constraintLayout = inner;
        this.cardView = marker;
        this.imageView = icon;
        this.switchView = toggle;
        this.textOne = title;
        this.textTwo = description;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Shortcut with no parent and no attaching. The root's layout parameters from the resource are
     * not applied until a caller adds it to a parent.
     */
    @NonNull
    public static SwitchCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it.
     */
    @NonNull
    public static SwitchCardBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false so the returned view is the layout's own root for bind. parent
        // still provides layout parameters.
        View root = inflater.inflate(
                Layout.switch_card,
                parent,
                false
        );
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SwitchCardBinding bind(@NonNull View rootView) {
        // After a failed lookup, id holds the id that was missing, and the error path names it.
        int id;

        missingId:
        {
            // The inner layout is checked before the root is cast, so if it is missing, that is
            // reported even when the root is not a CardView.
            id = Id.switch_card_layout;
            ConstraintLayout inner =
                    (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (inner == null) {
                break missingId;
            }

            // findChildViewById looks only below the root, so the marker card is taken by casting
            // the root directly. A root of another class throws ClassCastException here.
            CardView marker = (CardView) rootView;

            id = Id.switch_card_icon;
            ImageView icon =
                    (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = Id.switch_card_switch;
            MaterialSwitch toggle =
                    (MaterialSwitch) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (toggle == null) {
                break missingId;
            }

            id = Id.switch_card_first_text;
            TextView title =
                    (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = Id.switch_card_second_text;
            TextView description =
                    (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            // marker fills both the first and third slots, so getRoot() and cardView return the
            // same card.
            return new SwitchCardBinding(
                    marker,
                    inner,
                    marker,
                    icon,
                    toggle,
                    title,
                    description
            );
        }

        // Converts the failing id into its package:type/entry name for the message.
        String name =
                rootView.getResources().getResourceName(id);

        throw new NullPointerException(
                "Missing required view with ID: ".concat(name)
        );
    }
}

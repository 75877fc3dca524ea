/*
 * Binds one radio item layout whose top-level view is a ConstraintLayout. bind finds a radio
 * button, title, divider, subtitle, actions row and badge by id and passes them to the
 * constructor. The top-level view is stored twice, as root and as contentLayout. A missing child
 * stops the nested lookups, and the tracked id names it in the thrown NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RadioItemBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final AppCompatRadioButton radioButton;
    @NonNull public final TextView badgeText;
    @NonNull public final ConstraintLayout contentLayout;
    @NonNull public final TextView titleText;
    @NonNull public final TextView subtitleText;
    @NonNull public final LinearLayout actionsLayout;
    @NonNull public final View divider;

    /**
     * contentLayout comes third and badgeText last, unlike the field order. bind supplies the root
     * view for both root and contentLayout.
     */
    public RadioItemBinding(@NonNull ConstraintLayout root,
                           @NonNull AppCompatRadioButton radioButton,
                           @NonNull ConstraintLayout contentLayout,
                           @NonNull TextView titleText,
                           @NonNull View divider,
                           @NonNull TextView subtitleText,
                           @NonNull LinearLayout actionsLayout,
                           @NonNull TextView badgeText) {
        this.root = root;
        this.radioButton = radioButton;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.divider = divider;
        this.subtitleText = subtitleText;
        this.actionsLayout = actionsLayout;
        this.badgeText = badgeText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static RadioItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.radio_item, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    @NonNull
    public static RadioItemBinding bind(@NonNull View view) {
        int id;
        id = ResourceIds.radio_item_button;
        AppCompatRadioButton radioButton = (AppCompatRadioButton) ViewBindings.findChildViewById(view, id);
        if (radioButton != null) {
            // Cast right after the radio button is found and before the other lookups. A root that
            // is not a ConstraintLayout throws ClassCastException here even if later children are
            // missing.
            ConstraintLayout root = (ConstraintLayout) view;
            id = ResourceIds.radio_item_title_text;
            TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
            if (titleText != null) {
                id = ResourceIds.radio_item_divider;
                // Kept as a plain View, so a view of any type with this id satisfies the lookup.
                View divider = ViewBindings.findChildViewById(view, id);
                if (divider != null) {
                    id = ResourceIds.radio_item_subtitle_text;
                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (subtitleText != null) {
                        id = ResourceIds.radio_item_actions_layout;
                        LinearLayout actionsLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (actionsLayout != null) {
                            id = ResourceIds.radio_item_badge_text;
                            TextView badgeText = (TextView) ViewBindings.findChildViewById(view, id);
                            if (badgeText != null) {
                                // root is passed twice, filling both root and contentLayout with
                                // the same ConstraintLayout.
                                return new RadioItemBinding(root, radioButton, root, titleText,
                                        divider, subtitleText, actionsLayout, badgeText);
                            }
                        }
                    }
                }
            }
        }
        // Names the missing view through the id set just before the failed lookup, for instance
        // radio_item_divider when the title is found but the divider is not.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}

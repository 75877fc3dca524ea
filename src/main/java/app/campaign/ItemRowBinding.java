/*
 * View binding for the campaign_item_row layout. inflate creates the row against the given parent
 * without attaching it, then looks up the icon, title and action views in that order. The first
 * view not found makes inflate throw a NullPointerException naming its id. Otherwise the views are
 * wrapped together with the root ConstraintLayout, which getLayout and getRoot both return.
 */
package app.campaign;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import res.R;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemRowBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final ImageView actionView;

    /**
     * The two ImageViews are told apart only by position: the first is the icon and the second is
     * the action view.
     */
    public ItemRowBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView,
            @NonNull TextView textView, @NonNull ImageView imageView2) {
        this.rootView = constraintLayout;
        this.iconView = imageView;
        this.titleView = textView;
        this.actionView = imageView2;
    }

    @NonNull
    public final ConstraintLayout getLayout() {
        return this.rootView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemRowBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Passing viewGroup lets the row take its layout params from that parent, while
        // attachToRoot false leaves adding the row to the caller.
        View view = layoutInflater.inflate(R.layout.campaign_item_row, viewGroup, false);
        int id = R.id.campaign_item_row_icon_view;
        ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.campaign_item_row_title_view;
            TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = R.id.campaign_item_row_action_view;
                ImageView imageView2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (imageView2 != null) {
                    return new ItemRowBinding((ConstraintLayout) view, imageView, textView, imageView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}

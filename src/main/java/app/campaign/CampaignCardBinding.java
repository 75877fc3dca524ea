/*
 * View binding for the campaign_card layout. inflate builds the view tree without a parent, looks
 * up every required child by id, and wraps the root and the children in one object with public
 * final fields. getLayout and getRoot both return the same root ConstraintLayout. If a required
 * child is missing, inflate stops at the first one it cannot find and throws a
 * NullPointerException naming that child's resource id.
 */
package app.campaign;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import res.R;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class CampaignCardBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final FloatingActionButton addButton;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final FloatingActionButton fab;

    /**
     * Takes the root first and then the children in the order inflate passes them. The two
     * ConstraintLayouts, the two ImageViews and the two FloatingActionButtons are told apart only
     * by position, so reordering the arguments silently swaps views.
     */
    public CampaignCardBinding(@NonNull ConstraintLayout constraintLayout, @NonNull MaterialCardView materialCardView,
            @NonNull LinearLayout linearLayout, @NonNull FloatingActionButton floatingActionButton,
            @NonNull TextView textView, @NonNull ConstraintLayout constraintLayout2, @NonNull ImageView imageView,
            @NonNull ImageView imageView2, @NonNull FloatingActionButton floatingActionButton2) {
        this.rootView = constraintLayout;
        this.card = materialCardView;
        this.container = linearLayout;
        this.addButton = floatingActionButton;
        this.titleView = textView;
        this.contentLayout = constraintLayout2;
        this.imageView = imageView;
        this.iconView = imageView2;
        this.fab = floatingActionButton2;
    }

    @NonNull
    public final ConstraintLayout getLayout() {
        return this.rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CampaignCardBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // The view is inflated with a null parent and attachToRoot false, so it is not added
        // anywhere and the root element's layout params are not resolved against a parent. The
        // caller must attach getRoot() itself.
        View view = layoutInflater.inflate(R.layout.campaign_card, null, false);
        // id always holds the id of the view being looked up, so a failed lookup makes the
        // exception report exactly that view. For example, if the title view is absent, id is
        // campaign_card_title_view when the throw runs.
        int id = R.id.campaign_card_card;
        MaterialCardView materialCardView = (MaterialCardView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (materialCardView != null) {
            id = R.id.campaign_card_container;
            LinearLayout linearLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (linearLayout != null) {
                id = R.id.campaign_card_add_button;
                FloatingActionButton floatingActionButton = (FloatingActionButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (floatingActionButton != null) {
                    id = R.id.campaign_card_title_view;
                    TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        // The root itself is cast, not looked up. If the layout's root element is
                        // not a ConstraintLayout, this line throws ClassCastException rather than
                        // the NullPointerException below.
                        ConstraintLayout constraintLayout = (ConstraintLayout) view;
                        id = R.id.campaign_card_image_view;
                        ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (imageView != null) {
                            id = R.id.campaign_card_icon_view;
                            ImageView imageView2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (imageView2 != null) {
                                id = R.id.campaign_card_fab;
                                FloatingActionButton floatingActionButton2 = (FloatingActionButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (floatingActionButton2 != null) {
                                    return new CampaignCardBinding(constraintLayout, materialCardView, linearLayout, floatingActionButton,
                                            textView, constraintLayout, imageView, imageView2, floatingActionButton2);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}

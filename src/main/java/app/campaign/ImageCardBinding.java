/*
 * View binding for the campaign_image_card layout. Unlike the other bindings here, inflate also
 * adds the new view to the given LinearLayout before looking up its children. It checks five ids
 * in turn (card, constraint layout, container, photo view and badge view) and throws a
 * NullPointerException naming the first one missing. Otherwise it wraps the root ConstraintLayout
 * with the card, the container and the two image views.
 */
package app.campaign;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import res.R;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

public final class ImageCardBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ImageView photoView;

    @NonNull
    public final ImageView badgeView;

    /**
     * The two ImageView parameters are told apart only by position: the first becomes photoView
     * and the second badgeView.
     */
    public ImageCardBinding(@NonNull ConstraintLayout constraintLayout, @NonNull MaterialCardView materialCardView,
            @NonNull FrameLayout frameLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2) {
        this.rootView = constraintLayout;
        this.card = materialCardView;
        this.container = frameLayout;
        this.photoView = imageView;
        this.badgeView = imageView2;

    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ImageCardBinding inflate(@NonNull LayoutInflater layoutInflater, LinearLayout linearLayout) {
        // The view is inflated against linearLayout for its layout params and then added to it at
        // once. It therefore stays attached even when a required child turns out to be missing and
        // inflate throws below.
        View view = layoutInflater.inflate(R.layout.campaign_image_card, linearLayout, false);
        linearLayout.addView(view);
        // id is updated before each lookup, so the throw reports the view that was actually
        // missing.
        int id = R.id.campaign_image_card_card;
        MaterialCardView materialCardView = (MaterialCardView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (materialCardView != null) {
            id = R.id.campaign_image_card_constraint_layout;
            ConstraintLayout constraintLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (constraintLayout != null) {
                id = R.id.campaign_image_card_container;
                FrameLayout frameLayout = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (frameLayout != null) {
                    id = R.id.campaign_image_card_photo_view;
                    ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (imageView != null) {
                        id = R.id.campaign_image_card_badge_view;
                        ImageView imageView2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (imageView2 != null) {
                            // The root is cast to ConstraintLayout, so a different root element
                            // type would throw ClassCastException.
                            return new ImageCardBinding((ConstraintLayout) view, materialCardView, frameLayout, imageView, imageView2);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}

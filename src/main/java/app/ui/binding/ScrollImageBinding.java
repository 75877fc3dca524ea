/*
 * Maps a NestedScrollView root holding six ImageViews, a TextView and a MaterialButton to typed
 * fields. Either inflate overload builds the layout and passes its root to bind. bind finds the
 * eight children by id in a fixed order, then builds the binding. The lookup order is not the
 * field order, and the first missing view aborts bind with a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import resources.Id;
import resources.Layout;

import com.google.android.material.button.MaterialButton;

public final class ScrollImageBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final ImageView imageOne;

    @NonNull
    public final ImageView imageTwo;

    @NonNull
    public final ImageView imageThree;

    @NonNull
    public final ImageView imageFour;

    @NonNull
    public final ImageView imageFive;

    @NonNull
    public final ImageView imageSix;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final MaterialButton actionButton;

    /**
     * The parameters follow bind's lookup order. The five photos fill imageOne to imageFive,
     * closeButton becomes actionButton, titleTxt becomes titleText, and sixthPhoto, passed last,
     * becomes imageSix.
     */
    public ScrollImageBinding(
            @NonNull NestedScrollView rootView,
            @NonNull ImageView firstPhoto,
            @NonNull ImageView secondPhoto,
            @NonNull ImageView thirdPhoto,
            @NonNull ImageView fourthPhoto,
            @NonNull ImageView fifthPhoto,
            @NonNull MaterialButton closeButton,
            @NonNull TextView titleTxt,
            @NonNull ImageView sixthPhoto
    ) {
        this.rootView = rootView;
        this.imageOne = firstPhoto;
        this.imageTwo = secondPhoto;
        this.imageThree = thirdPhoto;
        this.imageFour = fourthPhoto;
        this.imageFive = fifthPhoto;
        this.actionButton = closeButton;
        this.titleText = titleTxt;
        this.imageSix = sixthPhoto;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Shortcut with no parent and no attaching. Without a parent, the root's layout parameters
     * from the layout resource are not applied, so the caller must add the root and give it
     * parameters.
     */
    @NonNull
    public static ScrollImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it.
     */
    @NonNull
    public static ScrollImageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false so the returned view is the layout's root, which bind needs. A
        // non-null parent still supplies layout parameters.
        View root = inflater.inflate(
                Layout.scroll_image,
                parent,
                false
        );
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollImageBinding bind(@NonNull View rootView) {
        // After a break, id holds the id that was not found, and the error path names it.
        int id;

        // A null from any lookup leaves this block early. The constructor is reached only when all
        // eight views exist.
        missingId:
        {
            id = Id.scroll_image_one;
            // The casts are checked at runtime, so a view of the wrong class under an id throws
            // ClassCastException instead of the missing-view error.
            ImageView firstPhoto =
                    (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (firstPhoto == null) {
                break missingId;
            }

            id = Id.scroll_image_two;
            ImageView secondPhoto =
                    (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (secondPhoto == null) {
                break missingId;
            }

            id = Id.scroll_image_three;
            ImageView thirdPhoto =
                    (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (thirdPhoto == null) {
                break missingId;
            }

            id = Id.scroll_image_four;
            ImageView fourthPhoto =
                    (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (fourthPhoto == null) {
                break missingId;
            }

            id = Id.scroll_image_five;
            ImageView fifthPhoto =
                    (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (fifthPhoto == null) {
                break missingId;
            }

            // The button and title are checked before the sixth image. If both the title and the
            // sixth image are missing, the message names the title.
            id = Id.scroll_image_action_button;
            MaterialButton closeButton =
                    (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = Id.scroll_image_title;
            TextView titleTxt =
                    (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleTxt == null) {
                break missingId;
            }

            // The sixth image is looked up last, after the button and title, even though its field
            // is declared with the other images.
            id = Id.scroll_image_six;
            ImageView sixthPhoto =
                    (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (sixthPhoto == null) {
                break missingId;
            }

            // The root is cast only after all children are found. A root that is not a
            // NestedScrollView throws ClassCastException here.
            return new ScrollImageBinding(
                    (NestedScrollView) rootView,
                    firstPhoto,
                    secondPhoto,
                    thirdPhoto,
                    fourthPhoto,
                    fifthPhoto,
                    closeButton,
                    titleTxt,
                    sixthPhoto
            );
        }

        // Gives the failing id's package:type/entry name for the message.
        String name =
                rootView.getResources().getResourceName(id);

        // Only the first missing view is reported. Later gaps show up only after that one is
        // present.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(name)
        );
    }
}

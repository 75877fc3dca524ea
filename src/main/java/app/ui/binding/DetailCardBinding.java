/*
 * Maps the detail card layout, whose root is a FrameLayout, to final typed fields. inflate builds
 * the layout and hands its root to bind. bind finds the eleven required children by id, one after
 * another, and passes them to the constructor. The first missing id ends the lookups and is
 * reported by resource name in a NullPointerException. Because the fields are final and set only
 * in the constructor, a binding keeps the same views for its whole life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import resources.Id;
import resources.Layout;

import com.google.android.material.button.MaterialButton;

public final class DetailCardBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final MaterialButton buttonOne;

    @NonNull
    public final MaterialButton buttonTwo;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LinearLayout layoutOne;

    @NonNull
    public final LinearLayout layoutTwo;

    @NonNull
    public final LinearLayout layoutThree;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textTwo;

    @NonNull
    public final TextView textThree;

    @NonNull
    public final TextView textFour;

    @NonNull
    public final TextView textFive;

    /**
     * The parameters map to differently named fields: header, body and actions become layoutOne to
     * layoutThree, and claimButton and playButton become buttonOne and buttonTwo. The five texts
     * map in order to textOne through textFive. bind passes its arguments in exactly this order,
     * so reordering the parameters means changing that call as well.
     */
    public DetailCardBinding(
            @NonNull FrameLayout rootView,
            @NonNull ImageView imageView,
            @NonNull LinearLayout header,
            @NonNull LinearLayout body,
            @NonNull LinearLayout actions,
            @NonNull MaterialButton claimButton,
            @NonNull MaterialButton playButton,
            @NonNull TextView rewardValue,
            @NonNull TextView rewardLabel,
            @NonNull TextView status,
            @NonNull TextView bonusSubtitle,
            @NonNull TextView caption
    ) {
        this.rootView = rootView;
        this.buttonOne = claimButton;
        this.buttonTwo = playButton;
        this.imageView = imageView;
        this.layoutOne = header;
        this.layoutTwo = body;
        this.layoutThree = actions;
        this.textOne = rewardValue;
        this.textTwo = rewardLabel;
        this.textThree = status;
        this.textFour = bonusSubtitle;
        this.textFive = caption;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Precondition: when attachToParent is true, parent must be non-null, because addView is
     * called on it.
     */
    @NonNull
    public static DetailCardBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating with attachToRoot false returns the layout's own root instead of the parent,
        // and bind needs that root. parent is still passed so the root's layout parameters are
        // created for that parent.
        View root = inflater.inflate(
                Layout.detail_card,
                parent,
                false
        );
        if (attachToParent) {
            // Attaching after inflation gives the same tree as attaching during inflation, while
            // root stays the value that bind receives.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailCardBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. After a break it names the view that was not
        // found.
        int id;

        // Any null lookup jumps past the return to the error path. Reaching the constructor call
        // means all eleven views were found.
        missingId:
        {
            id = Id.detail_card_image;
            // The cast is checked only at runtime. A view of a different class under this id
            // throws ClassCastException instead of the missing-view error.
            ImageView imageView =
                    (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = Id.detail_card_first_layout;
            LinearLayout header =
                    (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = Id.detail_card_second_layout;
            LinearLayout body =
                    (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (body == null) {
                break missingId;
            }

            id = Id.detail_card_third_layout;
            LinearLayout actions =
                    (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (actions == null) {
                break missingId;
            }

            id = Id.detail_card_first_button;
            MaterialButton claimButton =
                    (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (claimButton == null) {
                break missingId;
            }

            id = Id.detail_card_second_button;
            MaterialButton playButton =
                    (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (playButton == null) {
                break missingId;
            }

            id = Id.detail_card_first_text;
            TextView rewardValue =
                    (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rewardValue == null) {
                break missingId;
            }

            id = Id.detail_card_second_text;
            TextView rewardLabel =
                    (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rewardLabel == null) {
                break missingId;
            }

            id = Id.detail_card_third_text;
            TextView status =
                    (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }

            id = Id.detail_card_fourth_text;
            TextView bonusSubtitle =
                    (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bonusSubtitle == null) {
                break missingId;
            }

            id = Id.detail_card_fifth_text;
            TextView caption =
                    (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            // The root is cast only after every child lookup has succeeded. A root that is not a
            // FrameLayout therefore throws ClassCastException here, even when all children are
            // present.
            return new DetailCardBinding(
                    (FrameLayout) rootView,
                    imageView,
                    header,
                    body,
                    actions,
                    claimButton,
                    playButton,
                    rewardValue,
                    rewardLabel,
                    status,
                    bonusSubtitle,
                    caption
            );
        }

        // Converts the failing id into its package:type/entry name for the message.
        String name =
                rootView.getResources().getResourceName(id);

        // Only the first missing view is named, even if later ones are also absent, because the
        // lookups stop at the first failure.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(name)
        );
    }
}

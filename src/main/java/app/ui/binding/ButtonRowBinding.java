/*
 * Gives typed access to the children of a button row whose root is a LinearLayout. There is no
 * inflate method, so callers pass an already inflated root to bind. bind looks up six required
 * children by id in a fixed order and only then calls the constructor, which just stores them. If
 * any child is absent, bind throws, so a partial binding is never returned.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import resources.Id;

import com.google.android.material.button.MaterialButton;

public final class ButtonRowBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final MaterialButton button;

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

    /**
     * Stores the views as given, without checks. The parameter names differ from the field names:
     * actionButton becomes button, iconView imageView, firstLayout and secondLayout become
     * layoutOne and layoutTwo, and titleText and descText become textOne and textTwo.
     */
    public ButtonRowBinding(
            @NonNull LinearLayout rootView,
            @NonNull MaterialButton actionButton,
            @NonNull ImageView iconView,
            @NonNull LinearLayout firstLayout,
            @NonNull LinearLayout secondLayout,
            @NonNull LinearLayout layoutThree,
            @NonNull TextView titleText,
            @NonNull TextView descText
    ) {
        this.rootView = rootView;
        this.button = actionButton;
        this.imageView = iconView;
        this.layoutOne = firstLayout;
        this.layoutTwo = secondLayout;
        this.layoutThree = layoutThree;
        this.textOne = titleText;
        this.textTwo = descText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonRowBinding bind(@NonNull View rootView) {
        // After a break, id still holds the id of the lookup that just failed, so the error path
        // can name that view.
        int id;

        // Each failed lookup breaks out of this labelled block to the shared error path below.
        // Only a complete set of views reaches the return.
        missingId:
        {
            id = Id.button_row_button;
            // findChildViewById searches below the root. The cast is checked only at runtime, so a
            // view of another class under this id throws ClassCastException, not the missing-view
            // error.
            MaterialButton actionButton =
                    (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = Id.button_row_image;
            ImageView iconView =
                    (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = Id.button_row_first_layout;
            LinearLayout firstLayout =
                    (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (firstLayout == null) {
                break missingId;
            }

            id = Id.button_row_second_layout;
            LinearLayout secondLayout =
                    (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (secondLayout == null) {
                break missingId;
            }

            // The root itself is also exposed as layoutThree.
            LinearLayout layoutThree = (LinearLayout) rootView;

            id = Id.button_row_first_text;
            TextView titleText =
                    (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = Id.button_row_second_text;
            TextView descText =
                    (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (descText == null) {
                break missingId;
            }

            // The same LinearLayout fills the first and sixth slots, so getRoot() and layoutThree
            // are one object. A change to either shows on both.
            return new ButtonRowBinding(
                    layoutThree,
                    actionButton,
                    iconView,
                    firstLayout,
                    secondLayout,
                    layoutThree,
                    titleText,
                    descText
            );
        }

        // getResourceName turns the numeric id into its full package:type/entry name, which gives
        // a readable message.
        String name =
                rootView.getResources().getResourceName(id);

        // For example, if both text views are missing, only the first text's name appears, because
        // lookup stops at the first gap.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(name)
        );
    }
}

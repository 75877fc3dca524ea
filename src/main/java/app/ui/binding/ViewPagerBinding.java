/*
 * Maps a FrameLayout root holding a ShapeableImageView, two LinearLayouts, four MaterialButtons
 * and a ViewPager to typed fields. inflate builds the layout and passes its root to bind. bind
 * finds the eight children by id, in an order that interleaves buttons and layouts, and passes
 * them to the constructor in that same order. The first missing id stops bind with a
 * NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import resources.Id;
import resources.Layout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class ViewPagerBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ShapeableImageView imageView;

    @NonNull
    public final LinearLayout firstLayout;

    @NonNull
    public final LinearLayout secondLayout;

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final MaterialButton firstButton;

    @NonNull
    public final MaterialButton secondButton;

    @NonNull
    public final MaterialButton thirdButton;

    @NonNull
    public final MaterialButton fourthButton;

    /**
     * The parameter order follows bind's lookup order, not the fields. slotOne to slotFour become
     * firstButton to fourthButton, layerOne and layerTwo become firstLayout and secondLayout, and
     * slider becomes viewPager. Swapping two MaterialButton arguments in bind would still compile
     * but would put the buttons in the wrong fields.
     */
    public ViewPagerBinding(
            @NonNull FrameLayout rootView,
            @NonNull ShapeableImageView imageView,
            @NonNull MaterialButton slotOne,
            @NonNull LinearLayout layerOne,
            @NonNull MaterialButton slotTwo,
            @NonNull MaterialButton slotThree,
            @NonNull LinearLayout layerTwo,
            @NonNull MaterialButton slotFour,
            @NonNull ViewPager slider
    ) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.firstButton = slotOne;
        this.firstLayout = layerOne;
        this.secondButton = slotTwo;
        this.thirdButton = slotThree;
        this.secondLayout = layerTwo;
        this.fourthButton = slotFour;
        this.viewPager = slider;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it.
     */
    @NonNull
    public static ViewPagerBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false so the returned view is the layout's own root, which bind needs.
        // parent still supplies layout parameters.
        View root = inflater.inflate(
                Layout.view_pager,
                parent,
                false
        );
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPagerBinding bind(@NonNull View rootView) {
        // After a break, id holds the id of the failed lookup, and the error path names that view.
        int id;

        // Every null lookup jumps to the error path below. The constructor runs only when all
        // eight children were found.
        missingId:
        {
            id = Id.view_pager_image;
            // The cast is checked at runtime. A plain ImageView under this id would throw
            // ClassCastException, because a ShapeableImageView is required.
            ShapeableImageView imageView =
                    (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = Id.view_pager_first_button;
            MaterialButton slotOne =
                    (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (slotOne == null) {
                break missingId;
            }

            // The first layout is checked between the first and second buttons. If the first
            // button and this layout are both missing, the button is named.
            id = Id.view_pager_first_layout;
            LinearLayout layerOne =
                    (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (layerOne == null) {
                break missingId;
            }

            id = Id.view_pager_second_button;
            MaterialButton slotTwo =
                    (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (slotTwo == null) {
                break missingId;
            }

            id = Id.view_pager_third_button;
            MaterialButton slotThree =
                    (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (slotThree == null) {
                break missingId;
            }

            id = Id.view_pager_second_layout;
            LinearLayout layerTwo =
                    (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (layerTwo == null) {
                break missingId;
            }

            id = Id.view_pager_fourth_button;
            MaterialButton slotFour =
                    (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (slotFour == null) {
                break missingId;
            }

            // The ViewPager is looked up last, so its absence is reported only when all other
            // children exist.
            id = Id.view_pager_pager;
            ViewPager slider =
                    (ViewPager) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (slider == null) {
                break missingId;
            }

            // The root is cast only after every child is found. A root that is not a FrameLayout
            // throws ClassCastException here.
            return new ViewPagerBinding(
                    (FrameLayout) rootView,
                    imageView,
                    slotOne,
                    layerOne,
                    slotTwo,
                    slotThree,
                    layerTwo,
                    slotFour,
                    slider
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

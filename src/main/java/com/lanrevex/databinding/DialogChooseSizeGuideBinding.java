/*
 * Wraps an inflated dialog_choose_size_guide view tree: a LinearLayout root plus four required
 * descendants found by ID. Callers either inflate the layout through an inflate method or pass an
 * already inflated root to bind, and both paths end in bind. bind looks each child up, stops at
 * the first one that is absent, and otherwise builds the binding. The private constructor sets
 * every field once, so a binding always reflects the tree it was bound to.
 */
package com.lanrevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for dialog_choose_size_guide: the size guide sheet: close icon, size table container, divider and add-to-cart button.
 */
public final class DialogChooseSizeGuideBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final FrameLayout flSizeGuideContainer;

    @NonNull
    public final View divider;

    @NonNull
    public final MaterialButton btnAddToCartWithSize;

    private DialogChooseSizeGuideBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView imageView,
            @NonNull FrameLayout flSizeGuideContainer,
            @NonNull View divider,
            @NonNull MaterialButton btnAddToCartWithSize) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.flSizeGuideContainer = flSizeGuideContainer;
        this.divider = divider;
        this.btnAddToCartWithSize = btnAddToCartWithSize;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogChooseSizeGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the inflater builds no LayoutParams for the root, so the root
        // element's layout_ attributes stay unapplied until some container assigns its own.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogChooseSizeGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // Inflating against parent with attachToParent false lets the inflater derive LayoutParams
        // from parent and leaves the add to the next line. When attachToParent is true, parent
        // must be non-null or addView throws.
        View root = inflater.inflate(R.layout.dialog_choose_size_guide, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DialogChooseSizeGuideBinding bind(@NonNull View rootView) {
        // Lookups run in field order, so when several IDs are absent the exception names only the
        // first of image_view, fl_size_guide_container, divider and btn_add_to_cart_with_size.
        ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.image_view);
        if (imageView == null) throw missing(rootView, R.id.image_view);
        FrameLayout flSizeGuideContainer = ViewBindings.findChildViewById(rootView, R.id.fl_size_guide_container);
        if (flSizeGuideContainer == null) throw missing(rootView, R.id.fl_size_guide_container);
        View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
        if (divider == null) throw missing(rootView, R.id.divider);
        MaterialButton btnAddToCartWithSize = ViewBindings.findChildViewById(rootView, R.id.btn_add_to_cart_with_size);
        if (btnAddToCartWithSize == null) throw missing(rootView, R.id.btn_add_to_cart_with_size);
        // The cast throws ClassCastException when the root is not a LinearLayout.
        return new DialogChooseSizeGuideBinding((LinearLayout) rootView, imageView, flSizeGuideContainer, divider, btnAddToCartWithSize);
    }

    /**
     * Returns the exception rather than throwing it, so each check in bind reads as throw
     * missing(...). getResourceName supplies the full name, in the form package:id/divider, and
     * itself throws Resources.NotFoundException for an unknown ID.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

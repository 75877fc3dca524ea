/*
 * Binds photo_preview. inflate builds the FrameLayout and optionally adds it to the parent; bind
 * finds the image view and back button below it before storing all three. Only the three-argument
 * inflate exists, so callers always pass a parent, or null with attachToParent false.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.R;

/**
 * Binding for photo_preview: a taken or picked document photo, full screen, with a back button.
 */
public final class PhotoPreviewBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageButton backButton;

    private PhotoPreviewBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView,
                                @NonNull ImageButton backButton) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.backButton = backButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhotoPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // The parent supplies layout params only; attaching is left to the check below.
        View root = inflater.inflate(R.layout.photo_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoPreviewBinding bind(@NonNull View rootView) {
        ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.image_view);
        ImageButton backButton = ViewBindings.findChildViewById(rootView, R.id.back_button);
        // Both lookups run before the check. If both views are absent, the message names
        // image_view, since the ternary picks it first.
        if (imageView == null || backButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(imageView == null ? R.id.image_view : R.id.back_button));
        }
        // The FrameLayout cast matches getRoot's type; a different root class throws
        // ClassCastException.
        return new PhotoPreviewBinding((FrameLayout) rootView, imageView, backButton);
    }
}

/*
 * View binding for the campaign_image layout. inflate builds it under the given parent without
 * attaching it, looks up the one required ImageView by id, and returns it together with the root
 * FrameLayout, which getLayout and getRoot both return. If the ImageView is missing, inflate
 * throws a NullPointerException naming its id.
 */
package app.campaign;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import res.R;

public final class ImageBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView imageView;

    public ImageBinding(@NonNull FrameLayout frameLayout, @NonNull ImageView imageView) {
        this.rootView = frameLayout;
        this.imageView = imageView;
    }

    @NonNull
    public final FrameLayout getLayout() {
        return this.rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ImageBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The parent supplies the layout params, but attachToRoot is false, so the caller still
        // has to add the root to the parent.
        View view = layoutInflater.inflate(R.layout.campaign_image, viewGroup, false);
        int id = R.id.campaign_image_image_view;
        ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            return new ImageBinding((FrameLayout) view, imageView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}

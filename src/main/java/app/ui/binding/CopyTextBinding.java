/*
 * Binds the copy_text_row layout: inflate builds a LinearLayout root, and bind finds its TextView
 * and ImageView by id, throwing a NullPointerException that names the first one missing. Once both
 * are found, they are stored beside the root in the public fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.R;

/**
 * Binding for copy_text_row: a value with a copy icon beside it.
 */
public final class CopyTextBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView textVal;

    @NonNull
    public final ImageView imageCopyView;

    /**
     * Private, so instances come only from bind, which guarantees both views are present.
     */
    private CopyTextBinding(@NonNull LinearLayout rootView, @NonNull TextView textVal, @NonNull ImageView imageCopyView) {
        this.rootView = rootView;
        this.textVal = textVal;
        this.imageCopyView = imageCopyView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CopyTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CopyTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // attachToRoot is false so bind receives this layout's root. attachToParent true needs a
        // non-null parent, since addView is called on it.
        View root = inflater.inflate(R.layout.copy_text_row, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static CopyTextBinding bind(@NonNull View rootView) {
        // text_val is checked first; if it and image_copy_view are both absent, only text_val is
        // named.
        TextView textVal = ViewBindings.findChildViewById(rootView, R.id.text_val);
        if (textVal == null) throw missing(rootView, R.id.text_val);
        ImageView imageCopyView = ViewBindings.findChildViewById(rootView, R.id.image_copy_view);
        if (imageCopyView == null) throw missing(rootView, R.id.image_copy_view);
        // Requires the root to be a LinearLayout, else a ClassCastException follows the two
        // successful lookups.
        return new CopyTextBinding((LinearLayout) rootView, textVal, imageCopyView);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

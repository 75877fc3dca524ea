/*
 * Wraps a HorizontalScrollView root and the ChipGroup found under it as two final fields. There is
 * only bind here, so the caller inflates or owns the view tree and passes its root in. bind throws
 * NullPointerException naming chip_group if that child is absent, and ClassCastException if the
 * root is not a HorizontalScrollView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;

import app.R;

public final class HorizontalChipBinding implements ViewBinding {

    @NonNull
    public final HorizontalScrollView root;

    @NonNull
    public final ChipGroup chipGroup;

    public HorizontalChipBinding(@NonNull HorizontalScrollView root,
                                 @NonNull ChipGroup chipGroup) {
        this.root = root;
        this.chipGroup = chipGroup;
    }

    @NonNull
    @Override
    public HorizontalScrollView getRoot() {
        return root;
    }

    @NonNull
    public static HorizontalChipBinding bind(@NonNull View rootView) {
        int id = R.id.chip_group;
        ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
        if (chipGroup == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        return new HorizontalChipBinding((HorizontalScrollView) rootView, chipGroup);
    }
}

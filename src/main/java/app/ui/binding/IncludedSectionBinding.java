package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the view that ScreenDetailBinding include; the includer finds its root by id.
 */
public final class IncludedSectionBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private IncludedSectionBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludedSectionBinding bind(@NonNull View rootView) {
        return new IncludedSectionBinding(rootView);
    }
}

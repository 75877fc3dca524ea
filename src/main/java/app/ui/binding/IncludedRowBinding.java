package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the view that FrameCardBinding include; the includer finds its root by id.
 */
public final class IncludedRowBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private IncludedRowBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludedRowBinding bind(@NonNull View rootView) {
        return new IncludedRowBinding(rootView);
    }
}

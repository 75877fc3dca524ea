package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the view that AccountCardBinding include; the includer finds its root by id.
 */
public final class IncludedViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private IncludedViewBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludedViewBinding bind(@NonNull View rootView) {
        return new IncludedViewBinding(rootView);
    }
}

package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the view that FormScrollBinding include; the includer finds its root by id.
 */
public final class IncludedButtonsBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private IncludedButtonsBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludedButtonsBinding bind(@NonNull View rootView) {
        return new IncludedButtonsBinding(rootView);
    }
}

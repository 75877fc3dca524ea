package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the view that ButtonIncludeBinding, DialogBinding2 include; the includer finds its root by id.
 */
public final class PanelBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private PanelBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PanelBinding bind(@NonNull View rootView) {
        return new PanelBinding(rootView);
    }
}

package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the view that TabbedPagerBinding2 include; the includer finds its root by id.
 */
public final class ToolbarBinding2 implements ViewBinding {
    @NonNull
    private final View rootView;

    private ToolbarBinding2(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarBinding2 bind(@NonNull View rootView) {
        return new ToolbarBinding2(rootView);
    }
}

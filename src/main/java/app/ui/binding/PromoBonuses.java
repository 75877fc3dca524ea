package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the view that AccountFormBinding, DropdownFormBinding, FilterFormBinding include; the includer finds its root by id.
 */
public final class PromoBonuses implements ViewBinding {
    @NonNull
    private final View rootView;

    private PromoBonuses(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PromoBonuses bind(@NonNull View rootView) {
        return new PromoBonuses(rootView);
    }
}

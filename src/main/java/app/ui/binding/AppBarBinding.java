package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the view that MainScreenBinding2 include; the includer finds its root by id.
 */
public final class AppBarBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private AppBarBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static AppBarBinding bind(@NonNull View rootView) {
        return new AppBarBinding(rootView);
    }
}

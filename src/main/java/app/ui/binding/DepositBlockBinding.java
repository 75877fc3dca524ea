package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the view that DepositBanksBinding include; the includer finds its root by id.
 */
public final class DepositBlockBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private DepositBlockBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DepositBlockBinding bind(@NonNull View rootView) {
        return new DepositBlockBinding(rootView);
    }
}

package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the view that DepositBanksBinding include; the includer finds its root by id.
 */
public final class DepositRowBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private DepositRowBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DepositRowBinding bind(@NonNull View rootView) {
        return new DepositRowBinding(rootView);
    }
}

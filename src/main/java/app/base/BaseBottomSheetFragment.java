package app.base;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Base of the app's bottom sheets: holds the sheet's view binding, read as binding or viewBinding.
 */
public abstract class BaseBottomSheetFragment extends BottomSheetDialogFragment {

    private ViewBinding binding;

    public ViewBinding getBinding() {
        return binding;
    }

    public void setBinding(ViewBinding binding) {
        this.binding = binding;
    }

    public ViewBinding getViewBinding() {
        return binding;
    }

    public void setViewBinding(ViewBinding binding) {
        this.binding = binding;
    }
}

package app.base;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;

import app.util2.ErrorMessagesKt;

/**
 * Base of the app's dialogs: holds the dialog's view binding (read as binding or viewBinding) and
 * the listener that receives its result.
 */
public abstract class BaseDialog extends AppCompatDialogFragment {

    private ViewBinding binding;
    private DialogResultListener listener;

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

    public DialogResultListener getListener() {
        return listener;
    }

    public void setListener(DialogResultListener listener) {
        this.listener = listener;
    }

    public void assignListener(DialogResultListener listener) {
        this.listener = listener;
    }

    public void showDialog(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    /** Hides the soft keyboard of the view focused in this dialog's window. */
    public void hideKeyboard() {
        View focused = getDialog() == null ? null : getDialog().getCurrentFocus();
        if (focused == null) return;
        InputMethodManager manager = (InputMethodManager) focused.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) manager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
    }

    /** Dialogs close themselves from onPause too, after the state may have been saved. */
    public void dismissDialog() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    /** A failed request shows its message; the dialog stays open. */
    public void onError(Throwable throwable) {
        if (getContext() == null) return;
        Toast.makeText(getContext(), ErrorMessagesKt.errorMessage(throwable, getResources()), Toast.LENGTH_LONG).show();
    }
}

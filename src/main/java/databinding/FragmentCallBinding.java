/*
 * Wraps a layout whose only bound view is its FrameLayout root: inflate reads the layout and bind
 * casts the root without any child lookups. No missing-view exception can arise here, but a root
 * of another type fails with ClassCastException in bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.resources2.R;

/**
 * Binding for fragment_call: the call screen's container that the call pages are put in.
 */
public final class FragmentCallBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    private FragmentCallBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent as true needs a non-null parent, since addView is called on it directly after
     * the detached inflation.
     */
    @NonNull
    public static FragmentCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_call, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentCallBinding bind(@NonNull View rootView) {
        return new FragmentCallBinding((FrameLayout) rootView);
    }

}

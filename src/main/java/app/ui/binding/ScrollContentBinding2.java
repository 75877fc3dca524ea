/*
 * Wraps a layout whose ScrollView root is the only view exposed, with no child lookups. inflate
 * builds the tree, optionally attaches it to parent and passes the root to bind, which checks it
 * for null and casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import app.resources2.IdIds;
import androidx.viewbinding.ViewBinding;

public final class ScrollContentBinding2 implements ViewBinding {
    @NonNull
    public final ScrollView rootView;

    public ScrollContentBinding2(@NonNull ScrollView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollContentBinding2 inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(IdIds.scrollContent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollContentBinding2 bind(@NonNull View rootView) {
        // The explicit check gives a NullPointerException naming rootView. A non-null root that is
        // not a ScrollView fails at the cast with ClassCastException instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ScrollContentBinding2((ScrollView) rootView);
    }
}

/*
 * Maps a ConstraintLayout root holding a FrameLayout, a ProgressBar and a RecyclerView to typed
 * fields. inflate builds the layout and passes its root to bind. bind looks up each child by id in
 * order and throws on the first one missing, naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import resources.Id;
import resources.Layout;

public final class RecyclerProgressBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final FrameLayout frameLayout;

    /**
     * The parameter order (container, bar, list) matches the order bind finds the views, not the
     * field order. listContainer becomes frameLayout, loadingBar becomes progressBar and listView
     * becomes recyclerView.
     */
    public RecyclerProgressBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull FrameLayout listContainer,
            @NonNull ProgressBar loadingBar,
            @NonNull RecyclerView listView
    ) {
        this.rootView = rootView;
        this.recyclerView = listView;
        this.progressBar = loadingBar;
        this.frameLayout = listContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null, since addView is called on it.
     */
    @NonNull
    public static RecyclerProgressBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false so the returned view is the layout's own root for bind. parent
        // still provides layout parameters.
        View root = inflater.inflate(
                Layout.recycler_progress,
                parent,
                false
        );
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerProgressBinding bind(@NonNull View rootView) {
        // After a break, id is the id that failed, and the error path reports it.
        int id;

        missingId:
        {
            // The container is checked first, so if it and later views are all missing, only the
            // container is named.
            id = Id.recycler_progress_container;
            FrameLayout listContainer =
                    (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (listContainer == null) {
                break missingId;
            }

            id = Id.recycler_progress_bar;
            ProgressBar loadingBar =
                    (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (loadingBar == null) {
                break missingId;
            }

            id = Id.recycler_progress_list;
            RecyclerView listView =
                    (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            // The root is cast last, after all children are found. A root of any other class
            // throws ClassCastException.
            return new RecyclerProgressBinding(
                    (ConstraintLayout) rootView,
                    listContainer,
                    loadingBar,
                    listView
            );
        }

        // Converts the failing id into its package:type/entry name for the message.
        String name =
                rootView.getResources().getResourceName(id);

        throw new NullPointerException(
                "Missing required view with ID: ".concat(name)
        );
    }
}

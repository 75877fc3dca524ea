/*
 * Binds the view_recycler_list layout, a LinearLayout root holding a RecyclerView. inflate
 * inflates the layout, optionally attaches the root, then calls bind. bind finds recycler_view
 * under the root and throws NullPointerException with its resource name if it is absent. container
 * is not looked up but set from the root cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class RecyclerListBinding3 implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * O container é a própria raiz (mesmo objeto que root).
     */
    @NonNull
    public final LinearLayout container;

    public RecyclerListBinding3(@NonNull LinearLayout root,
                                @NonNull RecyclerView recyclerView,
                                @NonNull LinearLayout container) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.container = container;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * parent supplies layout params for the root. When attachToParent is true, addView is also
     * called on parent, so it has to be non-null then.
     */
    @NonNull
    public static RecyclerListBinding3 inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        View root = inflater.inflate(
                R.layout.view_recycler_list,
                parent,
                false
        );
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerListBinding3 bind(@NonNull View rootView) {
        int id = R.id.recycler_view;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(id)
            );
        }

        // The cast is done once, and the same reference fills both root and container. A root that
        // is not a LinearLayout throws ClassCastException here, after the RecyclerView check has
        // already passed.
        LinearLayout root = (LinearLayout) rootView;
        return new RecyclerListBinding3(root, recyclerView, root);
    }
}

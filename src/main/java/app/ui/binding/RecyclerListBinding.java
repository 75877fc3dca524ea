/*
 * Binds a list layout with a LinearLayout root holding a button, an inner LinearLayout container
 * and a RecyclerView. bind checks the three children in that order and either builds the binding
 * or throws a NullPointerException naming the first one not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerListBinding implements ViewBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final MaterialButton button;
    @NonNull public final LinearLayout listContainer;
    @NonNull public final RecyclerView recyclerView;

    public RecyclerListBinding(@NonNull LinearLayout root,
                              @NonNull MaterialButton button,
                              @NonNull LinearLayout listContainer,
                              @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.button = button;
        this.listContainer = listContainer;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * The layout is always inflated unattached and added to parent only when attachToParent is
     * true, so parent must be non-null in that case.
     */
    @NonNull
    public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.recycler_list, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    @NonNull
    public static RecyclerListBinding bind(@NonNull View view) {
        int id;
        id = ResourceIds.list_button;
        MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = ResourceIds.list_container;
            LinearLayout listContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (listContainer != null) {
                id = ResourceIds.list_recycler_view;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                if (recyclerView != null) {
                    // The root is cast only after all three children are found, so a root that is
                    // not a LinearLayout fails here with ClassCastException.
                    return new RecyclerListBinding((LinearLayout) view, button, listContainer, recyclerView);
                }
            }
        }
        // id holds the last id tried, e.g. list_container when the button exists but the container
        // does not.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}

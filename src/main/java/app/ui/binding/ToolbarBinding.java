/*
 * Binds a toolbar layout whose top-level view is itself a MaterialToolbar holding start and end
 * action containers. bind looks up the two LinearLayoutCompat children and throws a
 * NullPointerException naming the first one missing. Otherwise it casts the root and stores it as
 * both rootToolbar and toolbar.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import com.google.android.material.appbar.MaterialToolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarBinding implements ViewBinding {
    @NonNull public final MaterialToolbar rootToolbar;
    @NonNull public final MaterialToolbar toolbar;
    @NonNull public final LinearLayoutCompat startActions;
    @NonNull public final LinearLayoutCompat endActions;

    /**
     * The toolbar argument comes last, after the two action containers, and bind passes the same
     * view for rootToolbar and toolbar.
     */
    public ToolbarBinding(@NonNull MaterialToolbar rootToolbar,
                          @NonNull LinearLayoutCompat startActions,
                          @NonNull LinearLayoutCompat endActions,
                          @NonNull MaterialToolbar toolbar) {
        this.rootToolbar = rootToolbar;
        this.toolbar = toolbar;
        this.startActions = startActions;
        this.endActions = endActions;
    }

    @Override
    @NonNull
    public MaterialToolbar getRoot() {
        return rootToolbar;
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.toolbar, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    @NonNull
    public static ToolbarBinding bind(@NonNull View view) {
        int id;
        id = ResourceIds.toolbar_start_actions;
        LinearLayoutCompat startActions = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
        if (startActions != null) {
            id = ResourceIds.toolbar_end_actions;
            LinearLayoutCompat endActions = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
            if (endActions != null) {
                // No lookup is made for the toolbar: the view passed to bind must itself be a
                // MaterialToolbar, or the cast throws ClassCastException.
                MaterialToolbar toolbar = (MaterialToolbar) view;
                return new ToolbarBinding(toolbar, startActions, endActions, toolbar);
            }
        }
        // Reached only when a lookup returns null; id is then toolbar_start_actions or
        // toolbar_end_actions.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}

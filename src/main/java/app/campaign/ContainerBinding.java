/*
 * View binding for the campaign_container layout. inflate creates the layout with no parent, finds
 * the required child FrameLayout by id, and returns it together with the root FrameLayout. getRoot
 * and getLayout both return that root. If the child is missing, inflate throws a
 * NullPointerException naming the missing id.
 */
package app.campaign;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import res.R;

public final class ContainerBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final FrameLayout container;

    public ContainerBinding(@NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayout2) {
        this.rootView = frameLayout;
        this.container = frameLayout2;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public final FrameLayout getLayout() {
        return this.rootView;
    }

    @NonNull
    public static ContainerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent is given, so the caller must add getRoot() to a view hierarchy itself.
        View view = layoutInflater.inflate(R.layout.campaign_container, null, false);
        int id = R.id.campaign_container_container;
        FrameLayout frameLayout = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (frameLayout != null) {
            return new ContainerBinding((FrameLayout) view, frameLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}

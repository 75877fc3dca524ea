/*
 * View binding for layout_main_screen: inflate() inflates the layout, looks up the fab, icon,
 * content layout, title and recycler view by id, and stores them with the ConstraintLayout root.
 * The first view not found stops the lookups and raises a NullPointerException that names it.
 */
package app.campaign;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import res.R;
import res.R.id;

public final class MainScreenBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Constructor order (root, fab, icon, title, content, recycler) differs from the field order;
     * inflate() passes its arguments in this order.
     */
    public MainScreenBinding(
            @NonNull final ConstraintLayout rootLayout,
            @NonNull final FloatingActionButton fab,
            @NonNull final ImageView icon,
            @NonNull final TextView titleText,
            @NonNull final ConstraintLayout contentLayout,
            @NonNull final RecyclerView recyclerView ) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.fab = fab;
        this.icon = icon;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static MainScreenBinding inflate(
            @NonNull final LayoutInflater inflater
    ) {
        // No parent is given, so the root is not attached and parent layout params are not
        // applied; the caller adds getRoot() to a container.
        final View rootView = inflater.inflate( R.layout.layout_main_screen,
                null,
                false
        );

        // i tracks the id being looked up, so the error after the block can name whichever view
        // was missing.
        int i = id.fab;
        // do/while(false) runs once and exists only so each break can skip to the error path.
        do {
            @SuppressLint("ResourceType") final FloatingActionButton fab = ( FloatingActionButton ) androidx.viewbinding.ViewBindings.findChildViewById( rootView, i );
            if ( fab == null ) {
                break;
            }

            i = id.icon;
            @SuppressLint("ResourceType") final ImageView icon = ( ImageView ) androidx.viewbinding.ViewBindings.findChildViewById( rootView, i );
            if ( icon == null ) {
                break;
            }

            i = id.content_layout;
            @SuppressLint("ResourceType") final ConstraintLayout contentLayout = ( ConstraintLayout ) androidx.viewbinding.ViewBindings.findChildViewById( rootView, i );
            if ( contentLayout == null ) {
                break;
            }

            i = id.main_title;
            @SuppressLint("ResourceType") final TextView titleText = ( TextView ) androidx.viewbinding.ViewBindings.findChildViewById( rootView, i );
            if ( titleText == null ) {
                break;
            }

            // The cast waits until four views are found; a root that is not a ConstraintLayout
            // throws ClassCastException, not the missing-view error.
            final ConstraintLayout rootLayout = ( ConstraintLayout ) rootView;
            i = id.recycler_view;
            @SuppressLint("ResourceType") final RecyclerView recyclerView = ( RecyclerView ) androidx.viewbinding.ViewBindings.findChildViewById( rootView, i );
            if ( recyclerView == null ) {
                break;
            }

            return new MainScreenBinding(rootLayout,
                    fab,
                    icon,
                    titleText,
                    contentLayout,
                    recyclerView
            );
        } while ( false );

        // Example: with no recycler_view in the layout, i = id.recycler_view at the break, so the
        // message names that id's resource.
        final String missingId = rootView.getResources().getResourceName( i );
        throw new NullPointerException( "Missing required view with ID: ".concat( missingId
        ));
    }

}

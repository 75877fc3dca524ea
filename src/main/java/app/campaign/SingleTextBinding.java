/*
 * View binding for layout_single_text: inflate() inflates the layout, requires the message text
 * view by id, and wraps it with the LinearLayout root, throwing a NullPointerException that names
 * the id if it is missing.
 */
package app.campaign;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import res.R;
import res.R.id;

public final class SingleTextBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final AppCompatTextView messageText;

    public SingleTextBinding(
            @NonNull final LinearLayout rootLayout,
            @NonNull final AppCompatTextView messageText ) {
        this.rootLayout = rootLayout;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SingleTextBinding inflate(
            @NonNull final LayoutInflater inflater
    ) {
        // No parent and not attached; the caller adds getRoot() to a container.
        final View rootView = inflater.inflate( R.layout.layout_single_text,
                null,
                false
        );

        int i = id.message;
        // A single-pass block kept for the break-to-error pattern; with one lookup, i can only be
        // id.message on failure.
        do {
            @SuppressLint("ResourceType") final AppCompatTextView messageText = ( AppCompatTextView ) androidx.viewbinding.ViewBindings.findChildViewById( rootView, i );
            if ( messageText == null ) {
                break;
            }

            // A root that is not a LinearLayout throws ClassCastException, and only after the
            // message view is found.
            final LinearLayout rootLayout = ( LinearLayout ) rootView;

            return new SingleTextBinding(rootLayout,
                    messageText
            );
        } while ( false );

        final String missingId = rootView.getResources().getResourceName( i );
        throw new NullPointerException( "Missing required view with ID: ".concat( missingId
        ));
    }

}

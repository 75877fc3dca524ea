/*
 * View binding for layout_pair_row: inflate() inflates the row, requires the title, secondary
 * layout and secondary text by id, and wraps them with the LinearLayout root. Lookups stop at the
 * first missing view, whose resource name goes into the thrown NullPointerException.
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

public final class PairRowBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout secondaryLayout;

    @NonNull
    public final AppCompatTextView secondaryText;

    @NonNull
    public final AppCompatTextView titleText;

    public PairRowBinding(
            @NonNull final LinearLayout rootLayout,
            @NonNull final AppCompatTextView titleText,
            @NonNull final LinearLayout secondaryLayout,
            @NonNull final AppCompatTextView secondaryText ) {
        this.rootLayout = rootLayout;
        this.secondaryLayout = secondaryLayout;
        this.secondaryText = secondaryText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PairRowBinding inflate(
            @NonNull final LayoutInflater inflater
    ) {
        // Inflated with no parent and not attached; the caller must add getRoot() to a container.
        final View rootView = inflater.inflate( R.layout.layout_pair_row,
                null,
                false
        );

        int i = id.pair_title;
        // Single-pass do/while used as a breakable block; i is updated before each lookup, so it
        // names the view just tried.
        do {
            @SuppressLint("ResourceType") final AppCompatTextView titleText = ( AppCompatTextView ) androidx.viewbinding.ViewBindings.findChildViewById( rootView, i );
            if ( titleText == null ) {
                break;
            }

            i = id.pair_secondary_layout;
            @SuppressLint("ResourceType") final LinearLayout secondaryLayout = ( LinearLayout ) androidx.viewbinding.ViewBindings.findChildViewById( rootView, i );
            if ( secondaryLayout == null ) {
                break;
            }

            // Throws ClassCastException if the root is not a LinearLayout; this happens after two
            // views are found and before the secondary text lookup.
            final LinearLayout rootLayout = ( LinearLayout ) rootView;
            i = id.pair_secondary_text;
            @SuppressLint("ResourceType") final AppCompatTextView secondaryText = ( AppCompatTextView ) androidx.viewbinding.ViewBindings.findChildViewById( rootView, i );
            if ( secondaryText == null ) {
                break;
            }

            // The constructor takes the title before secondaryLayout, unlike the field order.
            return new PairRowBinding(rootLayout,
                    titleText,
                    secondaryLayout,
                    secondaryText
            );
        } while ( false );

        // Example: if pair_secondary_text is absent, i = id.pair_secondary_text and the message
        // names it.
        final String missingId = rootView.getResources().getResourceName( i );
        throw new NullPointerException( "Missing required view with ID: ".concat( missingId
        ));
    }

}

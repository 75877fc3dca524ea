/*
 * View binding for layout_content: inflate() builds the view tree, looks up the subtitle, title
 * and included screen header by id, and wraps them in a ContentLayoutBinding whose getRoot() is
 * the inflated LinearLayout. Lookups run in a fixed order and stop at the first missing view,
 * which is reported by resource name.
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

public final class ContentLayoutBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final ScreenBinding headerBinding;

    public ContentLayoutBinding(
            @NonNull final LinearLayout rootLayout,
            @NonNull final AppCompatTextView subtitleText,
            @NonNull final AppCompatTextView titleText,
            @NonNull final ScreenBinding headerBinding ) {
        this.rootLayout = rootLayout;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.headerBinding = headerBinding;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ContentLayoutBinding inflate(
            @NonNull final LayoutInflater inflater
    ) {
        // Inflated with no parent and not attached, so the caller must add getRoot() to a
        // container itself.
        final View rootView = inflater.inflate( R.layout.layout_content,
                null,
                false
        );

        int i = id.content_subtitle;
        // The do/while(false) is a breakable block: each break leaves i holding the id of the view
        // that was not found.
        do {
            @SuppressLint("ResourceType") final AppCompatTextView subtitleText = ( AppCompatTextView ) androidx.viewbinding.ViewBindings.findChildViewById( rootView, i );
            if ( subtitleText == null ) {
                break;
            }

            // Throws ClassCastException if the layout's root is not a LinearLayout.
            final LinearLayout rootLayout = ( LinearLayout ) rootView;
            i = id.content_title;
            @SuppressLint("ResourceType") final AppCompatTextView titleText = ( AppCompatTextView ) androidx.viewbinding.ViewBindings.findChildViewById( rootView, i );
            if ( titleText == null ) {
                break;
            }

            i = id.screen_header;
            @SuppressLint("ResourceType") final View includeScreenHeaderView = androidx.viewbinding.ViewBindings.findChildViewById( rootView, i );
            if ( includeScreenHeaderView == null ) {
                break;
            }
            // The header is an included layout, so it is bound as its own ScreenBinding rather
            // than kept as a plain View.
            final ScreenBinding headerBinding = ScreenBinding.bind( includeScreenHeaderView
            );

            return new ContentLayoutBinding(rootLayout,
                    subtitleText,
                    titleText,
                    headerBinding
            );
        } while ( false );

        // For example, if content_title is absent, i still equals id.content_title here and the
        // message names that resource.
        final String missingId = rootView.getResources().getResourceName( i );
        throw new NullPointerException( "Missing required view with ID: ".concat( missingId
        ));
    }

}

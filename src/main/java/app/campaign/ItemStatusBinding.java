/*
 * View binding for the status item layout. inflate() builds the tree, finds the title and subtitle
 * text views and the slider include, and wraps the slider in its own SliderLayoutBinding.
 * getRoot() returns the inflated LinearLayout.
 */
package app.campaign;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import res.Ids;
import res.Layouts;

public final class ItemStatusBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final AppCompatTextView subtitleView;

    @NonNull
    public final SliderLayoutBinding includedView;

    @NonNull
    public final AppCompatTextView titleView;

    public ItemStatusBinding(
            @NonNull final LinearLayout rootLayout,
            @NonNull final AppCompatTextView titleView,
            @NonNull final AppCompatTextView subtitleView,
            @NonNull final SliderLayoutBinding includedView
    ) {
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.includedView = includedView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemStatusBinding inflate(@NonNull final LayoutInflater inflater) {
        // The layout is inflated without a parent, so the caller attaches getRoot() itself.
        final View rv = inflater.inflate(Layouts.item_status, null, false);
        // vi tracks the id being looked up. If any lookup returns null, the thrown message names
        // that resource; for example, it names status_subtitle when only the title exists.
        int vi = Ids.status_title;
        final AppCompatTextView titleView = androidx.viewbinding.ViewBindings.findChildViewById(rv, vi);
        if (titleView != null) {
            // The root is cast once the title is found. A root that is not a LinearLayout throws
            // ClassCastException here.
            final LinearLayout rootLayout = (LinearLayout) rv;
            vi = Ids.status_subtitle;
            final AppCompatTextView subtitleView = androidx.viewbinding.ViewBindings.findChildViewById(rv, vi);
            if (subtitleView != null) {
                vi = Ids.status_slider;
                final View innerView = androidx.viewbinding.ViewBindings.findChildViewById(rv, vi);
                if (innerView != null) {
                    // The included slider is bound from its existing inner view rather than
                    // inflated again, so its views stay part of this tree.
                    final SliderLayoutBinding includedView = SliderLayoutBinding.bind(innerView);
                    return new ItemStatusBinding(rootLayout, titleView, subtitleView, includedView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + (rv.getResources().getResourceName(vi)));
    }
}

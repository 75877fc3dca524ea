/*
 * View binding for layout_detail: inflate() inflates the layout, requires twelve child views by
 * id, and keeps six of them plus the LinearLayout root in the binding. The actions layout, the
 * close and cancel buttons, their top variants and the subtitle are checked but not stored, so
 * callers cannot reach them through this object. The first missing view ends the checks and is
 * reported by resource name in a NullPointerException.
 */
package app.campaign;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import res.R;
import res.R.id;

public final class DetailLayoutBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final AppCompatTextView actionText;

    @NonNull
    public final ConstraintLayout bodyLayout;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final TextView titleText;

    /**
     * Parameter order differs from the field declaration order; positional callers must follow
     * this signature, with headerLayout second and actionText last.
     */
    public DetailLayoutBinding(
            @NonNull final LinearLayout rootLayout,
            @NonNull final ConstraintLayout headerLayout,
            @NonNull final TextView titleText,
            @NonNull final ConstraintLayout bodyLayout,
            @NonNull final LinearLayout footerLayout,
            @NonNull final ConstraintLayout bottomLayout,
            @NonNull final AppCompatTextView actionText ) {
        this.rootLayout = rootLayout;
        this.actionText = actionText;
        this.bodyLayout = bodyLayout;
        this.bottomLayout = bottomLayout;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DetailLayoutBinding inflate(
            @NonNull final LayoutInflater inflater
    ) {
        // Inflated without a parent and not attached; the caller adds getRoot() to its container.
        final View rootView = inflater.inflate( R.layout.layout_detail,
                null,
                false
        );

        // i always holds the id currently being looked up, so after a break it names the missing
        // view.
        int i = id.header_layout;
        do {
            // Lookup order only decides which id is reported first when several views are missing.
            @SuppressLint("ResourceType") final ConstraintLayout headerLayout = ( ConstraintLayout ) androidx.viewbinding.ViewBindings.findChildViewById( rootView, i );
            if ( headerLayout == null ) {
                break;
            }

            i = id.footer_layout;
            @SuppressLint("ResourceType") final LinearLayout footerLayout = ( LinearLayout ) androidx.viewbinding.ViewBindings.findChildViewById( rootView, i );
            if ( footerLayout == null ) {
                break;
            }

            // The cast happens after header and footer are found; a root that is not a
            // LinearLayout throws ClassCastException here, before the remaining checks.
            final LinearLayout rootLayout = ( LinearLayout ) rootView;
            i = id.detail_title;
            @SuppressLint("ResourceType") final TextView titleText = ( TextView ) androidx.viewbinding.ViewBindings.findChildViewById( rootView, i );
            if ( titleText == null ) {
                break;
            }

            i = id.body_layout;
            @SuppressLint("ResourceType") final ConstraintLayout bodyLayout = ( ConstraintLayout ) androidx.viewbinding.ViewBindings.findChildViewById( rootView, i );
            if ( bodyLayout == null ) {
                break;
            }

            i = id.actions_layout;
            // actions_layout must exist but is only checked, not stored.
            @SuppressLint("ResourceType") final LinearLayout actionsLayout = ( LinearLayout ) androidx.viewbinding.ViewBindings.findChildViewById( rootView, i );
            if ( actionsLayout == null ) {
                break;
            }

            i = id.bottom_layout;
            @SuppressLint("ResourceType") final ConstraintLayout bottomLayout = ( ConstraintLayout ) androidx.viewbinding.ViewBindings.findChildViewById( rootView, i );
            if ( bottomLayout == null ) {
                break;
            }

            i = id.button_close;
            // button_close, button_cancel and their top variants are looked up only to require
            // their presence; no listeners are attached to them in this class.
            @SuppressLint("ResourceType") final AppCompatImageView idButtonClose = ( AppCompatImageView ) androidx.viewbinding.ViewBindings.findChildViewById( rootView, i );
            if ( idButtonClose == null ) {
                break;
            }

            i = id.button_cancel;
            @SuppressLint("ResourceType") final TextView idButtonCancel = ( TextView ) androidx.viewbinding.ViewBindings.findChildViewById( rootView, i );
            if ( idButtonCancel == null ) {
                break;
            }

            i = id.action_text;
            @SuppressLint("ResourceType") final AppCompatTextView actionText = ( AppCompatTextView ) androidx.viewbinding.ViewBindings.findChildViewById( rootView, i );
            if ( actionText == null ) {
                break;
            }

            i = id.button_close_top;
            @SuppressLint("ResourceType") final AppCompatImageView idButtonCloseTop = ( AppCompatImageView ) androidx.viewbinding.ViewBindings.findChildViewById( rootView, i );
            if ( idButtonCloseTop == null ) {
                break;
            }

            i = id.button_cancel_top;
            @SuppressLint("ResourceType") final TextView idButtonCancelTop = ( TextView ) androidx.viewbinding.ViewBindings.findChildViewById( rootView, i );
            if ( idButtonCancelTop == null ) {
                break;
            }

            i = id.subtitle;
            // id.subtitle is looked up into a variable named actionTextTop; it is required but not
            // kept.
            @SuppressLint("ResourceType") final AppCompatTextView actionTextTop = ( AppCompatTextView ) androidx.viewbinding.ViewBindings.findChildViewById( rootView, i );
            if ( actionTextTop == null ) {
                break;
            }

            // Arguments follow the constructor's parameter order, not the field order.
            return new DetailLayoutBinding(rootLayout,
                    headerLayout,
                    titleText,
                    bodyLayout,
                    footerLayout,
                    bottomLayout,
                    actionText
            );
        } while ( false );

        // Example: if bottom_layout is missing, the block breaks with i = id.bottom_layout, and
        // the NullPointerException message ends with that view's resource name.
        final String missingId = rootView.getResources().getResourceName( i );
        throw new NullPointerException( "Missing required view with ID: ".concat( missingId
        ));
    }

}

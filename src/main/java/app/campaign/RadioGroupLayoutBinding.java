/*
 * View binding for layout_radio_group: inflate() inflates the layout and requires eighteen child
 * views by id, namely the radio group, the title, the subtitle and fifteen option views. The
 * option views are a RadioFrameLayout with icon and radio images for each of option_one_state,
 * option_two, option_two_state, option_three and option_three_state. Only the root, radio group,
 * title and subtitle are stored, so the option views are not exposed through this binding. The
 * first missing id stops the lookups and is reported by resource name.
 */
package app.campaign;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import io.serebryakovas.widget.exradiolayout.CompoundFrameLayoutRadioGroup;
import io.serebryakovas.widget.exradiolayout.RadioFrameLayout;

import res.R;
import res.R.id;

public final class RadioGroupLayoutBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final CompoundFrameLayoutRadioGroup radioGroup;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * The stored set is smaller than the lookup set; only these four views are reachable from the
     * binding.
     */
    public RadioGroupLayoutBinding(
            @NonNull final LinearLayout rootLayout,
            @NonNull final CompoundFrameLayoutRadioGroup radioGroup,
            @NonNull final AppCompatTextView subtitleText,
            @NonNull final AppCompatTextView titleText ) {
        this.rootLayout = rootLayout;
        this.radioGroup = radioGroup;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static RadioGroupLayoutBinding inflate(
            @NonNull final LayoutInflater inflater
    ) {
        // Inflated without a parent and not attached.
        final View rootView = inflater.inflate( R.layout.layout_radio_group,
                null,
                false
        );

        // Lookups start at option two's state variant; the order only decides which id is reported
        // when several are missing.
        int i = id.option_two_state;
        // do/while(false) runs once; each break jumps to the error path with i set to the id that
        // failed.
        do {
            // RadioFrameLayout and CompoundFrameLayoutRadioGroup come from an external widget
            // library; a view of another type at this id throws ClassCastException.
            @SuppressLint("ResourceType") final RadioFrameLayout idTwoState = ( RadioFrameLayout ) androidx.viewbinding.ViewBindings.findChildViewById( rootView, i );
            if ( idTwoState == null ) {
                break;
            }

            i = id.option_two_state_icon;
            @SuppressLint("ResourceType") final AppCompatImageView idTwoStateIcon = ( AppCompatImageView ) androidx.viewbinding.ViewBindings.findChildViewById( rootView, i );
            if ( idTwoStateIcon == null ) {
                break;
            }

            i = id.option_two_state_radio;
            @SuppressLint("ResourceType") final AppCompatImageView idTwoStateRadioBtn = ( AppCompatImageView ) androidx.viewbinding.ViewBindings.findChildViewById( rootView, i );
            if ( idTwoStateRadioBtn == null ) {
                break;
            }

            i = id.radio_group;
            // The radio group is the only option-related view kept in the binding.
            @SuppressLint("ResourceType") final CompoundFrameLayoutRadioGroup radioGroup = ( CompoundFrameLayoutRadioGroup ) androidx.viewbinding.ViewBindings.findChildViewById( rootView, i );
            if ( radioGroup == null ) {
                break;
            }

            i = id.option_two;
            @SuppressLint("ResourceType") final RadioFrameLayout idTwo = ( RadioFrameLayout ) androidx.viewbinding.ViewBindings.findChildViewById( rootView, i );
            if ( idTwo == null ) {
                break;
            }

            i = id.option_two_icon;
            @SuppressLint("ResourceType") final AppCompatImageView idTwoIcon = ( AppCompatImageView ) androidx.viewbinding.ViewBindings.findChildViewById( rootView, i );
            if ( idTwoIcon == null ) {
                break;
            }

            i = id.option_two_radio;
            @SuppressLint("ResourceType") final AppCompatImageView idTwoRadioBtn = ( AppCompatImageView ) androidx.viewbinding.ViewBindings.findChildViewById( rootView, i );
            if ( idTwoRadioBtn == null ) {
                break;
            }

            i = id.subtitle;
            @SuppressLint("ResourceType") final AppCompatTextView subtitleText = ( AppCompatTextView ) androidx.viewbinding.ViewBindings.findChildViewById( rootView, i );
            if ( subtitleText == null ) {
                break;
            }

            i = id.option_three_state;
            @SuppressLint("ResourceType") final RadioFrameLayout idThreeState = ( RadioFrameLayout ) androidx.viewbinding.ViewBindings.findChildViewById( rootView, i );
            if ( idThreeState == null ) {
                break;
            }

            i = id.option_three_state_icon;
            @SuppressLint("ResourceType") final AppCompatImageView idThreeStateIcon = ( AppCompatImageView ) androidx.viewbinding.ViewBindings.findChildViewById( rootView, i );
            if ( idThreeStateIcon == null ) {
                break;
            }

            i = id.option_three_state_radio;
            @SuppressLint("ResourceType") final AppCompatImageView idThreeStateRadioBtn = ( AppCompatImageView ) androidx.viewbinding.ViewBindings.findChildViewById( rootView, i );
            if ( idThreeStateRadioBtn == null ) {
                break;
            }

            i = id.option_three;
            @SuppressLint("ResourceType") final RadioFrameLayout idThree = ( RadioFrameLayout ) androidx.viewbinding.ViewBindings.findChildViewById( rootView, i );
            if ( idThree == null ) {
                break;
            }

            i = id.option_three_icon;
            @SuppressLint("ResourceType") final AppCompatImageView idThreeIcon = ( AppCompatImageView ) androidx.viewbinding.ViewBindings.findChildViewById( rootView, i );
            if ( idThreeIcon == null ) {
                break;
            }

            i = id.option_three_radio;
            @SuppressLint("ResourceType") final AppCompatImageView idThreeRadioBtn = ( AppCompatImageView ) androidx.viewbinding.ViewBindings.findChildViewById( rootView, i );
            if ( idThreeRadioBtn == null ) {
                break;
            }

            // The root cast happens only after fourteen lookups succeed; a root that is not a
            // LinearLayout throws ClassCastException at this point.
            final LinearLayout rootLayout = ( LinearLayout ) rootView;
            i = id.option_one_state;
            // Option one is looked up only in its state variant; there is no option_one lookup.
            @SuppressLint("ResourceType") final RadioFrameLayout idOneState = ( RadioFrameLayout ) androidx.viewbinding.ViewBindings.findChildViewById( rootView, i );
            if ( idOneState == null ) {
                break;
            }

            i = id.option_one_state_icon;
            @SuppressLint("ResourceType") final AppCompatImageView idOneStateIcon = ( AppCompatImageView ) androidx.viewbinding.ViewBindings.findChildViewById( rootView, i );
            if ( idOneStateIcon == null ) {
                break;
            }

            i = id.option_one_state_radio;
            @SuppressLint("ResourceType") final AppCompatImageView idOneStateRadioBtn = ( AppCompatImageView ) androidx.viewbinding.ViewBindings.findChildViewById( rootView, i );
            if ( idOneStateRadioBtn == null ) {
                break;
            }

            // title is checked last, so a layout missing both the title and an option view reports
            // the option view.
            i = id.title;
            @SuppressLint("ResourceType") final AppCompatTextView titleText = ( AppCompatTextView ) androidx.viewbinding.ViewBindings.findChildViewById( rootView, i );
            if ( titleText == null ) {
                break;
            }

            // Constructor order matches field order: root, radio group, subtitle, title.
            return new RadioGroupLayoutBinding(rootLayout,
                    radioGroup,
                    subtitleText,
                    titleText
            );
        } while ( false );

        // Example: if option_one_state_icon is missing, the break leaves i =
        // id.option_one_state_icon and the message names it.
        final String missingId = rootView.getResources().getResourceName( i );
        throw new NullPointerException( "Missing required view with ID: ".concat( missingId
        ));
    }

}

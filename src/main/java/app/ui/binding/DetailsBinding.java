/*
 * Wraps a scrolling details layout as one object that holds final references to its fifteen child
 * views: one MaterialButton, four ConstraintLayouts named as cards, three MaterialTextView titles
 * and seven TextViews. inflate builds the view tree from LayoutIds.details and hands its root to
 * bind. bind looks up each child by resource ID beneath that root, stops with an exception at the
 * first one it cannot find, and only then passes all of them to the constructor. Since every field
 * is final, a binding keeps pointing at the views it was created with for as long as it lives.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import resources.LayoutIds;
import app.resources2.ResourceIds;

/**
 * Implements the androidx ViewBinding contract, so callers can pass it anywhere a plain
 * ViewBinding is expected and reach the layout root through getRoot.
 */
public final class DetailsBinding implements ViewBinding {

    /**
     * The same object that bind received as rootView, cast to ScrollView.
     */
    @NonNull public final ScrollView scrollRoot;

    @NonNull public final MaterialButton actionButton;

    /**
     * The cards, titles and texts are grouped here by their number suffixes. Nothing in this class
     * checks whether one card actually contains the views grouped under it.
     */
    @NonNull public final ConstraintLayout card1;
    @NonNull public final MaterialTextView title1;
    @NonNull public final TextView text1;
    @NonNull public final TextView text2;

    @NonNull public final ConstraintLayout card2;
    @NonNull public final MaterialTextView title2;
    @NonNull public final TextView text3;
    @NonNull public final TextView text4;

    @NonNull public final ConstraintLayout card3;
    @NonNull public final TextView text5;

    @NonNull public final ConstraintLayout card4;
    @NonNull public final MaterialTextView title3;
    @NonNull public final TextView text6;
    @NonNull public final TextView text7;

    /**
     * Narrows the ViewBinding return type to ScrollView, so callers get the concrete root type
     * without casting.
     */
    @NonNull
    @Override
    public ScrollView getRoot() {
        return scrollRoot;
    }

    /**
     * Many parameters share a type, so every argument must come in exactly this order. Note that
     * card3 comes before title2 here, unlike the field grouping above. Swapping two TextView or
     * ConstraintLayout arguments still compiles, but each field would then hold the wrong view.
     */
    public DetailsBinding(
            @NonNull ScrollView rootView,
            @NonNull MaterialButton actionButton,
            @NonNull ConstraintLayout card1,
            @NonNull MaterialTextView title1,
            @NonNull TextView text1,
            @NonNull TextView text2,
            @NonNull ConstraintLayout card2,
            @NonNull ConstraintLayout card3,
            @NonNull MaterialTextView title2,
            @NonNull TextView text3,
            @NonNull TextView text4,
            @NonNull TextView text5,
            @NonNull ConstraintLayout card4,
            @NonNull MaterialTextView title3,
            @NonNull TextView text6,
            @NonNull TextView text7
    ) {
        this.scrollRoot = rootView;
        this.actionButton = actionButton;

        this.card1 = card1;
        this.title1 = title1;
        this.text1 = text1;
        this.text2 = text2;

        this.card2 = card2;
        this.title2 = title2;
        this.text3 = text3;
        this.text4 = text4;

        this.card3 = card3;
        this.text5 = text5;

        this.card4 = card4;
        this.title3 = title3;
        this.text6 = text6;
        this.text7 = text7;
    }

    /**
     * Requires rootView to be the ScrollView root of the details layout. Each child is found with
     * ViewBindings.findChildViewById, which searches below rootView and returns null when no view
     * carries the ID.
     */
    @NonNull
    public static DetailsBinding bind(@NonNull View rootView) {

        int id_actionButton = ResourceIds.action_button;
        // If a view with this ID exists but is not a MaterialButton, this cast throws
        // ClassCastException instead of the NullPointerException thrown below. The same holds for
        // every cast in this method.
        MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id_actionButton);
        if (actionButton == null) {
            // The message uses the full resource name from getResources rather than the bare
            // integer, so a crash log names the missing ID. Lookups run in a fixed order, so only
            // the first missing view is reported even when several are absent.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id_actionButton)));
        }

        int id_constraint1 = ResourceIds.card1;
        ConstraintLayout constraint1 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id_constraint1);
        if (constraint1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id_constraint1)));
        }

        int id_title1 = ResourceIds.title1;
        MaterialTextView title1 = (MaterialTextView) ViewBindings.findChildViewById(rootView, id_title1);
        if (title1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id_title1)));
        }

        int id_text1 = ResourceIds.text1;
        TextView text1 = (TextView) ViewBindings.findChildViewById(rootView, id_text1);
        if (text1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id_text1)));
        }

        int id_text2 = ResourceIds.text2;
        TextView text2 = (TextView) ViewBindings.findChildViewById(rootView, id_text2);
        if (text2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id_text2)));
        }

        int id_constraint2 = ResourceIds.card2;
        ConstraintLayout constraint2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id_constraint2);
        if (constraint2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id_constraint2)));
        }

        int id_constraint3 = ResourceIds.card3;
        ConstraintLayout constraint3 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id_constraint3);
        if (constraint3 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id_constraint3)));
        }

        int id_title2 = ResourceIds.title2;
        MaterialTextView title2 = (MaterialTextView) ViewBindings.findChildViewById(rootView, id_title2);
        if (title2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id_title2)));
        }

        int id_text3 = ResourceIds.text3;
        TextView text3 = (TextView) ViewBindings.findChildViewById(rootView, id_text3);
        if (text3 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id_text3)));
        }

        int id_text4 = ResourceIds.text4;
        TextView text4 = (TextView) ViewBindings.findChildViewById(rootView, id_text4);
        if (text4 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id_text4)));
        }

        int id_text5 = ResourceIds.text5;
        TextView text5 = (TextView) ViewBindings.findChildViewById(rootView, id_text5);
        if (text5 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id_text5)));
        }

        int id_constraint4 = ResourceIds.card4;
        ConstraintLayout constraint4 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id_constraint4);
        if (constraint4 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id_constraint4)));
        }

        int id_title3 = ResourceIds.title3;
        MaterialTextView title3 = (MaterialTextView) ViewBindings.findChildViewById(rootView, id_title3);
        if (title3 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id_title3)));
        }

        int id_text6 = ResourceIds.text6;
        TextView text6 = (TextView) ViewBindings.findChildViewById(rootView, id_text6);
        if (text6 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id_text6)));
        }

        int id_text7 = ResourceIds.text7;
        TextView text7 = (TextView) ViewBindings.findChildViewById(rootView, id_text7);
        if (text7 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id_text7)));
        }

        // This cast runs only after all fifteen lookups have succeeded. A root that is not a
        // ScrollView therefore fails here with ClassCastException. The argument order matches the
        // constructor's, including constraint3 before title2.
        return new DetailsBinding((ScrollView) rootView,
                actionButton, constraint1, title1, text1, text2, constraint2, constraint3, title2, text3, text4, text5, constraint4, title3, text6, text7);
    }

    /**
     * parent may be null only when attachToParent is false, because attaching calls
     * parent.addView.
     */
    @NonNull
    public static DetailsBinding inflate(@NonNull LayoutInflater inflater,
                                         ViewGroup parent,
                                         boolean attachToParent) {
        // Passing parent with attachToRoot false lets LayoutInflater build layout params suited to
        // parent without adding the view. Attaching is then done separately so that bind always
        // gets the inflated root itself.
        View root = inflater.inflate(LayoutIds.details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing view makes bind throw even after the root was added to parent, so a failed
        // call can leave the view attached.
        return bind(root);
    }
}

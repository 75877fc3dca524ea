/*
 * Gives typed access to the views of the confirmation dialog layout, whose root is a ScrollView.
 * inflate creates the tree from its layout resource, optionally attaches it to a parent and
 * delegates to bind. bind looks up twelve required descendants in a fixed order and throws on the
 * first one absent. Each view maps to exactly one field. The object holds only references, so it
 * reflects later changes made to the views themselves.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import app.resources2.IdIds;
import app.resources2.ResourceIds;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConfirmationDialogBinding implements ViewBinding {
    /**
     * Root of the layout; bind takes it by casting, not by an id lookup.
     */
    @NonNull
    public final ScrollView rootView;

    /**
     * Found under ResourceIds.dialogActionButton, not an id named after this field.
     */
    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final MaterialCheckBox optionCheckBox;

    @NonNull
    public final MaterialTextView bodyText;

    @NonNull
    public final MaterialTextView captionText;

    @NonNull
    public final MaterialTextView headingText;

    @NonNull
    public final ShapeableImageView logoImage;

    @NonNull
    public final MaterialTextView labelOne;

    @NonNull
    public final MaterialTextView labelThree;

    @NonNull
    public final MaterialTextView labelTwo;

    @NonNull
    public final LinearLayout sectionFirst;

    @NonNull
    public final LinearLayout sectionSecond;

    @NonNull
    public final LinearLayout sectionThird;

    /**
     * Arguments are stored one-to-one. The parameter order differs from the field declaration
     * order, which is harmless as long as bind passes the views in this order.
     */
    public ConfirmationDialogBinding(@NonNull ScrollView rootView,
            @NonNull MaterialButton actionButton, @NonNull MaterialCheckBox optionCheckBox,
            @NonNull ShapeableImageView logoImage, @NonNull LinearLayout sectionFirst,
            @NonNull LinearLayout sectionSecond, @NonNull LinearLayout sectionThird,
            @NonNull MaterialTextView headingText, @NonNull MaterialTextView bodyText,
            @NonNull MaterialTextView captionText, @NonNull MaterialTextView labelOne,
            @NonNull MaterialTextView labelTwo, @NonNull MaterialTextView labelThree) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.optionCheckBox = optionCheckBox;
        this.logoImage = logoImage;
        this.sectionFirst = sectionFirst;
        this.sectionSecond = sectionSecond;
        this.sectionThird = sectionThird;
        this.headingText = headingText;
        this.bodyText = bodyText;
        this.captionText = captionText;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
    }

    /**
     * Overrides with the narrower ScrollView type, so callers need no cast.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params for the
        // root from parent's class without attaching it. addView then attaches only on request,
        // and needs a non-null parent in that case.
        View root = inflater.inflate(IdIds.confirmationDialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each step stores the id before looking it up, so breaking out of the labeled block carries
     * the failing id to the code below. For example, a layout lacking sectionSecond reports that
     * id, and sectionThird and the text views are never searched for.
     */
    @NonNull
    public static ConfirmationDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ResourceIds.dialogActionButton;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }
            id = ResourceIds.optionCheckBox;
            MaterialCheckBox optionCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (optionCheckBox == null) {
                break missingId;
            }
            id = ResourceIds.logoImage;
            ShapeableImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }
            id = ResourceIds.sectionFirst;
            LinearLayout sectionFirst = ViewBindings.findChildViewById(rootView, id);
            if (sectionFirst == null) {
                break missingId;
            }
            id = ResourceIds.sectionSecond;
            LinearLayout sectionSecond = ViewBindings.findChildViewById(rootView, id);
            if (sectionSecond == null) {
                break missingId;
            }
            id = ResourceIds.sectionThird;
            LinearLayout sectionThird = ViewBindings.findChildViewById(rootView, id);
            if (sectionThird == null) {
                break missingId;
            }
            id = ResourceIds.headingText;
            MaterialTextView headingText = ViewBindings.findChildViewById(rootView, id);
            if (headingText == null) {
                break missingId;
            }
            id = ResourceIds.bodyText;
            MaterialTextView bodyText = ViewBindings.findChildViewById(rootView, id);
            if (bodyText == null) {
                break missingId;
            }
            id = ResourceIds.captionText;
            MaterialTextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }
            id = ResourceIds.labelOne;
            MaterialTextView labelOne = ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }
            id = ResourceIds.labelTwo;
            MaterialTextView labelTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }
            id = ResourceIds.labelThree;
            MaterialTextView labelThree = ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }
            // The root is cast to ScrollView; a root of another type fails here with
            // ClassCastException.
            return new ConfirmationDialogBinding((ScrollView) rootView, actionButton,
                    optionCheckBox, logoImage, sectionFirst, sectionSecond, sectionThird,
                    headingText, bodyText, captionText, labelOne, labelTwo, labelThree);
        }
        // Reached only through a break. The id's package:type/entry name goes into the exception
        // message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

/*
 * Gives typed access to every view of one detail-card layout, so callers never search the view
 * tree themselves. A caller either calls inflate, which builds the tree and passes it to bind, or
 * hands an existing tree straight to bind. bind looks up each required child by id in a fixed
 * order and builds the object only when every lookup succeeds; otherwise it throws. The root view
 * fills two fields, root and cardContainer, so both refer to one ConstraintLayout. Every field is
 * final and set once in the constructor, so a binding reflects the tree as it was when bind ran.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import app.resources2.IdIds;
import app.resources2.ResourceIds;

/**
 * Instances normally come from bind, which passes each constructor argument only after checking
 * that its lookup returned a view.
 */
public final class DetailCardBinding2 implements ViewBinding {

    /**
     * Top-level view of the layout, returned by getRoot; bind takes it from the view passed in
     * rather than finding it by id.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final MaterialButton primaryButton;

    @NonNull
    public final AppCompatImageButton menuButton;

    @NonNull
    public final MaterialButton secondaryButton;

    /**
     * Same object as root: bind casts the root view and passes it for both parameters, so changes
     * through either field affect one view.
     */
    @NonNull
    public final ConstraintLayout cardContainer;

    /**
     * Declared as a plain View, so any widget class may sit at detail_divider; bind only checks
     * that some view has that id.
     */
    @NonNull
    public final android.view.View divider;

    @NonNull
    public final MaterialTextView subtitleText;

    @NonNull
    public final ShapeableImageView avatarImage;

    @NonNull
    public final ShapeableImageView thumbImage1;

    @NonNull
    public final ShapeableImageView thumbImage2;

    @NonNull
    public final LinearLayout infoLayout;

    /**
     * Like divider, a plain View whose presence at the separator id is the only thing bind checks.
     */
    @NonNull
    public final android.view.View separator;

    @NonNull
    public final LinearLayout detailLayout;

    /**
     * First of eighteen text views, detailText1 to detailText18; bind matches each to the id with
     * the same number, detail_text_1 to detail_text_18.
     */
    @NonNull
    public final MaterialTextView detailText1;

    @NonNull
    public final MaterialTextView detailText2;

    @NonNull
    public final MaterialTextView detailText3;

    @NonNull
    public final MaterialTextView detailText4;

    @NonNull
    public final MaterialTextView detailText5;

    @NonNull
    public final MaterialTextView detailText6;

    @NonNull
    public final MaterialTextView detailText7;

    @NonNull
    public final MaterialTextView detailText8;

    @NonNull
    public final MaterialTextView detailText9;

    @NonNull
    public final MaterialTextView detailText10;

    @NonNull
    public final MaterialTextView detailText11;

    @NonNull
    public final MaterialTextView detailText12;

    @NonNull
    public final MaterialTextView detailText13;

    @NonNull
    public final MaterialTextView detailText14;

    @NonNull
    public final MaterialTextView detailText15;

    @NonNull
    public final MaterialTextView detailText16;

    @NonNull
    public final MaterialTextView detailText17;

    @NonNull
    public final MaterialTextView detailText18;

    /**
     * Stores each argument as given, with no checks of its own. Many parameters share a type, so
     * swapping two of them still compiles but binds the wrong views; the argument order in bind
     * must match this list.
     */
    public DetailCardBinding2(@NonNull ConstraintLayout root, @NonNull MaterialTextView titleText, @NonNull MaterialButton primaryButton, @NonNull AppCompatImageButton menuButton, @NonNull MaterialButton secondaryButton, @NonNull ConstraintLayout cardContainer, @NonNull android.view.View divider, @NonNull MaterialTextView subtitleText, @NonNull ShapeableImageView avatarImage, @NonNull ShapeableImageView thumbImage1, @NonNull ShapeableImageView thumbImage2, @NonNull LinearLayout infoLayout, @NonNull android.view.View separator, @NonNull LinearLayout detailLayout, @NonNull MaterialTextView detailText1, @NonNull MaterialTextView detailText2, @NonNull MaterialTextView detailText3, @NonNull MaterialTextView detailText4, @NonNull MaterialTextView detailText5, @NonNull MaterialTextView detailText6, @NonNull MaterialTextView detailText7, @NonNull MaterialTextView detailText8, @NonNull MaterialTextView detailText9, @NonNull MaterialTextView detailText10, @NonNull MaterialTextView detailText11, @NonNull MaterialTextView detailText12, @NonNull MaterialTextView detailText13, @NonNull MaterialTextView detailText14, @NonNull MaterialTextView detailText15, @NonNull MaterialTextView detailText16, @NonNull MaterialTextView detailText17, @NonNull MaterialTextView detailText18) {
        this.root = root;
        this.titleText = titleText;
        this.primaryButton = primaryButton;
        this.menuButton = menuButton;
        this.secondaryButton = secondaryButton;
        this.cardContainer = cardContainer;
        this.divider = divider;
        this.subtitleText = subtitleText;
        this.avatarImage = avatarImage;
        this.thumbImage1 = thumbImage1;
        this.thumbImage2 = thumbImage2;
        this.infoLayout = infoLayout;
        this.separator = separator;
        this.detailLayout = detailLayout;
        this.detailText1 = detailText1;
        this.detailText2 = detailText2;
        this.detailText3 = detailText3;
        this.detailText4 = detailText4;
        this.detailText5 = detailText5;
        this.detailText6 = detailText6;
        this.detailText7 = detailText7;
        this.detailText8 = detailText8;
        this.detailText9 = detailText9;
        this.detailText10 = detailText10;
        this.detailText11 = detailText11;
        this.detailText12 = detailText12;
        this.detailText13 = detailText13;
        this.detailText14 = detailText14;
        this.detailText15 = detailText15;
        this.detailText16 = detailText16;
        this.detailText17 = detailText17;
        this.detailText18 = detailText18;
    }

    /**
     * Overrides ViewBinding.getRoot with the narrower ConstraintLayout type, so callers need no
     * cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with attachToRoot false, so the inflater uses parent only to build layout params
     * and returns the new root itself rather than parent. When attachToParent is true the root is
     * then added explicitly, which requires a non-null parent.
     */
    @NonNull
    public static DetailCardBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(IdIds.detail_card_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attaching, so if a required view is missing the exception is thrown
        // with the root already added to parent.
        return bind(root);
    }

    /**
     * Either returns a binding whose fields are all set or throws; it never returns null.
     */
    @NonNull
    public static DetailCardBinding2 bind(@NonNull View rootView) {
        // Declared outside the labelled block so that the throw after it can still read the id of
        // the lookup that failed.
        int id;

        // Any failed lookup breaks out of this block to the throw below; the block itself can only
        // end by returning.
        missingId: {
            id = ResourceIds.detail_title_text;
            // findChildViewById searches the views beneath rootView, not rootView itself, and
            // returns null if none has the id. A view with the id but of another class fails with
            // ClassCastException at this assignment instead of reaching the null check.
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.primary_button;
            MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ResourceIds.menu_button;
            AppCompatImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
            if (menuButton == null) {
                break missingId;
            }

            id = ResourceIds.secondary_button;
            MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            // The root is cast rather than looked up, because the child search never matches the
            // root itself. A root that is not a ConstraintLayout throws ClassCastException here,
            // but only after the four lookups above have succeeded.
            ConstraintLayout cardContainer = (ConstraintLayout) rootView;

            // Lookup order decides which id the error names: if both detail_divider and
            // avatar_image are missing, only detail_divider is reported.
            id = ResourceIds.detail_divider;
            android.view.View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ResourceIds.subtitle_text;
            MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.avatar_image;
            ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = ResourceIds.thumb_image_1;
            ShapeableImageView thumbImage1 = ViewBindings.findChildViewById(rootView, id);
            if (thumbImage1 == null) {
                break missingId;
            }

            id = ResourceIds.thumb_image_2;
            ShapeableImageView thumbImage2 = ViewBindings.findChildViewById(rootView, id);
            if (thumbImage2 == null) {
                break missingId;
            }

            id = ResourceIds.info_layout;
            LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = ResourceIds.separator;
            android.view.View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = ResourceIds.detail_layout;
            LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailLayout == null) {
                break missingId;
            }

            // The eighteen detail lookups run in numeric order, so the lowest-numbered missing
            // detail_text id is the one reported.
            id = ResourceIds.detail_text_1;
            MaterialTextView detailText1 = ViewBindings.findChildViewById(rootView, id);
            if (detailText1 == null) {
                break missingId;
            }

            id = ResourceIds.detail_text_2;
            MaterialTextView detailText2 = ViewBindings.findChildViewById(rootView, id);
            if (detailText2 == null) {
                break missingId;
            }

            id = ResourceIds.detail_text_3;
            MaterialTextView detailText3 = ViewBindings.findChildViewById(rootView, id);
            if (detailText3 == null) {
                break missingId;
            }

            id = ResourceIds.detail_text_4;
            MaterialTextView detailText4 = ViewBindings.findChildViewById(rootView, id);
            if (detailText4 == null) {
                break missingId;
            }

            id = ResourceIds.detail_text_5;
            MaterialTextView detailText5 = ViewBindings.findChildViewById(rootView, id);
            if (detailText5 == null) {
                break missingId;
            }

            id = ResourceIds.detail_text_6;
            MaterialTextView detailText6 = ViewBindings.findChildViewById(rootView, id);
            if (detailText6 == null) {
                break missingId;
            }

            id = ResourceIds.detail_text_7;
            MaterialTextView detailText7 = ViewBindings.findChildViewById(rootView, id);
            if (detailText7 == null) {
                break missingId;
            }

            id = ResourceIds.detail_text_8;
            MaterialTextView detailText8 = ViewBindings.findChildViewById(rootView, id);
            if (detailText8 == null) {
                break missingId;
            }

            id = ResourceIds.detail_text_9;
            MaterialTextView detailText9 = ViewBindings.findChildViewById(rootView, id);
            if (detailText9 == null) {
                break missingId;
            }

            id = ResourceIds.detail_text_10;
            MaterialTextView detailText10 = ViewBindings.findChildViewById(rootView, id);
            if (detailText10 == null) {
                break missingId;
            }

            id = ResourceIds.detail_text_11;
            MaterialTextView detailText11 = ViewBindings.findChildViewById(rootView, id);
            if (detailText11 == null) {
                break missingId;
            }

            id = ResourceIds.detail_text_12;
            MaterialTextView detailText12 = ViewBindings.findChildViewById(rootView, id);
            if (detailText12 == null) {
                break missingId;
            }

            id = ResourceIds.detail_text_13;
            MaterialTextView detailText13 = ViewBindings.findChildViewById(rootView, id);
            if (detailText13 == null) {
                break missingId;
            }

            id = ResourceIds.detail_text_14;
            MaterialTextView detailText14 = ViewBindings.findChildViewById(rootView, id);
            if (detailText14 == null) {
                break missingId;
            }

            id = ResourceIds.detail_text_15;
            MaterialTextView detailText15 = ViewBindings.findChildViewById(rootView, id);
            if (detailText15 == null) {
                break missingId;
            }

            id = ResourceIds.detail_text_16;
            MaterialTextView detailText16 = ViewBindings.findChildViewById(rootView, id);
            if (detailText16 == null) {
                break missingId;
            }

            id = ResourceIds.detail_text_17;
            MaterialTextView detailText17 = ViewBindings.findChildViewById(rootView, id);
            if (detailText17 == null) {
                break missingId;
            }

            id = ResourceIds.detail_text_18;
            MaterialTextView detailText18 = ViewBindings.findChildViewById(rootView, id);
            if (detailText18 == null) {
                break missingId;
            }

            // The cast root is passed twice, as root and as cardContainer.
            return new DetailCardBinding2((ConstraintLayout) rootView, titleText, primaryButton, menuButton, secondaryButton, cardContainer, divider, subtitleText, avatarImage, thumbImage1, thumbImage2, infoLayout, separator, detailLayout, detailText1, detailText2, detailText3, detailText4, detailText5, detailText6, detailText7, detailText8, detailText9, detailText10, detailText11, detailText12, detailText13, detailText14, detailText15, detailText16, detailText17, detailText18);
        }
        // Reached only through a break, with id still holding the failed lookup. getResourceName
        // turns that id into its full resource name; for example, if primary_button is absent, the
        // message ends with that entry's name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

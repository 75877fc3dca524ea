/*
 * Binds the IdIds.india_cash_deposit layout into a holder of final fields: containers, text views,
 * a button, two custom view classes, three images, and an input field with its layout. Two inflate
 * overloads lead to bind. The one-argument overload inflates without a parent. bind looks up
 * nineteen children by resource ID in a fixed order. It casts the root view itself to LinearLayout
 * and passes that one object as both root and rootContainer. The first lookup that finds nothing
 * ends bind with a NullPointerException naming that ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.lanrevex.screens.payments.mvvm.deposit.banks.views.notifications.TelnoTraView;
import com.lanrevex.screens.payments.mvvm.deposit.banks.views.notifications.IndiaCashDepositNotificationView;

import app.resources2.IdIds;
import app.resources2.ResourceIds;

public final class IndiaCashDepositBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout headerContainer;

    @NonNull
    public final MaterialTextView headerText;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final LinearLayout bankContainer;

    /**
     * Typed as a custom notification view. A view under ResourceIds.notification of any other
     * class fails the cast in bind with a ClassCastException.
     */
    @NonNull
    public final IndiaCashDepositNotificationView notification;

    /**
     * Typed as a custom view class and filled from ResourceIds.steps_view; a view of another class
     * there fails the cast in bind.
     */
    @NonNull
    public final TelnoTraView stepsView;

    @NonNull
    public final LinearLayout imagesContainer;

    /**
     * The three image fields come from image_first, image_second and image_third, found in that
     * order.
     */
    @NonNull
    public final ShapeableImageView imageFirst;

    @NonNull
    public final ShapeableImageView imageSecond;

    @NonNull
    public final ShapeableImageView imageThird;

    @NonNull
    public final LinearLayout listContainer;

    @NonNull
    public final LinearLayout contentContainer;

    @NonNull
    public final MaterialTextView captionText;

    /**
     * Holds the same LinearLayout object as root, because bind passes the cast root view for both
     * arguments. No lookup by ID is made for it.
     */
    @NonNull
    public final LinearLayout rootContainer;

    @NonNull
    public final LinearLayout inputContainer;

    @NonNull
    public final TextInputEditText inputField;

    @NonNull
    public final MaterialTextView captionOne;

    @NonNull
    public final MaterialTextView captionTwo;

    @NonNull
    public final MaterialTextView captionThree;

    @NonNull
    public final TextInputLayout inputLayout;

    /**
     * Takes twenty-one views and stores each in the field of the same name. root and rootContainer
     * are separate parameters, but bind gives them one object.
     */
    public IndiaCashDepositBinding(@NonNull LinearLayout root, @NonNull LinearLayout headerContainer,
            @NonNull MaterialTextView headerText, @NonNull MaterialButton actionButton,
            @NonNull LinearLayout bankContainer, @NonNull IndiaCashDepositNotificationView notification,
            @NonNull TelnoTraView stepsView, @NonNull LinearLayout imagesContainer,
            @NonNull ShapeableImageView imageFirst, @NonNull ShapeableImageView imageSecond,
            @NonNull ShapeableImageView imageThird, @NonNull LinearLayout listContainer,
            @NonNull LinearLayout contentContainer, @NonNull MaterialTextView captionText,
            @NonNull LinearLayout rootContainer, @NonNull LinearLayout inputContainer,
            @NonNull TextInputEditText inputField, @NonNull MaterialTextView captionOne,
            @NonNull MaterialTextView captionTwo, @NonNull MaterialTextView captionThree,
            @NonNull TextInputLayout inputLayout) {
        this.root = root;
        this.headerContainer = headerContainer;
        this.headerText = headerText;
        this.actionButton = actionButton;
        this.bankContainer = bankContainer;
        this.notification = notification;
        this.stepsView = stepsView;
        this.imagesContainer = imagesContainer;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.listContainer = listContainer;
        this.contentContainer = contentContainer;
        this.captionText = captionText;
        this.rootContainer = rootContainer;
        this.inputContainer = inputContainer;
        this.inputField = inputField;
        this.captionOne = captionOne;
        this.captionTwo = captionTwo;
        this.captionThree = captionThree;
        this.inputLayout = inputLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static IndiaCashDepositBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent. The root's layout params then have no parent to be built from,
        // and nothing is attached; the caller adds the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IndiaCashDepositBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here, since attach is false. The addView below does
        // the attaching, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(IdIds.india_cash_deposit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IndiaCashDepositBinding bind(@NonNull View rootView) {
        // Each child is looked up in turn; the first missing one ends in the error below.
        int id;
        missingId: {
            id = ResourceIds.header_container;
            // findChildViewById gives null when no view has this ID, which leads to the error. A
            // view with the ID but of another class fails the cast with a ClassCastException.
            LinearLayout headerContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (headerContainer == null) {
                break missingId;
            }

            id = ResourceIds.header_text;
            MaterialTextView headerText = (MaterialTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = ResourceIds.action_button;
            MaterialButton actionButton = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ResourceIds.bank_container;
            LinearLayout bankContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bankContainer == null) {
                break missingId;
            }

            id = ResourceIds.notification;
            IndiaCashDepositNotificationView notification =
                    (IndiaCashDepositNotificationView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (notification == null) {
                break missingId;
            }

            id = ResourceIds.steps_view;
            TelnoTraView stepsView = (TelnoTraView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (stepsView == null) {
                break missingId;
            }

            id = ResourceIds.images_container;
            LinearLayout imagesContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (imagesContainer == null) {
                break missingId;
            }

            id = ResourceIds.image_first;
            ShapeableImageView imageFirst = (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (imageFirst == null) {
                break missingId;
            }

            id = ResourceIds.image_second;
            ShapeableImageView imageSecond = (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (imageSecond == null) {
                break missingId;
            }

            id = ResourceIds.image_third;
            ShapeableImageView imageThird = (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (imageThird == null) {
                break missingId;
            }

            id = ResourceIds.list_container;
            LinearLayout listContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (listContainer == null) {
                break missingId;
            }

            id = ResourceIds.content_container;
            LinearLayout contentContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = ResourceIds.caption_text;
            MaterialTextView captionText = (MaterialTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            // The root is not looked up but cast, after the thirteen lookups above have passed. A
            // root that is not a LinearLayout throws a ClassCastException here, before
            // input_container is checked.
            LinearLayout rootContainer = (LinearLayout) rootView;

            id = ResourceIds.input_container;
            LinearLayout inputContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (inputContainer == null) {
                break missingId;
            }

            id = ResourceIds.input_field;
            TextInputEditText inputField = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }

            id = ResourceIds.caption_one;
            MaterialTextView captionOne = (MaterialTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (captionOne == null) {
                break missingId;
            }

            id = ResourceIds.caption_two;
            MaterialTextView captionTwo = (MaterialTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (captionTwo == null) {
                break missingId;
            }

            id = ResourceIds.caption_three;
            MaterialTextView captionThree = (MaterialTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (captionThree == null) {
                break missingId;
            }

            id = ResourceIds.input_layout;
            TextInputLayout inputLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            // rootContainer appears twice, as the first argument (root) and as the fifteenth
            // (rootContainer). The remaining arguments follow the constructor's order. Several
            // share a type, so a swap would compile but bind the wrong views.
            return new IndiaCashDepositBinding(rootContainer, headerContainer, headerText,
                    actionButton, bankContainer, notification, stepsView, imagesContainer, imageFirst,
                    imageSecond, imageThird, listContainer, contentContainer, captionText,
                    rootContainer, inputContainer, inputField, captionOne, captionTwo, captionThree,
                    inputLayout);
        }
        // id holds the ID of the failed lookup. For example, if every view up to caption_text is
        // found but input_container is not, the message names input_container and the last five
        // lookups never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

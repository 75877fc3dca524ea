/*
 * Gives typed access to the views of the account form layout, whose root is a LinearLayout.
 * inflate creates the tree from its layout resource, attaches it to a parent only on request and
 * hands the root to bind. bind finds each required descendant by id, throws at the first one
 * absent and passes the rest to the constructor. Several views can be reached under two or three
 * field names, so a change made through one name shows under the others; for example, text set
 * through etPaymentDate is what passwordInput shows.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;

import app.resources2.IdIds;
import app.resources2.ResourceIds;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AccountFormBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind passes the same cast root here and as formContainer, so this
     * field, formContainer and containerDepositAmountNotify are one object.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ShapeableImageView avatarImage;

    // The same view as avatarImage.
    @NonNull
    public final ShapeableImageView ivPhotoPayment;

    /**
     * Also exposed as btnRemovePhoto.
     */
    @NonNull
    public final AppCompatImageButton iconButton;

    @NonNull
    public final MaterialButton primaryButton;

    // The same view as primaryButton.
    @NonNull
    public final MaterialButton btnAttachPhoto;

    @NonNull
    public final MaterialButton secondaryButton;

    // The same view as secondaryButton.
    @NonNull
    public final MaterialButton btnNext;

    @NonNull
    public final ProgressBar progressBar;

    // The same view as progressBar.
    @NonNull
    public final ProgressBar pbPhotoPayment;

    /**
     * Also held by tvBeneficiaryBank, where it is typed only as a TextView.
     */
    @NonNull
    public final TextInputEditText emailInput;

    @NonNull
    public final TextInputEditText passwordInput;

    // The same view as passwordInput.
    @NonNull
    public final TextInputEditText etPaymentDate;

    // The root view itself
    @NonNull
    public final LinearLayout formContainer;

    // The same view as formContainer.
    @NonNull
    public final LinearLayout containerDepositAmountNotify;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final LinearLayout footerLayout;

    // The same view as footerLayout.
    @NonNull
    public final LinearLayout tvNotice;

    /**
     * A binding for the included layout, not a view; bind builds it from the child found under the
     * includedItem id.
     */
    @NonNull
    public final PromoBonuses bonuses;

    // The same view as bonuses.
    @NonNull
    public final PromoBonuses layoutPromoBonuses;

    /**
     * Filled from the constructor's dropdownField argument; no other field refers to this view.
     */
    @NonNull
    public final MaterialAutoCompleteTextView acTransferType;

    /**
     * Also exposed as containerBeneficiaryBank.
     */
    @NonNull
    public final TextInputLayout usernameLayout;

    /**
     * Receives the constructor's passwordLayout argument, not a view named after this field.
     */
    @NonNull
    public final TextInputLayout tilPaymentDate;

    /**
     * Receives the constructor's confirmLayout argument.
     */
    @NonNull
    public final TextInputLayout tilTransferType;

    /**
     * Also exposed as containerSenderDetails.
     */
    @NonNull
    public final FrameLayout frameFirst;

    @NonNull
    public final FrameLayout frameSecond;

    // The same view as frameSecond.
    @NonNull
    public final FrameLayout containerPhotoPayment;

    /** The local-bank form's views under the names LocalNotifyView reads (same views as above). */
    @NonNull
    public final TextInputLayout containerBeneficiaryBank;

    /**
     * Declared through the TextView supertype, so callers reach only TextView methods on the
     * emailInput view unless they cast.
     */
    @NonNull
    public final TextView tvBeneficiaryBank;

    @NonNull
    public final FrameLayout containerSenderDetails;

    @NonNull
    public final AppCompatImageButton btnRemovePhoto;

    /**
     * Stores each argument in its primary field and again in each alias. Parameters are
     * positional, and several of their names differ from the fields they fill, so keep this list
     * and the call in bind in step when reordering.
     */
    public AccountFormBinding(@NonNull LinearLayout rootView, @NonNull MaterialAutoCompleteTextView dropdownField,
                               @NonNull PromoBonuses includedItem, @NonNull MaterialButton primaryButton,
                               @NonNull AppCompatImageButton iconButton, @NonNull MaterialButton secondaryButton,
                               @NonNull LinearLayout headerLayout, @NonNull LinearLayout formContainer,
                               @NonNull TextInputEditText emailInput, @NonNull TextInputEditText passwordInput,
                               @NonNull FrameLayout frameFirst, @NonNull FrameLayout frameSecond,
                               @NonNull ShapeableImageView avatarImage, @NonNull LinearLayout footerLayout,
                               @NonNull ProgressBar progressBar, @NonNull TextInputLayout usernameLayout,
                               @NonNull TextInputLayout passwordLayout, @NonNull TextInputLayout confirmLayout) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.ivPhotoPayment = avatarImage;
        this.iconButton = iconButton;
        this.primaryButton = primaryButton;
        this.btnAttachPhoto = primaryButton;
        this.secondaryButton = secondaryButton;
        this.btnNext = secondaryButton;
        this.progressBar = progressBar;
        this.pbPhotoPayment = progressBar;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.etPaymentDate = passwordInput;
        this.formContainer = formContainer;
        this.containerDepositAmountNotify = formContainer;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.tvNotice = footerLayout;
        this.bonuses = includedItem;
        this.layoutPromoBonuses = includedItem;
        this.acTransferType = dropdownField;
        this.usernameLayout = usernameLayout;
        this.tilPaymentDate = passwordLayout;
        this.tilTransferType = confirmLayout;
        this.frameFirst = frameFirst;
        this.frameSecond = frameSecond;
        this.containerPhotoPayment = frameSecond;
        this.containerBeneficiaryBank = usernameLayout;
        this.tvBeneficiaryBank = emailInput;
        this.containerSenderDetails = frameFirst;
        this.btnRemovePhoto = iconButton;
    }

    /**
     * Overrides with the narrower LinearLayout type, so callers need no cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and stays
     * detached until the caller adds it.
     */
    @NonNull
    public static AccountFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountFormBinding inflate(@NonNull LayoutInflater inflater,
                                             ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the inflater build the root's layout
        // params from parent's class; attaching is done separately below. When attachToParent is
        // true, parent must be non-null, because addView is called on it.
        View root = inflater.inflate(IdIds.accountForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Runs the lookups in a fixed order inside the labeled block. id is set before each lookup, so
     * a break leaves it holding the id that failed. For example, if primaryButton is absent, id
     * equals ResourceIds.primaryButton when the block is left, and the later lookups never run.
     */
    @NonNull
    public static AccountFormBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ResourceIds.dropdownField;
            MaterialAutoCompleteTextView dropdownField = ViewBindings.findChildViewById(rootView, id);
            if (dropdownField == null) { break missingId; }

            id = ResourceIds.includedItem;
            View includedItem = ViewBindings.findChildViewById(rootView, id);
            if (includedItem == null) { break missingId; }
            // Reached only when the include's root was found; the included views are then bound
            // through PromoBonuses before the outer lookups continue.
            PromoBonuses includedBinding = PromoBonuses.bind(includedItem);

            id = ResourceIds.primaryButton;
            MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) { break missingId; }

            id = ResourceIds.iconButton;
            AppCompatImageButton iconButton = ViewBindings.findChildViewById(rootView, id);
            if (iconButton == null) { break missingId; }

            id = ResourceIds.secondaryButton;
            MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) { break missingId; }

            id = ResourceIds.headerLayout;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) { break missingId; }

            // The root comes from a cast rather than a lookup. A root of another type fails here
            // with ClassCastException instead of the missing-view exception.
            LinearLayout rootLayout = (LinearLayout) rootView;

            id = ResourceIds.emailInput;
            TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) { break missingId; }

            id = ResourceIds.passwordInput;
            TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
            if (passwordInput == null) { break missingId; }

            id = ResourceIds.frameFirst;
            FrameLayout frameFirst = ViewBindings.findChildViewById(rootView, id);
            if (frameFirst == null) { break missingId; }

            id = ResourceIds.frameSecond;
            FrameLayout frameSecond = ViewBindings.findChildViewById(rootView, id);
            if (frameSecond == null) { break missingId; }

            id = ResourceIds.avatarImage;
            ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) { break missingId; }

            id = ResourceIds.footerLayout;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) { break missingId; }

            id = ResourceIds.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) { break missingId; }

            id = ResourceIds.usernameLayout;
            TextInputLayout usernameLayout = ViewBindings.findChildViewById(rootView, id);
            if (usernameLayout == null) { break missingId; }

            id = ResourceIds.passwordLayout;
            TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
            if (passwordLayout == null) { break missingId; }

            id = ResourceIds.confirmLayout;
            TextInputLayout confirmLayout = ViewBindings.findChildViewById(rootView, id);
            if (confirmLayout == null) { break missingId; }

            // rootLayout and the second cast of rootView are the same object, which is why
            // rootView and formContainer are identical.
            return new AccountFormBinding(rootLayout, dropdownField, includedBinding, primaryButton,
                    iconButton, secondaryButton, headerLayout, (LinearLayout)rootView, emailInput,
                    passwordInput, frameFirst, frameSecond, avatarImage, footerLayout,
                    progressBar, usernameLayout, passwordLayout, confirmLayout);
        }
        // Reached only through a break. getResourceName gives the failed id's name in
        // package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

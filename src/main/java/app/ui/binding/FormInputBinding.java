/*
 * Binds the fourteen child views of the IdIds.form_input layout to final fields of a holder whose
 * root is a LinearLayout. The fourteen are a button, a check box, four text input fields with four
 * input layouts, an image, a scroll view and two text views. inflate creates the view tree and
 * hands its root to bind. bind looks up each view by resource ID in a fixed order and builds the
 * holder only when all fourteen are found. Otherwise it throws a NullPointerException that names
 * the first ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.resources2.IdIds;
import app.resources2.ResourceIds;

public final class FormInputBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final MaterialButton submitButton;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final TextInputEditText fieldOne;

    /**
     * Filled from the constructor's fieldTwo argument, which bind finds under
     * ResourceIds.field_two. This field and the next two are named differently from the resource
     * IDs they come from, so trace them through the constructor.
     */
    @NonNull
    public final TextInputEditText etFirstName;

    /**
     * Filled from fieldThree, found under ResourceIds.field_three.
     */
    @NonNull
    public final TextInputEditText etLastName;

    /**
     * Filled from fieldFour, found under ResourceIds.field_four.
     */
    @NonNull
    public final TextInputEditText etPassword;

    /**
     * Filled from the icon argument, found under ResourceIds.icon.
     */
    @NonNull
    public final ImageView imgErrorUSA;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextInputLayout inputLayoutOne;

    /**
     * Filled from inputLayoutTwo, found under ResourceIds.input_layout_two; the next two fields
     * follow the same pattern with three and four.
     */
    @NonNull
    public final TextInputLayout tilFirstName;

    @NonNull
    public final TextInputLayout tilLastName;

    @NonNull
    public final TextInputLayout tilPassword;

    @NonNull
    public final TextView hintOne;

    /**
     * Filled from hintTwo, found under ResourceIds.hint_two.
     */
    @NonNull
    public final TextView txtErrorUSA;

    /**
     * Stores the arguments in order. fieldTwo to fieldFour become etFirstName, etLastName and
     * etPassword. icon becomes imgErrorUSA. inputLayoutTwo to inputLayoutFour become tilFirstName,
     * tilLastName and tilPassword. hintTwo becomes txtErrorUSA.
     */
    public FormInputBinding(@NonNull LinearLayout root, @NonNull MaterialButton submitButton,
            @NonNull CheckBox checkBox, @NonNull TextInputEditText fieldOne,
            @NonNull TextInputEditText fieldTwo, @NonNull TextInputEditText fieldThree,
            @NonNull TextInputEditText fieldFour, @NonNull ImageView icon,
            @NonNull NestedScrollView scrollView, @NonNull TextInputLayout inputLayoutOne,
            @NonNull TextInputLayout inputLayoutTwo, @NonNull TextInputLayout inputLayoutThree,
            @NonNull TextInputLayout inputLayoutFour, @NonNull TextView hintOne,
            @NonNull TextView hintTwo) {
        this.root = root;
        this.submitButton = submitButton;
        this.checkBox = checkBox;
        this.fieldOne = fieldOne;
        this.etFirstName = fieldTwo;
        this.etLastName = fieldThree;
        this.etPassword = fieldFour;
        this.imgErrorUSA = icon;
        this.scrollView = scrollView;
        this.inputLayoutOne = inputLayoutOne;
        this.tilFirstName = inputLayoutTwo;
        this.tilLastName = inputLayoutThree;
        this.tilPassword = inputLayoutFour;
        this.hintOne = hintOne;
        this.txtErrorUSA = hintTwo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FormInputBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // With attach set to false, parent only supplies layout params for the new root. The
        // addView below adds it when asked, so parent must be non-null if attachToParent is true.
        View root = inflater.inflate(IdIds.form_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FormInputBinding bind(@NonNull View rootView) {
        // Each child is looked up in turn; the first missing one ends in the error below.
        int id;
        missingId: {
            id = ResourceIds.submit_button;
            // findChildViewById yields null when no view has this ID. A view that has the ID but a
            // different class fails the cast with a ClassCastException, not the missing-view
            // error.
            MaterialButton submitButton = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = ResourceIds.check_box;
            CheckBox checkBox = (CheckBox) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = ResourceIds.field_one;
            TextInputEditText fieldOne = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (fieldOne == null) {
                break missingId;
            }

            // This is the first of the three fields whose binding field names differ from their
            // IDs; see the constructor for where each lands.
            id = ResourceIds.field_two;
            TextInputEditText fieldTwo = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (fieldTwo == null) {
                break missingId;
            }

            id = ResourceIds.field_three;
            TextInputEditText fieldThree = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (fieldThree == null) {
                break missingId;
            }

            id = ResourceIds.field_four;
            TextInputEditText fieldFour = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (fieldFour == null) {
                break missingId;
            }

            id = ResourceIds.icon;
            ImageView icon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ResourceIds.scroll_view;
            NestedScrollView scrollView = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ResourceIds.input_layout_one;
            TextInputLayout inputLayoutOne = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutOne == null) {
                break missingId;
            }

            id = ResourceIds.input_layout_two;
            TextInputLayout inputLayoutTwo = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutTwo == null) {
                break missingId;
            }

            id = ResourceIds.input_layout_three;
            TextInputLayout inputLayoutThree = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutThree == null) {
                break missingId;
            }

            id = ResourceIds.input_layout_four;
            TextInputLayout inputLayoutFour = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutFour == null) {
                break missingId;
            }

            id = ResourceIds.hint_one;
            TextView hintOne = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (hintOne == null) {
                break missingId;
            }

            id = ResourceIds.hint_two;
            TextView hintTwo = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (hintTwo == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so bind only accepts a root of that class. The
            // arguments must follow the constructor's order exactly. Several share a type, so
            // swapping two of them would still compile but fill the wrong fields.
            return new FormInputBinding((LinearLayout) rootView, submitButton, checkBox, fieldOne, fieldTwo, fieldThree, fieldFour, icon, scrollView, inputLayoutOne, inputLayoutTwo, inputLayoutThree, inputLayoutFour, hintOne, hintTwo);
        }
        // id holds the ID whose lookup failed. For example, if submit_button through field_two are
        // found but field_three is not, the message names field_three and no later lookup runs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

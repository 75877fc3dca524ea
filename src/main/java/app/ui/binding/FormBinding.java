/*
 * Wraps a form layout as one object with final references to its twenty child views: three text
 * inputs, six TextInputLayouts, three dropdowns, four LinearLayout rows, a hint, a title, a
 * subtitle and a submit button. inflate builds the tree from LayoutIds.form and passes its root to
 * bind. bind looks each child up by resource ID, throws on the first one missing, and passes
 * everything to the constructor by position. The constructor's parameter order differs from both
 * the field order and the order of the lookups, so bind's argument list is the one place that ties
 * each view to its field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import resources.LayoutIds;
import app.resources2.ResourceIds;

/**
 * Serves as the ViewBinding for the form layout, so generic callers reach the root through
 * getRoot.
 */
public final class FormBinding implements ViewBinding {

    /**
     * Holds the rootView given to bind, cast to ScrollView.
     */
    @NonNull
    public final ScrollView scrollRoot;

    /**
     * bind fills this from the same rootView object as scrollRoot, so the two fields refer to one
     * view and not to a nested scroll container.
     */
    @NonNull
    public final ScrollView scrollContent;

    /**
     * The three edit texts are found directly by their own IDs, not through the TextInputLayouts
     * that follow.
     */
    @NonNull
    public final TextInputEditText nameInput;

    @NonNull
    public final TextInputEditText emailInput;

    @NonNull
    public final TextInputEditText phoneInput;

    /**
     * Rows are exposed as plain LinearLayouts; this class sets nothing on them.
     */
    @NonNull
    public final LinearLayout row1;

    @NonNull
    public final LinearLayout row2;

    @NonNull
    public final LinearLayout row3;

    @NonNull
    public final LinearLayout extraRow;

    /**
     * The only field typed as a plain TextView rather than a Material class; it is found by
     * ResourceIds.hint_text.
     */
    @NonNull
    public final TextView hintText;

    // Input layouts
    @NonNull
    public final TextInputLayout nameLayout;

    /**
     * layoutA through layoutD map one to one onto ResourceIds.layout_a through layout_d.
     */
    @NonNull
    public final TextInputLayout layoutA;

    @NonNull
    public final TextInputLayout layoutB;

    @NonNull
    public final TextInputLayout layoutC;

    @NonNull
    public final TextInputLayout layoutD;

    /**
     * Found by ResourceIds.country_layout, independently of countryDropdown.
     */
    @NonNull
    public final TextInputLayout countryLayout;

    // Dropdowns
    @NonNull
    public final MaterialAutoCompleteTextView countryDropdown;

    /**
     * Filled from the local variable fillterButton in bind, which is looked up by
     * ResourceIds.category_dropdown.
     */
    @NonNull
    public final MaterialAutoCompleteTextView categoryDropdown;

    /**
     * Filled from the local variable phoneInput1 in bind, which is looked up by
     * ResourceIds.type_dropdown.
     */
    @NonNull
    public final MaterialAutoCompleteTextView typeDropdown;

    // Text views
    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final MaterialTextView subtitleText;

    // Button
    @NonNull
    public final MaterialButton submitButton;

    /**
     * Arguments are matched by position, and many share a type, so a reordering that still
     * compiles would put views into the wrong fields. Examples are the three
     * MaterialAutoCompleteTextViews at the front, the two trailing MaterialTextViews, and layoutA
     * through layoutD. bind lists its arguments in exactly this order.
     */
    public FormBinding(@NonNull ScrollView rootView,
                        @NonNull MaterialAutoCompleteTextView countryDropdown,
                        @NonNull MaterialAutoCompleteTextView categoryDropdown,
                        @NonNull MaterialButton submitButton,
                        @NonNull TextInputEditText nameInput,
                        @NonNull TextInputEditText emailInput,
                        @NonNull TextInputEditText phoneInput,
                        @NonNull TextInputLayout nameLayout,
                        @NonNull LinearLayout row1,
                        @NonNull LinearLayout row2,
                        @NonNull LinearLayout row3,
                        @NonNull MaterialAutoCompleteTextView typeDropdown,
                        @NonNull TextInputLayout countryLayout,
                        @NonNull TextView hintText,
                        @NonNull LinearLayout extraRow,
                        @NonNull ScrollView scrollContent,
                        @NonNull TextInputLayout layoutA,
                        @NonNull TextInputLayout layoutB,
                        @NonNull TextInputLayout layoutC,
                        @NonNull TextInputLayout layoutD,
                        @NonNull MaterialTextView titleText,
                        @NonNull MaterialTextView subtitleText) {
        // The assignments run in a different order from the parameters. Because all targets are
        // distinct final fields, their order has no effect; only the parameter name on each
        // right-hand side matters.
        this.scrollRoot = rootView;
        this.scrollContent = scrollContent;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.layoutC = layoutC;
        this.nameLayout = nameLayout;
        this.row1 = row1;
        this.row2 = row2;
        this.row3 = row3;
        this.extraRow = extraRow;
        this.hintText = hintText;
        this.layoutA = layoutA;
        this.layoutB = layoutB;
        this.countryDropdown = countryDropdown;
        this.countryLayout = countryLayout;
        this.categoryDropdown = categoryDropdown;
        this.typeDropdown = typeDropdown;
        this.layoutD = layoutD;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.submitButton = submitButton;
    }

    /**
     * Narrows the return type to ScrollView; it returns scrollRoot, which is also the object
     * stored in scrollContent.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return scrollRoot;
    }

    /**
     * Requires rootView to be the ScrollView root of the form layout. Each lookup uses
     * ViewBindings.findChildViewById, which searches below rootView and yields null for an absent
     * ID. A view found under the ID but of another class makes its cast throw ClassCastException.
     */
    @NonNull
    public static FormBinding bind(@NonNull View rootView) {
        // The local names in this method differ from the field names they end up in; here fields
        // holds the country dropdown. The position in the final constructor call, not the local
        // name, decides which field each view fills.
        int id_fields = ResourceIds.country_dropdown;
        MaterialAutoCompleteTextView fields = (MaterialAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id_fields);
        if (fields == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id_fields)));
        }

        // Goes into categoryDropdown, the constructor's second argument.
        int id_fillterButton = ResourceIds.category_dropdown;
        MaterialAutoCompleteTextView fillterButton = (MaterialAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id_fillterButton);
        if (fillterButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id_fillterButton)));
        }

        int id_submitButton = ResourceIds.submit_button;
        MaterialButton submitButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id_submitButton);
        if (submitButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id_submitButton)));
        }

        int id_nameInput = ResourceIds.name_input;
        TextInputEditText nameInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id_nameInput);
        if (nameInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id_nameInput)));
        }

        int id_emailInput = ResourceIds.email_input;
        TextInputEditText emailInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id_emailInput);
        if (emailInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id_emailInput)));
        }

        int id_phoneInput = ResourceIds.phone_input;
        TextInputEditText phoneInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id_phoneInput);
        if (phoneInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id_phoneInput)));
        }

        // Goes into nameLayout. inputLayout2 becomes countryLayout, while inputLayout4 to
        // inputLayout6 become layoutB to layoutD.
        int id_inputLayout1 = ResourceIds.name_layout;
        TextInputLayout inputLayout1 = (TextInputLayout) ViewBindings.findChildViewById(rootView, id_inputLayout1);
        if (inputLayout1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id_inputLayout1)));
        }

        int id_row1 = ResourceIds.row1;
        LinearLayout row1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id_row1);
        if (row1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id_row1)));
        }

        int id_row2 = ResourceIds.row2;
        LinearLayout row2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id_row2);
        if (row2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id_row2)));
        }

        int id_row3 = ResourceIds.row3;
        LinearLayout row3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id_row3);
        if (row3 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id_row3)));
        }

        // Goes into typeDropdown, the twelfth constructor argument, and not into phoneInput.
        int id_phoneInput1 = ResourceIds.type_dropdown;
        MaterialAutoCompleteTextView phoneInput1 = (MaterialAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id_phoneInput1);
        if (phoneInput1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id_phoneInput1)));
        }

        int id_inputLayout2 = ResourceIds.country_layout;
        TextInputLayout inputLayout2 = (TextInputLayout) ViewBindings.findChildViewById(rootView, id_inputLayout2);
        if (inputLayout2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id_inputLayout2)));
        }

        // Goes into hintText.
        int id_text = ResourceIds.hint_text;
        TextView text = (TextView) ViewBindings.findChildViewById(rootView, id_text);
        if (text == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id_text)));
        }

        int id_extraRow = ResourceIds.extra_row;
        LinearLayout extraRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id_extraRow);
        if (extraRow == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id_extraRow)));
        }

        // Needs no lookup and no null check, because it is rootView itself. If rootView is not a
        // ScrollView, this cast fails before the remaining six lookups run.
        ScrollView scrollContent = (ScrollView) rootView;

        // This and the five lookups after it each stop with a NullPointerException that names the
        // ID, so only the first absent view of the run is reported.
        int id_layoutA = ResourceIds.layout_a;
        TextInputLayout layoutA = (TextInputLayout) ViewBindings.findChildViewById(rootView, id_layoutA);
        if (layoutA == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id_layoutA)));
        }

        int id_inputLayout4 = ResourceIds.layout_b;
        TextInputLayout inputLayout4 = (TextInputLayout) ViewBindings.findChildViewById(rootView, id_inputLayout4);
        if (inputLayout4 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id_inputLayout4)));
        }

        int id_inputLayout5 = ResourceIds.layout_c;
        TextInputLayout inputLayout5 = (TextInputLayout) ViewBindings.findChildViewById(rootView, id_inputLayout5);
        if (inputLayout5 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id_inputLayout5)));
        }

        int id_inputLayout6 = ResourceIds.layout_d;
        TextInputLayout inputLayout6 = (TextInputLayout) ViewBindings.findChildViewById(rootView, id_inputLayout6);
        if (inputLayout6 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id_inputLayout6)));
        }

        int id_materialTextView = ResourceIds.title_text;
        MaterialTextView materialTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id_materialTextView);
        if (materialTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id_materialTextView)));
        }

        int id_materialTextViewSubtitle = ResourceIds.subtitle_text;
        MaterialTextView materialTextViewSubtitle = (MaterialTextView) ViewBindings.findChildViewById(rootView, id_materialTextViewSubtitle);
        if (materialTextViewSubtitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id_materialTextViewSubtitle)));
        }

        // rootView is cast once more for the scrollRoot argument, so scrollRoot and scrollContent
        // end up holding the same view. Each argument's position must match the constructor's
        // parameter list.
        return new FormBinding((ScrollView) rootView, fields, fillterButton, submitButton, nameInput, emailInput, phoneInput, inputLayout1, row1, row2, row3, phoneInput1, inputLayout2, text, extraRow, scrollContent, layoutA, inputLayout4, inputLayout5, inputLayout6, materialTextView, materialTextViewSubtitle);
    }

    /**
     * parent may be null only when attachToParent is false, because otherwise parent.addView runs.
     */
    @NonNull
    public static FormBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false still lets LayoutInflater use parent to build layout
        // params. Attaching is done separately, so bind always receives the form's own root rather
        // than parent.
        View root = inflater.inflate(LayoutIds.form, parent, false);
        // The view is added before bind checks its children, so if a child is missing, the
        // exception is thrown after the form was already added to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

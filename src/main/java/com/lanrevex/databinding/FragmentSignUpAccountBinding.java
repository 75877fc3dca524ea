/*
 * Binds the sign-up account form, whose root is a NestedScrollView, into typed fields for each
 * input, label, error text, and container it holds. inflate inflates the layout and hands it to
 * bind, which resolves 28 views by id in a fixed order and throws on the first missing one. The
 * included zaf_notification row is found by id and then bound as a ButtonRowBinding. The
 * constructor stores these views and also fills phoneInput and nameInput without separate lookups,
 * reusing the city and address inputs.
 */
package com.lanrevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import app.ui.binding.ButtonRowBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrevex.R;

/**
 * Binding for fragment_sign_up_account: the registration form: banner, trading experience, phone, birthday, country, city, address, extra country fields, the ZAF notice and the US declaration.
 */
public final class FragmentSignUpAccountBinding implements ViewBinding {

    @NonNull
    private final NestedScrollView rootView;

    /**
     * A Compose host inside the view-based form; its content is set through the ComposeView
     * itself, not through this binding.
     */
    @NonNull
    public final ComposeView cvBanner;

    @NonNull
    public final TextView tit;

    /**
     * optionOne and optionTwo are also bound individually, so callers can read the group's checked
     * id or test each button directly.
     */
    @NonNull
    public final RadioGroup optionGroup;

    @NonNull
    public final RadioButton optionOne;

    @NonNull
    public final RadioButton optionTwo;

    /**
     * Error text for the radio group, kept as a separate view from the group itself.
     */
    @NonNull
    public final TextView txtErrorTradingExperience;

    @NonNull
    public final TextInputLayout tlPhone;

    @NonNull
    public final TextInputEditText etPhone;

    /**
     * A separate TextView, so phone errors can be shown here rather than only through tlPhone's
     * error text.
     */
    @NonNull
    public final TextView tvPhoneMistake;

    @NonNull
    public final TextInputLayout tlBirthday;

    @NonNull
    public final TextInputEditText emailInput;

    @NonNull
    public final TextView tvBirthdayHint;

    @NonNull
    public final LinearLayout rowThird;

    /**
     * addressLayout/addressInput and tlAddress/etAddress are looked up under different ids, so
     * they are four separate views.
     */
    @NonNull
    public final TextInputLayout addressLayout;

    @NonNull
    public final TextInputEditText addressInput;

    @NonNull
    public final TextInputLayout tlCity;

    @NonNull
    public final TextInputEditText etCity;

    @NonNull
    public final TextInputLayout tlAddress;

    @NonNull
    public final TextInputEditText etAddress;

    /**
     * Set in the constructor to the same object as etCity, not looked up by its own id, so text
     * read or written here is the city field's text.
     */
    @NonNull
    public final TextInputEditText phoneInput;

    /**
     * Likewise the same object as etAddress, so it and etAddress always point at one input.
     */
    @NonNull
    public final TextInputEditText nameInput;

    /**
     * Only the container is held, so any views added to it at runtime cannot be reached through
     * fields here.
     */
    @NonNull
    public final LinearLayout llAdditionalFields;

    /**
     * A nested binding for an included layout rather than a view; its root and children are
     * reached through that binding's own fields.
     */
    @NonNull
    public final ButtonRowBinding zafNotification;

    @NonNull
    public final TextView tvDocumentCA;

    /**
     * Bound as a whole so callers can show or hide the US block in one call; its checkbox and
     * error views are bound individually as well.
     */
    @NonNull
    public final LinearLayout llUSA;

    @NonNull
    public final TextView txtUSA;

    /**
     * Bound separately from llUSA, so callers can check it and set the error icon and text without
     * searching that container.
     */
    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final ImageView imgErrorUSA;

    @NonNull
    public final TextView txtErrorUSA;

    @NonNull
    public final Button saveButton;

    private FragmentSignUpAccountBinding(@NonNull NestedScrollView rootView,
            @NonNull ComposeView cvBanner,
            @NonNull TextView tit,
            @NonNull RadioGroup optionGroup,
            @NonNull RadioButton optionOne,
            @NonNull RadioButton optionTwo,
            @NonNull TextView txtErrorTradingExperience,
            @NonNull TextInputLayout tlPhone,
            @NonNull TextInputEditText etPhone,
            @NonNull TextView tvPhoneMistake,
            @NonNull TextInputLayout tlBirthday,
            @NonNull TextInputEditText emailInput,
            @NonNull TextView tvBirthdayHint,
            @NonNull LinearLayout rowThird,
            @NonNull TextInputLayout addressLayout,
            @NonNull TextInputEditText addressInput,
            @NonNull TextInputLayout tlCity,
            @NonNull TextInputEditText etCity,
            @NonNull TextInputLayout tlAddress,
            @NonNull TextInputEditText etAddress,
            @NonNull LinearLayout llAdditionalFields,
            @NonNull ButtonRowBinding zafNotification,
            @NonNull TextView tvDocumentCA,
            @NonNull LinearLayout llUSA,
            @NonNull TextView txtUSA,
            @NonNull CheckBox checkBox,
            @NonNull ImageView imgErrorUSA,
            @NonNull TextView txtErrorUSA,
            @NonNull Button saveButton) {
        this.rootView = rootView;
        this.cvBanner = cvBanner;
        this.tit = tit;
        this.optionGroup = optionGroup;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.txtErrorTradingExperience = txtErrorTradingExperience;
        this.tlPhone = tlPhone;
        this.etPhone = etPhone;
        this.tvPhoneMistake = tvPhoneMistake;
        this.tlBirthday = tlBirthday;
        this.emailInput = emailInput;
        this.tvBirthdayHint = tvBirthdayHint;
        this.rowThird = rowThird;
        this.addressLayout = addressLayout;
        this.addressInput = addressInput;
        this.tlCity = tlCity;
        this.etCity = etCity;
        this.tlAddress = tlAddress;
        this.etAddress = etAddress;
        // phoneInput and nameInput reuse etCity and etAddress rather than taking parameters, which
        // is why the constructor has 29 parameters for 31 fields.
        this.phoneInput = etCity;
        this.nameInput = etAddress;
        this.llAdditionalFields = llAdditionalFields;
        this.zafNotification = zafNotification;
        this.tvDocumentCA = tvDocumentCA;
        this.llUSA = llUSA;
        this.txtUSA = txtUSA;
        this.checkBox = checkBox;
        this.imgErrorUSA = imgErrorUSA;
        this.txtErrorUSA = txtErrorUSA;
        this.saveButton = saveButton;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSignUpAccountBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the NestedScrollView root's layout attributes take effect
        // only once it is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSignUpAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // The parent only supplies layout params and attachment happens on the next line, so with
        // attachToParent true a null parent throws NullPointerException from addView.
        View root = inflater.inflate(R.layout.fragment_sign_up_account, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentSignUpAccountBinding bind(@NonNull View rootView) {
        // Lookups run top to bottom in this order and the first missing id stops bind, so when
        // several are missing only the earliest is reported.
        ComposeView cvBanner = ViewBindings.findChildViewById(rootView, R.id.cv_banner);
        if (cvBanner == null) throw missing(rootView, R.id.cv_banner);
        TextView tit = ViewBindings.findChildViewById(rootView, R.id.tit);
        if (tit == null) throw missing(rootView, R.id.tit);
        RadioGroup optionGroup = ViewBindings.findChildViewById(rootView, R.id.option_group);
        if (optionGroup == null) throw missing(rootView, R.id.option_group);
        RadioButton optionOne = ViewBindings.findChildViewById(rootView, R.id.option_one);
        if (optionOne == null) throw missing(rootView, R.id.option_one);
        RadioButton optionTwo = ViewBindings.findChildViewById(rootView, R.id.option_two);
        if (optionTwo == null) throw missing(rootView, R.id.option_two);
        TextView txtErrorTradingExperience = ViewBindings.findChildViewById(rootView, R.id.txt_error_trading_experience);
        if (txtErrorTradingExperience == null) throw missing(rootView, R.id.txt_error_trading_experience);
        TextInputLayout tlPhone = ViewBindings.findChildViewById(rootView, R.id.tl_phone);
        if (tlPhone == null) throw missing(rootView, R.id.tl_phone);
        TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, R.id.et_phone);
        if (etPhone == null) throw missing(rootView, R.id.et_phone);
        TextView tvPhoneMistake = ViewBindings.findChildViewById(rootView, R.id.tv_phone_mistake);
        if (tvPhoneMistake == null) throw missing(rootView, R.id.tv_phone_mistake);
        TextInputLayout tlBirthday = ViewBindings.findChildViewById(rootView, R.id.tl_birthday);
        if (tlBirthday == null) throw missing(rootView, R.id.tl_birthday);
        TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, R.id.email_input);
        if (emailInput == null) throw missing(rootView, R.id.email_input);
        TextView tvBirthdayHint = ViewBindings.findChildViewById(rootView, R.id.tv_birthday_hint);
        if (tvBirthdayHint == null) throw missing(rootView, R.id.tv_birthday_hint);
        LinearLayout rowThird = ViewBindings.findChildViewById(rootView, R.id.row_third);
        if (rowThird == null) throw missing(rootView, R.id.row_third);
        TextInputLayout addressLayout = ViewBindings.findChildViewById(rootView, R.id.address_layout);
        if (addressLayout == null) throw missing(rootView, R.id.address_layout);
        TextInputEditText addressInput = ViewBindings.findChildViewById(rootView, R.id.address_input);
        if (addressInput == null) throw missing(rootView, R.id.address_input);
        TextInputLayout tlCity = ViewBindings.findChildViewById(rootView, R.id.tl_city);
        if (tlCity == null) throw missing(rootView, R.id.tl_city);
        TextInputEditText etCity = ViewBindings.findChildViewById(rootView, R.id.et_city);
        if (etCity == null) throw missing(rootView, R.id.et_city);
        TextInputLayout tlAddress = ViewBindings.findChildViewById(rootView, R.id.tl_address);
        if (tlAddress == null) throw missing(rootView, R.id.tl_address);
        TextInputEditText etAddress = ViewBindings.findChildViewById(rootView, R.id.et_address);
        if (etAddress == null) throw missing(rootView, R.id.et_address);
        LinearLayout llAdditionalFields = ViewBindings.findChildViewById(rootView, R.id.ll_additional_fields);
        if (llAdditionalFields == null) throw missing(rootView, R.id.ll_additional_fields);
        // The include is fetched as a plain View because its root type comes from the included
        // layout; it is bound only after the null check passes.
        View zafNotificationView = ViewBindings.findChildViewById(rootView, R.id.zaf_notification);
        if (zafNotificationView == null) throw missing(rootView, R.id.zaf_notification);
        // ButtonRowBinding.bind is given only the included view, so the row's children are
        // resolved from it, not from this form's root.
        ButtonRowBinding zafNotification = ButtonRowBinding.bind(zafNotificationView);
        TextView tvDocumentCA = ViewBindings.findChildViewById(rootView, R.id.tv_document_ca);
        if (tvDocumentCA == null) throw missing(rootView, R.id.tv_document_ca);
        LinearLayout llUSA = ViewBindings.findChildViewById(rootView, R.id.ll_usa);
        if (llUSA == null) throw missing(rootView, R.id.ll_usa);
        TextView txtUSA = ViewBindings.findChildViewById(rootView, R.id.txt_usa);
        if (txtUSA == null) throw missing(rootView, R.id.txt_usa);
        CheckBox checkBox = ViewBindings.findChildViewById(rootView, R.id.check_box);
        if (checkBox == null) throw missing(rootView, R.id.check_box);
        ImageView imgErrorUSA = ViewBindings.findChildViewById(rootView, R.id.img_error_usa);
        if (imgErrorUSA == null) throw missing(rootView, R.id.img_error_usa);
        TextView txtErrorUSA = ViewBindings.findChildViewById(rootView, R.id.txt_error_usa);
        if (txtErrorUSA == null) throw missing(rootView, R.id.txt_error_usa);
        Button saveButton = ViewBindings.findChildViewById(rootView, R.id.save_button);
        if (saveButton == null) throw missing(rootView, R.id.save_button);
        // The cast requires the layout root to be a NestedScrollView; another root type throws
        // ClassCastException here, after all lookups have passed.
        return new FragmentSignUpAccountBinding((NestedScrollView) rootView, cvBanner, tit, optionGroup, optionOne, optionTwo, txtErrorTradingExperience, tlPhone, etPhone, tvPhoneMistake, tlBirthday, emailInput, tvBirthdayHint, rowThird, addressLayout, addressInput, tlCity, etCity, tlAddress, etAddress, llAdditionalFields, zafNotification, tvDocumentCA, llUSA, txtUSA, checkBox, imgErrorUSA, txtErrorUSA, saveButton);
    }

    private static NullPointerException missing(View rootView, int id) {
        // Used for every required id, including the include; it reports the resource name rather
        // than the int id, so the failing view is readable in the stack trace.
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

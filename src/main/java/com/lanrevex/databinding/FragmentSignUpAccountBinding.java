package com.lanrevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrevex.R;

/**
 * Binding for fragment_sign_up_account: the registration form: trading experience, phone, birthday, country, city, address and US declaration.
 */
public final class FragmentSignUpAccountBinding implements ViewBinding {

    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final RadioGroup optionGroup;

    @NonNull
    public final RadioButton optionOne;

    @NonNull
    public final RadioButton optionTwo;

    @NonNull
    public final TextInputLayout tlPhone;

    @NonNull
    public final TextInputEditText etPhone;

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

    @NonNull
    public final TextInputEditText addressInput;

    @NonNull
    public final TextInputEditText etCity;

    @NonNull
    public final TextInputLayout addressLayout;

    @NonNull
    public final TextInputEditText etAddress;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final TextView tvDocumentCA;

    @NonNull
    public final Button saveButton;

    private FragmentSignUpAccountBinding(@NonNull NestedScrollView rootView,
            @NonNull RadioGroup optionGroup,
            @NonNull RadioButton optionOne,
            @NonNull RadioButton optionTwo,
            @NonNull TextInputLayout tlPhone,
            @NonNull TextInputEditText etPhone,
            @NonNull TextView tvPhoneMistake,
            @NonNull TextInputLayout tlBirthday,
            @NonNull TextInputEditText emailInput,
            @NonNull TextView tvBirthdayHint,
            @NonNull LinearLayout rowThird,
            @NonNull TextInputEditText addressInput,
            @NonNull TextInputEditText etCity,
            @NonNull TextInputLayout addressLayout,
            @NonNull TextInputEditText etAddress,
            @NonNull CheckBox checkBox,
            @NonNull TextView tvDocumentCA,
            @NonNull Button saveButton) {
        this.rootView = rootView;
        this.optionGroup = optionGroup;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.tlPhone = tlPhone;
        this.etPhone = etPhone;
        this.tvPhoneMistake = tvPhoneMistake;
        this.tlBirthday = tlBirthday;
        this.emailInput = emailInput;
        this.tvBirthdayHint = tvBirthdayHint;
        this.rowThird = rowThird;
        this.addressInput = addressInput;
        this.etCity = etCity;
        this.addressLayout = addressLayout;
        this.etAddress = etAddress;
        this.checkBox = checkBox;
        this.tvDocumentCA = tvDocumentCA;
        this.saveButton = saveButton;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSignUpAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSignUpAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_sign_up_account, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentSignUpAccountBinding bind(@NonNull View rootView) {
        RadioGroup optionGroup = ViewBindings.findChildViewById(rootView, R.id.option_group);
        if (optionGroup == null) throw missing(rootView, R.id.option_group);
        RadioButton optionOne = ViewBindings.findChildViewById(rootView, R.id.option_one);
        if (optionOne == null) throw missing(rootView, R.id.option_one);
        RadioButton optionTwo = ViewBindings.findChildViewById(rootView, R.id.option_two);
        if (optionTwo == null) throw missing(rootView, R.id.option_two);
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
        TextInputEditText addressInput = ViewBindings.findChildViewById(rootView, R.id.address_input);
        if (addressInput == null) throw missing(rootView, R.id.address_input);
        TextInputEditText etCity = ViewBindings.findChildViewById(rootView, R.id.et_city);
        if (etCity == null) throw missing(rootView, R.id.et_city);
        TextInputLayout addressLayout = ViewBindings.findChildViewById(rootView, R.id.address_layout);
        if (addressLayout == null) throw missing(rootView, R.id.address_layout);
        TextInputEditText etAddress = ViewBindings.findChildViewById(rootView, R.id.et_address);
        if (etAddress == null) throw missing(rootView, R.id.et_address);
        CheckBox checkBox = ViewBindings.findChildViewById(rootView, R.id.check_box);
        if (checkBox == null) throw missing(rootView, R.id.check_box);
        TextView tvDocumentCA = ViewBindings.findChildViewById(rootView, R.id.tv_document_ca);
        if (tvDocumentCA == null) throw missing(rootView, R.id.tv_document_ca);
        Button saveButton = ViewBindings.findChildViewById(rootView, R.id.save_button);
        if (saveButton == null) throw missing(rootView, R.id.save_button);
        return new FragmentSignUpAccountBinding((NestedScrollView) rootView, optionGroup, optionOne, optionTwo, tlPhone, etPhone, tvPhoneMistake, tlBirthday, emailInput, tvBirthdayHint, rowThird, addressInput, etCity, addressLayout, etAddress, checkBox, tvDocumentCA, saveButton);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

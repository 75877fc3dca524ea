/*
 * Binds the webinar filters layout, whose ScrollView root holds six MaterialCheckBox options and
 * two LinearLayout sections. bind looks the views up in the order option6, option5, option4,
 * option1, option3, option2, section1, section2. It stops with a NullPointerException at the first
 * one missing and passes the rest by position to the private constructor. inflate only adds
 * creating and optionally attaching the root. Field, parameter and lookup order all follow that
 * same non-numeric sequence.
 */
package com.lanrevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.R;
import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * Binding for fragment_education_filters: the webinar filters: categories, levels, languages and speakers.
 */
public final class FragmentEducationFiltersBinding implements ViewBinding {

    @NonNull
    private final ScrollView rootView;

    /**
     * Declared out of numeric order. The digits come from the ids option1 to option6 and say
     * nothing about position in this class.
     */
    @NonNull
    public final MaterialCheckBox option6;

    @NonNull
    public final MaterialCheckBox option5;

    @NonNull
    public final MaterialCheckBox option4;

    @NonNull
    public final MaterialCheckBox option1;

    @NonNull
    public final MaterialCheckBox option3;

    @NonNull
    public final MaterialCheckBox option2;

    /**
     * section1 and section2 are LinearLayouts bound to the ids section1 and section2. Nothing here
     * links a section to particular options.
     */
    @NonNull
    public final LinearLayout section1;

    @NonNull
    public final LinearLayout section2;

    /**
     * Six parameters share the MaterialCheckBox type, in the order 6, 5, 4, 1, 3, 2. The call in
     * bind must keep this order, since a swap compiles and silently binds, for example, option1's
     * view to the option3 field.
     */
    private FragmentEducationFiltersBinding(@NonNull ScrollView rootView,
            @NonNull MaterialCheckBox option6,
            @NonNull MaterialCheckBox option5,
            @NonNull MaterialCheckBox option4,
            @NonNull MaterialCheckBox option1,
            @NonNull MaterialCheckBox option3,
            @NonNull MaterialCheckBox option2,
            @NonNull LinearLayout section1,
            @NonNull LinearLayout section2) {
        this.rootView = rootView;
        this.option6 = option6;
        this.option5 = option5;
        this.option4 = option4;
        this.option1 = option1;
        this.option3 = option3;
        this.option2 = option2;
        this.section1 = section1;
        this.section2 = section2;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEducationFiltersBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent-derived layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEducationFiltersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_education_filters, parent, false);
        // Attached by hand after inflation, which requires a non-null parent when attachToParent
        // is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentEducationFiltersBinding bind(@NonNull View rootView) {
        // Lookup order decides the error: a layout missing both option1 and option4 reports
        // option4, because it is checked first.
        MaterialCheckBox option6 = ViewBindings.findChildViewById(rootView, R.id.option6);
        if (option6 == null) throw missing(rootView, R.id.option6);
        MaterialCheckBox option5 = ViewBindings.findChildViewById(rootView, R.id.option5);
        if (option5 == null) throw missing(rootView, R.id.option5);
        MaterialCheckBox option4 = ViewBindings.findChildViewById(rootView, R.id.option4);
        if (option4 == null) throw missing(rootView, R.id.option4);
        MaterialCheckBox option1 = ViewBindings.findChildViewById(rootView, R.id.option1);
        if (option1 == null) throw missing(rootView, R.id.option1);
        MaterialCheckBox option3 = ViewBindings.findChildViewById(rootView, R.id.option3);
        if (option3 == null) throw missing(rootView, R.id.option3);
        MaterialCheckBox option2 = ViewBindings.findChildViewById(rootView, R.id.option2);
        if (option2 == null) throw missing(rootView, R.id.option2);
        LinearLayout section1 = ViewBindings.findChildViewById(rootView, R.id.section1);
        if (section1 == null) throw missing(rootView, R.id.section1);
        LinearLayout section2 = ViewBindings.findChildViewById(rootView, R.id.section2);
        if (section2 == null) throw missing(rootView, R.id.section2);
        // The ScrollView cast throws ClassCastException for any other root type.
        return new FragmentEducationFiltersBinding((ScrollView) rootView, option6, option5, option4, option1, option3, option2, section1, section2);
    }

    /**
     * Returned for the caller to throw. The message carries the resource name that getResourceName
     * resolves from the id.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

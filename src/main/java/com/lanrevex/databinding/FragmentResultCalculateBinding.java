/*
 * Binds the calculator result layout, a LinearLayout root with a header row and five TextViews,
 * and exposes them as typed final fields. Callers inflate through either inflate overload or pass
 * an existing view to bind. bind resolves every id before the private constructor runs, so all
 * fields are set once and are never null afterwards.
 */
package com.lanrevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.R;

/**
 * Binding for fragment_result_calculate: the profit calculator's result sheet: the header and the five result rows.
 */
public final class FragmentResultCalculateBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final TextView thirdLabel;

    @NonNull
    public final TextView fourthLabel;

    @NonNull
    public final TextView fifthLabel;

    private FragmentResultCalculateBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout headerLayout,
            @NonNull TextView firstLabel,
            @NonNull TextView secondLabel,
            @NonNull TextView thirdLabel,
            @NonNull TextView fourthLabel,
            @NonNull TextView fifthLabel) {
        // Fields are assigned once here and, being final, cannot later point at other views; to
        // show new results, callers change the views' contents, not the fields.
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentResultCalculateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentResultCalculateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // The parent, if given, only supplies layout params here; the root is attached by the
        // following line, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_result_calculate, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentResultCalculateBinding bind(@NonNull View rootView) {
        // Lookups run in this order and the first null stops bind with a NullPointerException, so
        // a layout missing the header fails before any label is checked.
        LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, R.id.header_layout);
        if (headerLayout == null) throw missing(rootView, R.id.header_layout);
        TextView firstLabel = ViewBindings.findChildViewById(rootView, R.id.first_label);
        if (firstLabel == null) throw missing(rootView, R.id.first_label);
        TextView secondLabel = ViewBindings.findChildViewById(rootView, R.id.second_label);
        if (secondLabel == null) throw missing(rootView, R.id.second_label);
        TextView thirdLabel = ViewBindings.findChildViewById(rootView, R.id.third_label);
        if (thirdLabel == null) throw missing(rootView, R.id.third_label);
        TextView fourthLabel = ViewBindings.findChildViewById(rootView, R.id.fourth_label);
        if (fourthLabel == null) throw missing(rootView, R.id.fourth_label);
        TextView fifthLabel = ViewBindings.findChildViewById(rootView, R.id.fifth_label);
        if (fifthLabel == null) throw missing(rootView, R.id.fifth_label);
        // The root is cast to LinearLayout, so a layout whose root is another type fails here with
        // ClassCastException.
        return new FragmentResultCalculateBinding((LinearLayout) rootView, headerLayout, firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLabel);
    }

    private static NullPointerException missing(View rootView, int id) {
        // The message carries the resource name looked up from the root's Resources, so the
        // failure names the view instead of a bare int.
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

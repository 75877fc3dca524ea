/*
 * View binding for the form input layout. inflate() builds the view tree, looks up the input,
 * label and hint children by id, and wraps them together with the root LinearLayout. Callers read
 * the public fields after inflate(), and getRoot() returns that same LinearLayout.
 */
package app.campaign;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import res.Ids;
import res.Layouts;

public final class FormBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final AppCompatTextView labelView;

    @NonNull
    public final AppCompatTextView hintView;

    @NonNull
    public final AppCompatEditText inputView;

    public FormBinding(
            @NonNull final LinearLayout rootLayout,
            @NonNull final AppCompatEditText inputView,
            @NonNull final AppCompatTextView labelView,
            @NonNull final AppCompatTextView hintView
    ) {
        this.rootLayout = rootLayout;
        this.inputView = inputView;
        this.labelView = labelView;
        this.hintView = hintView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FormBinding inflate(@NonNull final LayoutInflater inflater) {
        // The layout is inflated with no parent and attachToRoot false, so the caller must add
        // getRoot() to a container itself.
        final View rv = inflater.inflate(Layouts.form_input, null, false);
        // vi always holds the id currently being looked up, so the exception below names the first
        // child that was missing.
        int vi = Ids.form_input_field;
        final AppCompatEditText inputView = androidx.viewbinding.ViewBindings.findChildViewById(rv, vi);
        if (inputView != null) {
            vi = Ids.form_input_label;
            final AppCompatTextView labelView = androidx.viewbinding.ViewBindings.findChildViewById(rv, vi);
            if (labelView != null) {
                // The root is cast only after the input and label are found. A layout whose root
                // is not a LinearLayout throws ClassCastException here.
                final LinearLayout rootLayout = (LinearLayout) rv;
                vi = Ids.form_input_hint;
                final AppCompatTextView hintView = androidx.viewbinding.ViewBindings.findChildViewById(rv, vi);
                if (hintView != null) {
                    return new FormBinding(rootLayout, inputView, labelView, hintView);
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: " + (rv.getResources().getResourceName(vi)));
    }
}

/*
 * Turns an inflated fragment_garra_dex_filter tree into typed references for three layout-and-text
 * pairs: impact, category and country. Both inflate overloads build the tree and hand it to bind.
 * Bind looks up each required id once, throws on the first absent one, and passes the results to
 * the private constructor. Callers then use getRoot and the public final fields in place of
 * repeated findViewById calls.
 */
package app.ui.binding;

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
 * Binding for fragment_garra_dex_filter: the economic calendar filter: impact, category and country rows with their current choice.
 */
public final class FragmentGarraDexFilterBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Every public view field is final and set only by the constructor, which is reached only
     * through bind after all its null checks, so none of these fields is ever null.
     */
    @NonNull
    public final LinearLayout impactLayout;

    @NonNull
    public final TextView impactText;

    @NonNull
    public final LinearLayout categoryLayout;

    @NonNull
    public final TextView categoryText;

    @NonNull
    public final LinearLayout countryLayout;

    @NonNull
    public final TextView countryText;

    private FragmentGarraDexFilterBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout impactLayout,
            @NonNull TextView impactText,
            @NonNull LinearLayout categoryLayout,
            @NonNull TextView categoryText,
            @NonNull LinearLayout countryLayout,
            @NonNull TextView countryText) {
        this.rootView = rootView;
        this.impactLayout = impactLayout;
        this.impactText = impactText;
        this.categoryLayout = categoryLayout;
        this.categoryText = categoryText;
        this.countryLayout = countryLayout;
        this.countryText = countryText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGarraDexFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGarraDexFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can build the root's layout params.
        // attachToRoot stays false because with true LayoutInflater returns the parent instead of
        // the new root, and bind needs the root itself.
        View root = inflater.inflate(R.layout.fragment_garra_dex_filter, parent, false);
        // parent must be non-null whenever attachToParent is true, or addView is called on null.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentGarraDexFilterBinding bind(@NonNull View rootView) {
        // Lookups run in field order and the first miss throws, so with impact_text and
        // country_text both absent the message names only impact_text.
        LinearLayout impactLayout = ViewBindings.findChildViewById(rootView, R.id.impact_layout);
        if (impactLayout == null) throw missing(rootView, R.id.impact_layout);
        TextView impactText = ViewBindings.findChildViewById(rootView, R.id.impact_text);
        if (impactText == null) throw missing(rootView, R.id.impact_text);
        LinearLayout categoryLayout = ViewBindings.findChildViewById(rootView, R.id.category_layout);
        if (categoryLayout == null) throw missing(rootView, R.id.category_layout);
        TextView categoryText = ViewBindings.findChildViewById(rootView, R.id.category_text);
        if (categoryText == null) throw missing(rootView, R.id.category_text);
        LinearLayout countryLayout = ViewBindings.findChildViewById(rootView, R.id.country_layout);
        if (countryLayout == null) throw missing(rootView, R.id.country_layout);
        TextView countryText = ViewBindings.findChildViewById(rootView, R.id.country_text);
        if (countryText == null) throw missing(rootView, R.id.country_text);
        // The cast throws ClassCastException if the given view is not a LinearLayout.
        return new FragmentGarraDexFilterBinding((LinearLayout) rootView, impactLayout, impactText, categoryLayout, categoryText, countryLayout, countryText);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

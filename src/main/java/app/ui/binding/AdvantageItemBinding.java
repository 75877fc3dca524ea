/*
 * Binds the advantage_item layout: a LinearLayout root with three TextViews, a plain View and an
 * ImageView. The inflate overloads inflate the layout and delegate to bind. bind looks up and
 * null-checks each child in turn before it builds the binding, so every instance holds all five
 * views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrevex.R;

/**
 * Binding for advantage_item: one advantage of an account type: title, description, value and help.
 */
public final class AdvantageItemBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final View dots;

    @NonNull
    public final ImageView btnHelp;

    private AdvantageItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView titleText,
            @NonNull TextView descriptionText,
            @NonNull TextView valueText,
            @NonNull View dots,
            @NonNull ImageView btnHelp) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.valueText = valueText;
        this.dots = dots;
        this.btnHelp = btnHelp;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdvantageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdvantageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // The parent is passed here only for layout params. When attachToParent is true, the root
        // is added afterwards, and that step needs a non-null parent.
        View root = inflater.inflate(R.layout.advantage_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static AdvantageItemBinding bind(@NonNull View rootView) {
        // Each lookup is checked at once, so bind stops at the first missing id and never searches
        // the later ones.
        TextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
        if (titleText == null) throw missing(rootView, R.id.title_text);
        TextView descriptionText = ViewBindings.findChildViewById(rootView, R.id.description_text);
        if (descriptionText == null) throw missing(rootView, R.id.description_text);
        TextView valueText = ViewBindings.findChildViewById(rootView, R.id.value_text);
        if (valueText == null) throw missing(rootView, R.id.value_text);
        // dots is typed as a plain View, so any view type under that id is accepted.
        View dots = ViewBindings.findChildViewById(rootView, R.id.dots);
        if (dots == null) throw missing(rootView, R.id.dots);
        ImageView btnHelp = ViewBindings.findChildViewById(rootView, R.id.btn_help);
        if (btnHelp == null) throw missing(rootView, R.id.btn_help);
        // The cast assumes the layout's root is a LinearLayout; any other root type throws
        // ClassCastException.
        return new AdvantageItemBinding((LinearLayout) rootView, titleText, descriptionText, valueText, dots, btnHelp);
    }

    /**
     * Returns the exception instead of throwing it, so each call site can write throw and the
     * compiler sees that branch end. The message names the id by its resource name.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

/*
 * Binds the views of a scrolling bonus form: a container, a title, an inner layout, a check box, a
 * subtitle and a button. The inflate methods inflate the layout and pass its root to bind. bind
 * checks the six children in the order the constructor takes them and throws on the first one it
 * cannot find. Every field is final, so a new binding is needed after the layout is inflated
 * again.
 */
package com.lanrevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.R;

/**
 * Binding for fragment_get_bonus: the get-bonus screen: auto-applied percent, bonus options, terms check box and the get button.
 */
public final class FragmentGetBonusBinding implements ViewBinding {

    /**
     * Typed ScrollView, so bind's final cast fails with ClassCastException if the layout root is
     * any other view.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView title;

    /**
     * Named layout and distinct from container. Both are LinearLayouts looked up by separate IDs,
     * so mixing them up still compiles but targets the wrong view.
     */
    @NonNull
    public final LinearLayout layout;

    /**
     * The binding does not tie the button's enabled state to this check box; any such link has to
     * be made by the code using it.
     */
    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final Button button;

    private FragmentGetBonusBinding(@NonNull ScrollView rootView,
            @NonNull LinearLayout container,
            @NonNull TextView title,
            @NonNull LinearLayout layout,
            @NonNull CheckBox checkBox,
            @NonNull TextView subtitle,
            @NonNull Button button) {
        this.rootView = rootView;
        this.container = container;
        this.title = title;
        this.layout = layout;
        this.checkBox = checkBox;
        this.subtitle = subtitle;
        this.button = button;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGetBonusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGetBonusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // When parent is given, it supplies layout params; attaching happens only through the
        // addView call below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_get_bonus, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentGetBonusBinding bind(@NonNull View rootView) {
        // IDs such as container, title and button are generic, but findChildViewById confines each
        // lookup to this root.
        LinearLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
        if (container == null) throw missing(rootView, R.id.container);
        TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
        if (title == null) throw missing(rootView, R.id.title);
        LinearLayout layout = ViewBindings.findChildViewById(rootView, R.id.layout);
        if (layout == null) throw missing(rootView, R.id.layout);
        CheckBox checkBox = ViewBindings.findChildViewById(rootView, R.id.check_box);
        if (checkBox == null) throw missing(rootView, R.id.check_box);
        TextView subtitle = ViewBindings.findChildViewById(rootView, R.id.subtitle);
        if (subtitle == null) throw missing(rootView, R.id.subtitle);
        Button button = ViewBindings.findChildViewById(rootView, R.id.button);
        if (button == null) throw missing(rootView, R.id.button);
        return new FragmentGetBonusBinding((ScrollView) rootView, container, title, layout, checkBox, subtitle, button);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

/*
 * Binds the fragment_zalme_vik_info layout to five typed child views plus its LinearLayout root.
 * inflate creates the tree, and bind looks up title_view, check_box, button, layout_requests_left
 * and message_view in that order. It throws a NullPointerException naming the first id not found,
 * so every public field is non-null once an instance exists. No text, state or listeners are set
 * here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.R;

/**
 * Binding for fragment_zalme_vik_info: the strategy programme's terms: text with the conditions link, consent box and continue button, and the notice of the open requests left.
 */
public final class FragmentZalmeVikInfoBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final Button button;

    /**
     * Holds the view with id layout_requests_left. The field name and the id differ, so search for
     * the id, not the field, when editing the layout.
     */
    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final TextView messageView;

    private FragmentZalmeVikInfoBinding(@NonNull LinearLayout rootView,
            @NonNull TextView titleView,
            @NonNull CheckBox checkBox,
            @NonNull Button button,
            @NonNull LinearLayout layout,
            @NonNull TextView messageView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.checkBox = checkBox;
        this.button = button;
        this.layout = layout;
        this.messageView = messageView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentZalmeVikInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root comes back unattached and gets no layout params from a parent
        // until it is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentZalmeVikInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_zalme_vik_info, parent, false);
        // Requires a non-null parent when attachToParent is true, otherwise addView is called on
        // null.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentZalmeVikInfoBinding bind(@NonNull View rootView) {
        TextView titleView = ViewBindings.findChildViewById(rootView, R.id.title_view);
        if (titleView == null) throw missing(rootView, R.id.title_view);
        CheckBox checkBox = ViewBindings.findChildViewById(rootView, R.id.check_box);
        if (checkBox == null) throw missing(rootView, R.id.check_box);
        Button button = ViewBindings.findChildViewById(rootView, R.id.button);
        if (button == null) throw missing(rootView, R.id.button);
        // Looked up as a LinearLayout, so changing this view's type in the layout makes bind fail
        // with a ClassCastException.
        LinearLayout layout = ViewBindings.findChildViewById(rootView, R.id.layout_requests_left);
        if (layout == null) throw missing(rootView, R.id.layout_requests_left);
        TextView messageView = ViewBindings.findChildViewById(rootView, R.id.message_view);
        if (messageView == null) throw missing(rootView, R.id.message_view);
        // rootView must itself be a LinearLayout; any other root type fails this cast.
        return new FragmentZalmeVikInfoBinding((LinearLayout) rootView, titleView, checkBox, button, layout, messageView);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

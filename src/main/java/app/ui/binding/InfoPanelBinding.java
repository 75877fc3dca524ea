/*
 * Builds a typed holder for the info panel layout, whose five child views are found once by id and
 * kept in final fields. Either inflate overload creates the layout and passes its root to bind.
 * bind checks each child in turn and throws through missing at the first absent one. The
 * constructor is private, so bind is the only way to get an instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.R;

/**
 * Binding for info_panel: the expandable info panel: its title row, the details and the action button.
 */
public final class InfoPanelBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout titleLayout;

    @NonNull
    public final ImageView titleImage;

    @NonNull
    public final ImageView expandIcon;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final Button actionButton;

    private InfoPanelBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout titleLayout,
            @NonNull ImageView titleImage,
            @NonNull ImageView expandIcon,
            @NonNull LinearLayout content,
            @NonNull Button actionButton) {
        this.rootView = rootView;
        this.titleLayout = titleLayout;
        this.titleImage = titleImage;
        this.expandIcon = expandIcon;
        this.content = content;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InfoPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // Gives a detached panel: with no parent, nothing is attached and no parent-based layout
        // params are generated for the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InfoPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.info_panel, parent, false);
        // parent may be null only when attachToParent is false, because otherwise addView is
        // called on it.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static InfoPanelBinding bind(@NonNull View rootView) {
        // Lookups run in field order and each failure throws at once, so the exception names the
        // first missing view.
        LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, R.id.title_layout);
        if (titleLayout == null) throw missing(rootView, R.id.title_layout);
        ImageView titleImage = ViewBindings.findChildViewById(rootView, R.id.title_image);
        if (titleImage == null) throw missing(rootView, R.id.title_image);
        ImageView expandIcon = ViewBindings.findChildViewById(rootView, R.id.expand_icon);
        if (expandIcon == null) throw missing(rootView, R.id.expand_icon);
        LinearLayout content = ViewBindings.findChildViewById(rootView, R.id.content);
        if (content == null) throw missing(rootView, R.id.content);
        Button actionButton = ViewBindings.findChildViewById(rootView, R.id.action_button);
        if (actionButton == null) throw missing(rootView, R.id.action_button);
        // The LinearLayout cast comes only after all five children are found, so a root of another
        // type fails here with ClassCastException instead of a missing-view error.
        return new InfoPanelBinding((LinearLayout) rootView, titleLayout, titleImage, expandIcon, content, actionButton);
    }

    /**
     * Returns the exception rather than throwing it, so each caller writes throw missing(...) and
     * the compiler sees that the null branch ends.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

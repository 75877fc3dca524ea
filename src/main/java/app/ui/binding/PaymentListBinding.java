/*
 * Binds the payment_list_info layout under a LinearLayout root. bind looks up the title, icon,
 * body text and action button in that order and returns a binding only when all four exist. The
 * first absent id raises a NullPointerException carrying its resource name, so a layout change
 * that drops a view fails at bind rather than at first use.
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
import app.resources2.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for payment_list_info: the notice above the payment methods: icon, title, text and an action button.
 */
public final class PaymentListBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView bodyText;

    @NonNull
    public final MaterialButton actionButton;

    /**
     * The constructor is private, so a binding exists only after bind has found all four views.
     * Arguments go in the order title, icon, body, button.
     */
    private PaymentListBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull ImageView iconView, @NonNull TextView bodyText, @NonNull MaterialButton actionButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.iconView = iconView;
        this.bodyText = bodyText;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PaymentListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaymentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // The root is inflated with the parent for layout params but not attached by the inflater.
        // The next line attaches it only when asked, and needs a non-null parent then.
        View root = inflater.inflate(R.layout.payment_list_info, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static PaymentListBinding bind(@NonNull View rootView) {
        TextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
        if (titleText == null) throw missing(rootView, R.id.title_text);
        ImageView iconView = ViewBindings.findChildViewById(rootView, R.id.icon_view);
        if (iconView == null) throw missing(rootView, R.id.icon_view);
        TextView bodyText = ViewBindings.findChildViewById(rootView, R.id.body_text);
        if (bodyText == null) throw missing(rootView, R.id.body_text);
        MaterialButton actionButton = ViewBindings.findChildViewById(rootView, R.id.action_button);
        if (actionButton == null) throw missing(rootView, R.id.action_button);
        // The cast to LinearLayout matches getRoot's return type; another root class throws
        // ClassCastException.
        return new PaymentListBinding((LinearLayout) rootView, titleText, iconView, bodyText, actionButton);
    }

    private static NullPointerException missing(View rootView, int id) {
        // The exception is built, not thrown, so each check in bind reads as a single throw
        // statement.
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

/*
 * Inflates or wraps the trading help dialog's layout and holds its close icon, three text views
 * and a checkbox. The two inflate overloads create the tree and pass it to bind, which checks each
 * lookup in turn. A missing ID ends binding with a NullPointerException naming it. The class keeps
 * only references, so the checkbox state and the click handling stay on the views themselves.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.R;

/**
 * Binding for dialog_trading_help: help shown before trading in an outside app: title, subtitle, caption, do-not-show box and close icon.
 */
public final class DialogTradingHelpBinding implements ViewBinding {

    /**
     * Set from a cast in bind, so a root that is not a LinearLayout fails with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * An ImageView rather than a Button, so callers handle taps through View's setOnClickListener.
     */
    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView captionText;

    /**
     * The checked state lives in the view; nothing here records or persists it.
     */
    @NonNull
    public final CheckBox checkBox;

    /**
     * titleText, subtitleText and captionText are consecutive TextView parameters, so reordering
     * them in bind would compile but put text on the wrong view.
     */
    private DialogTradingHelpBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView closeButton,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView captionText,
            @NonNull CheckBox checkBox) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.checkBox = checkBox;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTradingHelpBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent gives the root no container layout params and leaves it detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTradingHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // Inflates with false so that parent supplies only layout params; attachToParent true
        // requires a non-null parent, since addView follows.
        View root = inflater.inflate(R.layout.dialog_trading_help, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DialogTradingHelpBinding bind(@NonNull View rootView) {
        // The first missing ID stops the bind, so the exception names only that one view.
        ImageView closeButton = ViewBindings.findChildViewById(rootView, R.id.close_button);
        if (closeButton == null) throw missing(rootView, R.id.close_button);
        TextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
        if (titleText == null) throw missing(rootView, R.id.title_text);
        TextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitle_text);
        if (subtitleText == null) throw missing(rootView, R.id.subtitle_text);
        TextView captionText = ViewBindings.findChildViewById(rootView, R.id.caption_text);
        if (captionText == null) throw missing(rootView, R.id.caption_text);
        CheckBox checkBox = ViewBindings.findChildViewById(rootView, R.id.check_box);
        if (checkBox == null) throw missing(rootView, R.id.check_box);
        return new DialogTradingHelpBinding((LinearLayout) rootView, closeButton, titleText, subtitleText, captionText, checkBox);
    }

    /**
     * Resolves the numeric ID to its package:type/entry name so the failure message shows which
     * view is absent.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

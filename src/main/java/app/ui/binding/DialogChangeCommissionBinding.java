/*
 * Inflates dialog_change_commission, or wraps an existing root, and exposes nine children: a
 * layout view, three text labels around a seek bar, title and description texts, a SwitchCompat
 * and a confirm button. The inflate overloads hand the root to bind. bind checks each id in turn
 * and throws NullPointerException built by missing for the first one not found. Only then does it
 * call the private constructor. An instance that exists therefore has every field non-null, and
 * the fields never change after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.R;

/**
 * Binding for dialog_change_commission: the commission editor: title, description, value labels, seek bar, trial switch, confirm and close.
 */
public final class DialogChangeCommissionBinding implements ViewBinding {

    /**
     * The root passed to bind, cast to LinearLayout; getRoot returns it.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Declared as plain View, so any view class under this id is accepted. Unlike the other
     * fields, its lookup cannot throw ClassCastException.
     */
    @NonNull
    public final View layout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final TextView minValueText;

    @NonNull
    public final TextView maxValueText;

    @NonNull
    public final SwitchCompat switchCompat;

    @NonNull
    public final Button confirmButton;

    /**
     * Private; reached only from bind after all nine lookups succeed.
     */
    private DialogChangeCommissionBinding(@NonNull LinearLayout rootView,
            @NonNull View layout,
            @NonNull TextView titleText,
            @NonNull TextView descriptionText,
            @NonNull TextView valueText,
            @NonNull SeekBar seekBar,
            @NonNull TextView minValueText,
            @NonNull TextView maxValueText,
            @NonNull SwitchCompat switchCompat,
            @NonNull Button confirmButton) {
        this.rootView = rootView;
        this.layout = layout;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.valueText = valueText;
        this.seekBar = seekBar;
        this.minValueText = minValueText;
        this.maxValueText = maxValueText;
        this.switchCompat = switchCompat;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogChangeCommissionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_ attributes are not turned into layout
        // params until some container assigns them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogChangeCommissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_change_commission, parent, false);
        // The inflater does not attach, so the root is added here; attachToParent true with a null
        // parent throws NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DialogChangeCommissionBinding bind(@NonNull View rootView) {
        // The nine lookups run in constructor-argument order and stop at the first null. If
        // seek_bar and confirm_button were both absent, the message would name seek_bar, the fifth
        // check, and confirm_button would never be searched.
        View layout = ViewBindings.findChildViewById(rootView, R.id.layout);
        if (layout == null) throw missing(rootView, R.id.layout);
        TextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
        if (titleText == null) throw missing(rootView, R.id.title_text);
        TextView descriptionText = ViewBindings.findChildViewById(rootView, R.id.description_text);
        if (descriptionText == null) throw missing(rootView, R.id.description_text);
        TextView valueText = ViewBindings.findChildViewById(rootView, R.id.value_text);
        if (valueText == null) throw missing(rootView, R.id.value_text);
        SeekBar seekBar = ViewBindings.findChildViewById(rootView, R.id.seek_bar);
        if (seekBar == null) throw missing(rootView, R.id.seek_bar);
        TextView minValueText = ViewBindings.findChildViewById(rootView, R.id.min_value_text);
        if (minValueText == null) throw missing(rootView, R.id.min_value_text);
        TextView maxValueText = ViewBindings.findChildViewById(rootView, R.id.max_value_text);
        if (maxValueText == null) throw missing(rootView, R.id.max_value_text);
        // Each typed assignment casts the found view. A view of a different class here throws
        // ClassCastException, not NullPointerException.
        SwitchCompat switchCompat = ViewBindings.findChildViewById(rootView, R.id.switch_compat);
        if (switchCompat == null) throw missing(rootView, R.id.switch_compat);
        Button confirmButton = ViewBindings.findChildViewById(rootView, R.id.confirm_button);
        if (confirmButton == null) throw missing(rootView, R.id.confirm_button);
        // The root cast is the last step, so a non-LinearLayout root fails only after every child
        // lookup has passed.
        return new DialogChangeCommissionBinding((LinearLayout) rootView, layout, titleText, descriptionText, valueText, seekBar, minValueText, maxValueText, switchCompat, confirmButton);
    }

    private static NullPointerException missing(View rootView, int id) {
        // getResourceName gives the "package:type/entry" name; an id absent from these resources
        // makes it throw Resources.NotFoundException.
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

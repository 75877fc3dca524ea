/*
 * Maps the commission picker layout to seven views below a LinearLayout root: four TextView
 * labels, a SeekBar, a SwitchCompat and a Button. The binding only finds and holds these views; it
 * sets no text, range, listener or checked state, so that work falls to the code that uses it.
 * bind checks the ids in a fixed order and throws a NullPointerException for the first absent one,
 * before the constructor runs.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.R;

/**
 * Binding for zalme_vik_select_commission: the commission picker: four value labels, seek bar, switch and confirm button.
 */
public final class ZalmeVikSelectCommissionBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * labelFirst through labelFourth are four separate fields with no array, so code that treats
     * them as a sequence must list them itself.
     */
    @NonNull
    public final TextView labelFirst;

    @NonNull
    public final TextView labelSecond;

    @NonNull
    public final TextView labelThird;

    @NonNull
    public final TextView labelFourth;

    /**
     * Platform SeekBar; this class sets neither its range nor its progress.
     */
    @NonNull
    public final SeekBar seekBar;

    /**
     * Typed as the AndroidX SwitchCompat, so the layout element must be that class or a subclass,
     * or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final SwitchCompat switchView;

    @NonNull
    public final Button button;

    private ZalmeVikSelectCommissionBinding(@NonNull LinearLayout rootView,
            @NonNull TextView labelFirst,
            @NonNull TextView labelSecond,
            @NonNull TextView labelThird,
            @NonNull TextView labelFourth,
            @NonNull SeekBar seekBar,
            @NonNull SwitchCompat switchView,
            @NonNull Button button) {
        this.rootView = rootView;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.labelThird = labelThird;
        this.labelFourth = labelFourth;
        this.seekBar = seekBar;
        this.switchView = switchView;
        this.button = button;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent: the root is inflated without layout params from a parent and is not attached.
     */
    @NonNull
    public static ZalmeVikSelectCommissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZalmeVikSelectCommissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params; a true attachToParent then needs a non-null
        // parent for addView.
        View root = inflater.inflate(R.layout.zalme_vik_select_commission, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Checks run as the four labels, then seek_bar, switch_view and button; the first missing id
     * is the one the message names.
     */
    @NonNull
    public static ZalmeVikSelectCommissionBinding bind(@NonNull View rootView) {
        TextView labelFirst = ViewBindings.findChildViewById(rootView, R.id.label_first);
        if (labelFirst == null) throw missing(rootView, R.id.label_first);
        TextView labelSecond = ViewBindings.findChildViewById(rootView, R.id.label_second);
        if (labelSecond == null) throw missing(rootView, R.id.label_second);
        TextView labelThird = ViewBindings.findChildViewById(rootView, R.id.label_third);
        if (labelThird == null) throw missing(rootView, R.id.label_third);
        TextView labelFourth = ViewBindings.findChildViewById(rootView, R.id.label_fourth);
        if (labelFourth == null) throw missing(rootView, R.id.label_fourth);
        SeekBar seekBar = ViewBindings.findChildViewById(rootView, R.id.seek_bar);
        if (seekBar == null) throw missing(rootView, R.id.seek_bar);
        SwitchCompat switchView = ViewBindings.findChildViewById(rootView, R.id.switch_view);
        if (switchView == null) throw missing(rootView, R.id.switch_view);
        Button button = ViewBindings.findChildViewById(rootView, R.id.button);
        if (button == null) throw missing(rootView, R.id.button);
        // Throws ClassCastException unless the root is a LinearLayout, after all seven children
        // were found.
        return new ZalmeVikSelectCommissionBinding((LinearLayout) rootView, labelFirst, labelSecond, labelThird, labelFourth, seekBar, switchView, button);
    }

    /**
     * Builds the exception without throwing it; each check in bind throws what it returns.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

/*
 * Gives typed access to the theme_settings layout: a title, a container of options, two chips, a
 * row and a switch. inflate creates the view tree and passes it to bind. bind checks six ids in
 * field order, throws at the first one absent and then casts the root to LinearLayout. The class
 * holds references only and sets no checked state or listener on any of them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.chip.Chip;

import app.resources2.R;

/**
 * Binding for theme_settings: the theme settings: light and dark choices, and the ask-line switch with its row.
 */
public final class ThemeSettingsBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvThemeTitle;

    @NonNull
    public final LinearLayout vThemeOptions;

    /**
     * Chip, so the view under btn_light must be a Chip or a subclass of it. A plain button there
     * fails with a ClassCastException in bind; the same holds for btnDark.
     */
    @NonNull
    public final Chip btnLight;

    @NonNull
    public final Chip btnDark;

    /**
     * Typed as a LinearLayout and kept separate from themeSwitch; bind requires both.
     */
    @NonNull
    public final LinearLayout toggleButton;

    /**
     * SwitchCompat from AppCompat, so the view under theme_switch must be that class or a subclass
     * of it. The framework Switch does not qualify.
     */
    @NonNull
    public final SwitchCompat themeSwitch;

    private ThemeSettingsBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvThemeTitle,
            @NonNull LinearLayout vThemeOptions,
            @NonNull Chip btnLight,
            @NonNull Chip btnDark,
            @NonNull LinearLayout toggleButton,
            @NonNull SwitchCompat themeSwitch) {
        this.rootView = rootView;
        this.tvThemeTitle = tvThemeTitle;
        this.vThemeOptions = vThemeOptions;
        this.btnLight = btnLight;
        this.btnDark = btnDark;
        this.toggleButton = toggleButton;
        this.themeSwitch = themeSwitch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ThemeSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ThemeSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the layout's own root as the returned view, with layout params taken
        // from a non-null parent. Passing true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.theme_settings, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ThemeSettingsBinding bind(@NonNull View rootView) {
        // Order of checks decides which id is reported: if tv_theme_title and theme_switch are
        // both absent, the message names tv_theme_title.
        TextView tvThemeTitle = ViewBindings.findChildViewById(rootView, R.id.tv_theme_title);
        if (tvThemeTitle == null) throw missing(rootView, R.id.tv_theme_title);
        LinearLayout vThemeOptions = ViewBindings.findChildViewById(rootView, R.id.v_theme_options);
        if (vThemeOptions == null) throw missing(rootView, R.id.v_theme_options);
        Chip btnLight = ViewBindings.findChildViewById(rootView, R.id.btn_light);
        if (btnLight == null) throw missing(rootView, R.id.btn_light);
        Chip btnDark = ViewBindings.findChildViewById(rootView, R.id.btn_dark);
        if (btnDark == null) throw missing(rootView, R.id.btn_dark);
        LinearLayout toggleButton = ViewBindings.findChildViewById(rootView, R.id.toggle_button);
        if (toggleButton == null) throw missing(rootView, R.id.toggle_button);
        SwitchCompat themeSwitch = ViewBindings.findChildViewById(rootView, R.id.theme_switch);
        if (themeSwitch == null) throw missing(rootView, R.id.theme_switch);
        // The root cast comes last, so a layout whose root is not a LinearLayout fails only after
        // all six children were found.
        return new ThemeSettingsBinding((LinearLayout) rootView, tvThemeTitle, vThemeOptions, btnLight, btnDark, toggleButton, themeSwitch);
    }

    /**
     * Returns rather than throws, so each check reads throw missing(...). The message ends with
     * the id's full resource name.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

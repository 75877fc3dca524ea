/*
 * Binds the settings panel layout, a FrameLayout root holding further FrameLayouts, a seek bar, a
 * switch and six text views. inflate delegates to inflateWithAttach with no parent, and
 * inflateWithAttach inflates view_settings_panel and passes the root to bind. bind looks up eleven
 * children one by one and throws on the first missing id. It fills layout3 from the root itself
 * rather than by lookup, so layout3, root and getRoot() are one object. Nothing here reads or sets
 * the seek bar or switch values.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class SettingsPanelBinding implements ViewBinding {

    @NonNull
    public final FrameLayout root;

    @NonNull
    public final FrameLayout layout;

    @NonNull
    public final FrameLayout layout1;

    /**
     * Bound from the divider id, not a settings_ id, so it is whatever FrameLayout carries divider
     * under this root.
     */
    @NonNull
    public final FrameLayout layout2;

    /**
     * Any change made through layout3, such as padding or children, acts on root.
     */
    @NonNull
    public final FrameLayout layout3;

    @NonNull
    public final AppCompatSeekBar seekBar;

    @NonNull
    public final SwitchCompat switchCompat;

    @NonNull
    public final TextView label1;

    @NonNull
    public final TextView label2;

    @NonNull
    public final TextView label3;

    @NonNull
    public final TextView label4;

    @NonNull
    public final TextView label5;

    @NonNull
    public final TextView label6;

    public SettingsPanelBinding(@NonNull FrameLayout root,
                                @NonNull FrameLayout layout,
                                @NonNull FrameLayout layout1,
                                @NonNull FrameLayout layout2,
                                @NonNull FrameLayout layout3,
                                @NonNull AppCompatSeekBar seekBar,
                                @NonNull SwitchCompat switchCompat,
                                @NonNull TextView label1,
                                @NonNull TextView label2,
                                @NonNull TextView label3,
                                @NonNull TextView label4,
                                @NonNull TextView label5,
                                @NonNull TextView label6) {
        this.root = root;
        this.layout = layout;
        this.layout1 = layout1;
        this.layout2 = layout2;
        this.layout3 = layout3;
        this.seekBar = seekBar;
        this.switchCompat = switchCompat;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Inflates without a parent, so the root is not attached and gets no layout params derived
     * from a parent.
     */
    @NonNull
    public static SettingsPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithAttach(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent has to be non-null, since addView is called on it after
     * inflation.
     */
    @NonNull
    public static SettingsPanelBinding inflateWithAttach(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        View root = inflater.inflate(
                R.layout.view_settings_panel,
                parent,
                false
        );
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView has to be a FrameLayout. It is cast twice: first for layout3, after the first three
     * lookups, then again for root. A wrong root type therefore fails with ClassCastException only
     * once layout, layout1 and divider have been found.
     */
    @NonNull
    public static SettingsPanelBinding bind(@NonNull View rootView) {
        int id = R.id.settings_layout;
        FrameLayout layout = ViewBindings.findChildViewById(rootView, id);
        if (layout == null) throw needed(rootView, id);

        id = R.id.settings_layout1;
        FrameLayout layout1 = ViewBindings.findChildViewById(rootView, id);
        if (layout1 == null) throw needed(rootView, id);

        // The generic lookup result is cast to FrameLayout on assignment, so if the view under
        // divider is another type, a ClassCastException surfaces at this line instead of the null
        // check.
        id = R.id.divider;
        FrameLayout layout2 = ViewBindings.findChildViewById(rootView, id);
        if (layout2 == null) throw needed(rootView, id);

        // a própria raiz serve de layout3
        FrameLayout layout3 = (FrameLayout) rootView;

        id = R.id.settings_seek_bar;
        AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
        if (seekBar == null) throw needed(rootView, id);

        id = R.id.settings_switch;
        SwitchCompat switchCompat = ViewBindings.findChildViewById(rootView, id);
        if (switchCompat == null) throw needed(rootView, id);

        id = R.id.settings_label1;
        TextView label1 = ViewBindings.findChildViewById(rootView, id);
        if (label1 == null) throw needed(rootView, id);

        id = R.id.settings_label2;
        TextView label2 = ViewBindings.findChildViewById(rootView, id);
        if (label2 == null) throw needed(rootView, id);

        id = R.id.settings_label3;
        TextView label3 = ViewBindings.findChildViewById(rootView, id);
        if (label3 == null) throw needed(rootView, id);

        id = R.id.settings_label4;
        TextView label4 = ViewBindings.findChildViewById(rootView, id);
        if (label4 == null) throw needed(rootView, id);

        id = R.id.settings_label5;
        TextView label5 = ViewBindings.findChildViewById(rootView, id);
        if (label5 == null) throw needed(rootView, id);

        id = R.id.settings_label6;
        TextView label6 = ViewBindings.findChildViewById(rootView, id);
        if (label6 == null) throw needed(rootView, id);

        return new SettingsPanelBinding(
                (FrameLayout) rootView,
                layout,
                layout1,
                layout2,
                layout3,
                seekBar,
                switchCompat,
                label1,
                label2,
                label3,
                label4,
                label5,
                label6
        );
    }

    /**
     * Uses the same message format for every failure: the missing id's resource name, so a missing
     * settings_switch reads as its package:id/settings_switch name.
     */
    private static NullPointerException needed(View root, int id) {
        return new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(id)
        );
    }
}

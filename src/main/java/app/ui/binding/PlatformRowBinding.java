/*
 * Binds platform_row. bind finds the platform label, the radio group and the rb_none button below
 * a LinearLayout root, and stops with a NullPointerException naming the first id not found. Only
 * rb_none is held as a field, so any other button in the group is reached through radioGroup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrevex.R;

/**
 * Binding for platform_row: one platform with a radio button per trading app.
 */
public final class PlatformRowBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView platformLabel;

    @NonNull
    public final RadioGroup radioGroup;

    /**
     * Required like the other two fields; a row layout without rb_none cannot be bound.
     */
    @NonNull
    public final RadioButton rbNone;

    private PlatformRowBinding(@NonNull LinearLayout rootView,
            @NonNull TextView platformLabel,
            @NonNull RadioGroup radioGroup,
            @NonNull RadioButton rbNone) {
        this.rootView = rootView;
        this.platformLabel = platformLabel;
        this.radioGroup = radioGroup;
        this.rbNone = rbNone;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlatformRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlatformRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // This binding imports R from a different package than app.resources2, so the layout and
        // its ids resolve against that package's resources.
        View root = inflater.inflate(R.layout.platform_row, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static PlatformRowBinding bind(@NonNull View rootView) {
        // Lookups run label, group, then button; findChildViewById skips rootView itself and
        // searches its descendants.
        TextView platformLabel = ViewBindings.findChildViewById(rootView, R.id.platform_label);
        if (platformLabel == null) throw missing(rootView, R.id.platform_label);
        RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, R.id.radio_group);
        if (radioGroup == null) throw missing(rootView, R.id.radio_group);
        RadioButton rbNone = ViewBindings.findChildViewById(rootView, R.id.rb_none);
        if (rbNone == null) throw missing(rootView, R.id.rb_none);
        // The cast needs a LinearLayout root; otherwise a ClassCastException replaces the
        // missing-view error.
        return new PlatformRowBinding((LinearLayout) rootView, platformLabel, radioGroup, rbNone);
    }

    private static NullPointerException missing(View rootView, int id) {
        // getResourceName gives the id's full name in package:type/entry form for the message.
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

/*
 * Binds dialog_advantage_help: a LinearLayout panel and two MaterialButtons, each required and
 * looked up through find in field order. The first absent id is the one named in the
 * NullPointerException. No nested bindings are built here, so the panel's contents are not bound
 * by this class. The root is cast to LinearLayout once all three children are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.google.android.material.button.MaterialButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrevex.R;

/**
 * Binding for dialog_advantage_help: the help sheet of an account advantage: its table, a conditions link and close.
 */
public final class DialogAdvantageHelpBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout panel;

    @NonNull
    public final MaterialButton btConditions;

    @NonNull
    public final MaterialButton secondButton;

    private DialogAdvantageHelpBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout panel, @NonNull MaterialButton btConditions, @NonNull MaterialButton secondButton) {
        this.rootView = rootView;
        this.panel = panel;
        this.btConditions = btConditions;
        this.secondButton = secondButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAdvantageHelpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAdvantageHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_advantage_help, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DialogAdvantageHelpBinding bind(@NonNull View rootView) {
        // The panel is typed LinearLayout, so a panel of another class fails here with
        // ClassCastException.
        LinearLayout panel = find(rootView, R.id.panel);
        MaterialButton btConditions = find(rootView, R.id.bt_conditions);
        MaterialButton secondButton = find(rootView, R.id.second_button);
        // The two buttons share a type, so swapping them compiles but binds the wrong button; keep
        // this order matched to the constructor.
        return new DialogAdvantageHelpBinding((LinearLayout) rootView, panel, btConditions, secondButton);
    }

    /**
     * Throws rather than returning null, so all three fields are non-null. The resource name in
     * the message comes from getResourceName.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}

/*
 * Binds a single option row of the bonus choice: a LinearLayout root wrapping one RadioButton.
 * Each inflate call produces a separate row, and bind throws a NullPointerException naming
 * radio_button when the row lacks one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.R;

/**
 * Binding for dialog_promo_bonus_select_radio_button: one option of the bonus choice.
 */
public final class DialogPromoBonusSelectRadioButtonBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Sits inside the row's LinearLayout root rather than being the root itself, so getRoot and
     * radioButton are different views.
     */
    @NonNull
    public final RadioButton radioButton;

    private DialogPromoBonusSelectRadioButtonBinding(@NonNull LinearLayout rootView,
            @NonNull RadioButton radioButton) {
        this.rootView = rootView;
        this.radioButton = radioButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPromoBonusSelectRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached row; nothing is added to any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPromoBonusSelectRadioButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_promo_bonus_select_radio_button, parent, false);
        // With attachToParent true the row is added at the end of parent, which must then be
        // non-null.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DialogPromoBonusSelectRadioButtonBinding bind(@NonNull View rootView) {
        RadioButton radioButton = ViewBindings.findChildViewById(rootView, R.id.radio_button);
        if (radioButton == null) throw missing(rootView, R.id.radio_button);
        // The radio button has been checked by now; the one failure left is a root that is not a
        // LinearLayout.
        return new DialogPromoBonusSelectRadioButtonBinding((LinearLayout) rootView, radioButton);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

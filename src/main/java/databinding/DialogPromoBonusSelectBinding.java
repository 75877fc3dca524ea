/*
 * Binds the bonus-choice dialog: two labels, a RadioGroup, and the apply and discard buttons under
 * a LinearLayout root. Both inflate overloads end in bind, which checks each child right after its
 * lookup and throws through missing as soon as one is absent. The root stays private and is
 * reached only through getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.google.android.material.button.MaterialButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.R;

/**
 * Binding for dialog_promo_bonus_select: the bonus choice: bonus name and description, one radio button per option, apply and discard.
 */
public final class DialogPromoBonusSelectBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final TextView firstLabel;

    /**
     * The group itself is the required view; no radio buttons inside it are looked up or checked
     * here.
     */
    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final MaterialButton btnApplyBonus;

    @NonNull
    public final MaterialButton btnDiscardBonus;

    private DialogPromoBonusSelectBinding(@NonNull LinearLayout rootView,
            @NonNull TextView secondLabel,
            @NonNull TextView firstLabel,
            @NonNull RadioGroup radioGroup,
            @NonNull MaterialButton btnApplyBonus,
            @NonNull MaterialButton btnDiscardBonus) {
        this.rootView = rootView;
        this.secondLabel = secondLabel;
        this.firstLabel = firstLabel;
        this.radioGroup = radioGroup;
        this.btnApplyBonus = btnApplyBonus;
        this.btnDiscardBonus = btnDiscardBonus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPromoBonusSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless inflation: the root stays detached, and its layout attributes from the XML
        // are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPromoBonusSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_promo_bonus_select, parent, false);
        // addView needs a non-null parent whenever attachToParent is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DialogPromoBonusSelectBinding bind(@NonNull View rootView) {
        // second_label is looked up before first_label, so if both are missing the message names
        // second_label.
        TextView secondLabel = ViewBindings.findChildViewById(rootView, R.id.second_label);
        if (secondLabel == null) throw missing(rootView, R.id.second_label);
        TextView firstLabel = ViewBindings.findChildViewById(rootView, R.id.first_label);
        if (firstLabel == null) throw missing(rootView, R.id.first_label);
        RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, R.id.radio_group);
        if (radioGroup == null) throw missing(rootView, R.id.radio_group);
        MaterialButton btnApplyBonus = ViewBindings.findChildViewById(rootView, R.id.btn_apply_bonus);
        if (btnApplyBonus == null) throw missing(rootView, R.id.btn_apply_bonus);
        MaterialButton btnDiscardBonus = ViewBindings.findChildViewById(rootView, R.id.btn_discard_bonus);
        if (btnDiscardBonus == null) throw missing(rootView, R.id.btn_discard_bonus);
        // The root is cast last, so a root that is not a LinearLayout throws here even with every
        // child present.
        return new DialogPromoBonusSelectBinding((LinearLayout) rootView, secondLabel, firstLabel, radioGroup, btnApplyBonus, btnDiscardBonus);
    }

    /**
     * Builds the exception without throwing it; each caller throws the result, which keeps each
     * check on one line.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

/*
 * Wraps the inflated instant_bank layout so the form, the deposit confirmation block and the promo
 * bonuses block are reached as typed fields instead of by id lookups. Both inflate overloads end
 * in bind, which finds each required child and builds the nested bindings for the two included
 * blocks; the constructor keeps them, and the root also serves as the keyboard-hiding area.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.R;
import app.ui.binding.DepositBinding;
import app.ui.binding.PromoBonuses;

/**
 * Binding for instant_bank: an instant bank deposit: its input fields over the confirmation block.
 */
public final class InstantBankBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout fieldsLayout;

    @NonNull
    public final DepositBinding depositConfirmationLayout;

    @NonNull
    public final PromoBonuses promoBonuses;

    /** The whole form: a tap on it outside the fields hides the keyboard. */
    @NonNull
    public final LinearLayout hideKeyboardArea;

    /**
     * hideKeyboardArea has no argument of its own: it is the same LinearLayout object as the root,
     * so a listener set through either name lands on one view.
     */
    private InstantBankBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout fieldsLayout, @NonNull DepositBinding depositConfirmationLayout, @NonNull PromoBonuses promoBonuses) {
        this.rootView = rootView;
        this.fieldsLayout = fieldsLayout;
        this.depositConfirmationLayout = depositConfirmationLayout;
        this.promoBonuses = promoBonuses;
        this.hideKeyboardArea = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InstantBankBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container, and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InstantBankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // Inflation never attaches by itself; the parent only supplies layout params, and the root
        // is added afterwards when attachToParent is true.
        View root = inflater.inflate(R.layout.instant_bank, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static InstantBankBinding bind(@NonNull View rootView) {
        // Children are checked in the order fields_layout, deposit_confirmation_layout,
        // promo_bonuses, and the first one missing stops binding with a NullPointerException
        // naming its resource; the root must be a LinearLayout, or the cast below throws.
        LinearLayout fieldsLayout = ViewBindings.findChildViewById(rootView, R.id.fields_layout);
        if (fieldsLayout == null) throw missing(rootView, R.id.fields_layout);
        View depositConfirmationLayoutView = ViewBindings.findChildViewById(rootView, R.id.deposit_confirmation_layout);
        if (depositConfirmationLayoutView == null) throw missing(rootView, R.id.deposit_confirmation_layout);
        DepositBinding depositConfirmationLayout = DepositBinding.bind(depositConfirmationLayoutView);
        View promoBonusesView = ViewBindings.findChildViewById(rootView, R.id.promo_bonuses);
        if (promoBonusesView == null) throw missing(rootView, R.id.promo_bonuses);
        return new InstantBankBinding((LinearLayout) rootView, fieldsLayout, depositConfirmationLayout, PromoBonuses.bind(promoBonusesView));
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

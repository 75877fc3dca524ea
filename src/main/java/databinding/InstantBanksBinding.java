/*
 * Binds the instant banks deposit layout, where two of the fields are nested bindings rather than
 * plain views. bind finds the fields container and the deposit button directly. For the bonuses
 * and confirmation ids it finds the included view and hands it to PromoBonuses.bind or
 * DepositBinding.bind. A NullPointerException naming the first missing id stops the process before
 * any nested bind runs for later ids. The root must be a LinearLayout.
 */
package databinding;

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
import com.google.android.material.button.MaterialButton;

/**
 * Binding for instant_banks: the instant banks deposit: fields, promo bonuses, the deposit button and the confirmation block.
 */
public final class InstantBanksBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llFields;

    @NonNull
    public final PromoBonuses bonuses;

    @NonNull
    public final MaterialButton depositButton;

    /**
     * Holds the binding built over the deposit_confirmation_layout view, not the view itself; its
     * inner views are reached through this object.
     */
    @NonNull
    public final DepositBinding depositConfirmationLayout;

    private InstantBanksBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llFields, @NonNull PromoBonuses bonuses, @NonNull MaterialButton depositButton, @NonNull DepositBinding depositConfirmationLayout) {
        this.rootView = rootView;
        this.llFields = llFields;
        this.bonuses = bonuses;
        this.depositButton = depositButton;
        this.depositConfirmationLayout = depositConfirmationLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InstantBanksBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InstantBanksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.instant_banks, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static InstantBanksBinding bind(@NonNull View rootView) {
        LinearLayout llFields = ViewBindings.findChildViewById(rootView, R.id.ll_fields);
        if (llFields == null) throw missing(rootView, R.id.ll_fields);
        // The included view is fetched as a plain View and checked here, so a missing include is
        // reported under the bonuses id before PromoBonuses.bind sees it.
        View bonusesView = ViewBindings.findChildViewById(rootView, R.id.bonuses);
        if (bonusesView == null) throw missing(rootView, R.id.bonuses);
        PromoBonuses bonuses = PromoBonuses.bind(bonusesView);
        MaterialButton depositButton = ViewBindings.findChildViewById(rootView, R.id.deposit_button);
        if (depositButton == null) throw missing(rootView, R.id.deposit_button);
        View depositConfirmationLayoutView = ViewBindings.findChildViewById(rootView, R.id.deposit_confirmation_layout);
        if (depositConfirmationLayoutView == null) throw missing(rootView, R.id.deposit_confirmation_layout);
        DepositBinding depositConfirmationLayout = DepositBinding.bind(depositConfirmationLayoutView);
        // The root cast comes last, after both nested bindings are built.
        return new InstantBanksBinding((LinearLayout) rootView, llFields, bonuses, depositButton, depositConfirmationLayout);
    }

    /**
     * Returned for the caller to throw; the message names the missing id by its full resource
     * name.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

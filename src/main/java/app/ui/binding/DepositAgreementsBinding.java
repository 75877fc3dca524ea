/*
 * Wraps an inflated deposit_agreements layout and exposes its single required text view. bind
 * throws a NullPointerException naming agreements_text when that child is absent, and only then
 * casts the root to LinearLayout. DepositBinding reuses this bind for its nested agreements block.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.R;

/**
 * Binding for deposit_agreements: the deposit agreements block: the text the depositor agrees to.
 */
public final class DepositAgreementsBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView agreementsText;

    private DepositAgreementsBinding(@NonNull LinearLayout rootView, @NonNull TextView agreementsText) {
        this.rootView = rootView;
        this.agreementsText = agreementsText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DepositAgreementsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DepositAgreementsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // The parent only supplies layout params, because the inflater never attaches. The add
        // below runs only on request and needs a non-null parent.
        View root = inflater.inflate(R.layout.deposit_agreements, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DepositAgreementsBinding bind(@NonNull View rootView) {
        // The only lookup, so this is the one way bind can fail with the NullPointerException.
        // When it is called from DepositBinding, rootView is the nested block view, not the whole
        // confirmation layout.
        TextView agreementsText = ViewBindings.findChildViewById(rootView, R.id.agreements_text);
        if (agreementsText == null) throw missing(rootView, R.id.agreements_text);
        // Cast after the lookup, so a missing child is reported before a root of the wrong class
        // is.
        return new DepositAgreementsBinding((LinearLayout) rootView, agreementsText);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

/*
 * Binds a card layout holding a label and an included request id row, with a nested
 * WithdrawalRequestIdRowBinding for the row. bind finds the label, then finds the row's root view
 * and hands it to the row binding's own bind, which looks up the row's children. A missing view at
 * either level throws a NullPointerException before this card is built.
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

import com.lanrevex.R;

/**
 * Binding for withdrawal_request_id_card: the card with the withdrawal request id.
 */
public final class WithdrawalRequestIdCardBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView label;

    /**
     * Child binding over the view with id request_id_row; its getRoot is that row view, not this
     * card's root.
     */
    @NonNull
    public final WithdrawalRequestIdRowBinding requestIdRow;

    private WithdrawalRequestIdCardBinding(@NonNull LinearLayout rootView, @NonNull TextView label, @NonNull WithdrawalRequestIdRowBinding requestIdRow) {
        this.rootView = rootView;
        this.label = label;
        this.requestIdRow = requestIdRow;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WithdrawalRequestIdCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WithdrawalRequestIdCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.withdrawal_request_id_card, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static WithdrawalRequestIdCardBinding bind(@NonNull View rootView) {
        TextView label = find(rootView, R.id.label);
        // The row's root must be a LinearLayout with title and iv_request_id_copy below it, or
        // WithdrawalRequestIdRowBinding.bind throws.
        WithdrawalRequestIdRowBinding requestIdRow = WithdrawalRequestIdRowBinding.bind(find(rootView, R.id.request_id_row));
        return new WithdrawalRequestIdCardBinding((LinearLayout) rootView, label, requestIdRow);
    }

    /**
     * T is inferred from the assignment target, so a view of another class fails with
     * ClassCastException at the call site, not here; a null result becomes a NullPointerException
     * naming the id.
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

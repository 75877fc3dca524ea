/*
 * Binds the deposit_request_id layout: a text view plus a card child that is wrapped in a
 * WithdrawalRequestIdRowBinding. bind looks up the text first and then the card, and the shared
 * find helper throws a NullPointerException naming whichever id is absent. The card view is passed
 * to the nested bind before the root is cast to LinearLayout.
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
 * Binding for deposit_request_id: the deposit request id with its copy button.
 */
public final class DepositRequestIdBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView textRequestId;

    @NonNull
    public final WithdrawalRequestIdRowBinding card;

    private DepositRequestIdBinding(@NonNull LinearLayout rootView, @NonNull TextView textRequestId, @NonNull WithdrawalRequestIdRowBinding card) {
        this.rootView = rootView;
        this.textRequestId = textRequestId;
        this.card = card;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DepositRequestIdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DepositRequestIdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.deposit_request_id, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DepositRequestIdBinding bind(@NonNull View rootView) {
        // The element type is inferred from the assignment, so a view of another class under this
        // id throws ClassCastException here, not NullPointerException.
        TextView textRequestId = find(rootView, R.id.text_request_id);
        // find runs before the nested bind, so an absent card is reported by this class, while
        // failures inside the card's own bind propagate unchanged.
        WithdrawalRequestIdRowBinding card = WithdrawalRequestIdRowBinding.bind(find(rootView, R.id.card));
        return new DepositRequestIdBinding((LinearLayout) rootView, textRequestId, card);
    }

    /**
     * T is erased inside the method, so no type check happens here; the caller's assignment does
     * the cast. A null result is turned into an exception that names the resource, so callers
     * never receive null.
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

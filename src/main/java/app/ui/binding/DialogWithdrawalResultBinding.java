/*
 * Inflates or wraps the withdrawal result layout and holds its container, amount and message
 * texts, an embedded request-id card and a buttons container. bind resolves each ID through a
 * generic find helper. The card's view is then handed to WithdrawalRequestIdCardBinding.bind, so
 * that nested binding's own checks run inside this one. A failure at any step throws and no
 * instance is built.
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
 * Binding for dialog_withdrawal_result: the withdrawal result sheet: amount, message, request id and buttons.
 */
public final class DialogWithdrawalResultBinding implements ViewBinding {

    /**
     * Produced by casting the view passed to bind, so the layout's top element must be a
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final TextView tvMessage;

    /**
     * A nested binding rather than a view; the card's own children are reached through its fields.
     */
    @NonNull
    public final WithdrawalRequestIdCardBinding requestIdCard;

    /**
     * No individual button is exposed as a field, so any buttons are reached or added through this
     * container.
     */
    @NonNull
    public final LinearLayout buttonsContainer;

    private DialogWithdrawalResultBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull TextView amountText, @NonNull TextView tvMessage, @NonNull WithdrawalRequestIdCardBinding requestIdCard, @NonNull LinearLayout buttonsContainer) {
        this.rootView = rootView;
        this.container = container;
        this.amountText = amountText;
        this.tvMessage = tvMessage;
        this.requestIdCard = requestIdCard;
        this.buttonsContainer = buttonsContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogWithdrawalResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWithdrawalResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params; attachToParent true needs a non-null parent
        // because addView is called next.
        View root = inflater.inflate(R.layout.dialog_withdrawal_result, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DialogWithdrawalResultBinding bind(@NonNull View rootView) {
        LinearLayout container = find(rootView, R.id.container);
        TextView amountText = find(rootView, R.id.amount_text);
        TextView tvMessage = find(rootView, R.id.tv_message);
        // find locates the request_id_card view, then the nested bind resolves that view's
        // children. An exception from either propagates out of this bind unchanged.
        WithdrawalRequestIdCardBinding requestIdCard = WithdrawalRequestIdCardBinding.bind(find(rootView, R.id.request_id_card));
        LinearLayout buttonsContainer = find(rootView, R.id.buttons_container);
        return new DialogWithdrawalResultBinding((LinearLayout) rootView, container, amountText, tvMessage, requestIdCard, buttonsContainer);
    }

    /**
     * T is inferred from where the result goes and the cast is unchecked, so a view of the wrong
     * type raises ClassCastException at the call site, not inside this method.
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

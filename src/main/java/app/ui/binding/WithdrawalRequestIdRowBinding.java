/*
 * Binds the request id row layout: a LinearLayout root with a title TextView and a copy ImageView.
 * It can be inflated on its own or bound over an existing view, which is how
 * WithdrawalRequestIdCardBinding uses it for its included row. bind goes through a generic find
 * helper that throws a NullPointerException naming the absent id, so both fields are set once the
 * binding exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrevex.R;

/**
 * Binding for withdrawal_request_id_row: the withdrawal request id with its copy button.
 */
public final class WithdrawalRequestIdRowBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView ivRequestIdCopy;

    private WithdrawalRequestIdRowBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull ImageView ivRequestIdCopy) {
        this.rootView = rootView;
        this.title = title;
        this.ivRequestIdCopy = ivRequestIdCopy;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WithdrawalRequestIdRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WithdrawalRequestIdRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.withdrawal_request_id_row, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * title is checked before iv_request_id_copy, so with both absent the message names title.
     */
    @NonNull
    public static WithdrawalRequestIdRowBinding bind(@NonNull View rootView) {
        TextView title = find(rootView, R.id.title);
        ImageView ivRequestIdCopy = find(rootView, R.id.iv_request_id_copy);
        // Throws ClassCastException if the given view is not a LinearLayout; this holds as well
        // for the row view the card binding passes in.
        return new WithdrawalRequestIdRowBinding((LinearLayout) rootView, title, ivRequestIdCopy);
    }

    /**
     * Generic so one helper serves both view types; the cast to T happens where the result is
     * assigned.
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

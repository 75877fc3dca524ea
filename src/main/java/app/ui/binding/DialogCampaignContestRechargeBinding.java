/*
 * Inflates dialog_campaign_contest_recharge, or adopts an existing root, and exposes six typed
 * children: a message, a check box row with its check box and label, and two buttons. The inflate
 * overloads pass the root to bind. bind resolves each child through the generic find helper, which
 * throws NullPointerException at the first id that is not found. An instance returned from bind
 * therefore has every field non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrevex.R;

/**
 * Binding for dialog_campaign_contest_recharge: the contest account recharge confirmation: message, agreement row, confirm and cancel.
 */
public final class DialogCampaignContestRechargeBinding implements ViewBinding {

    /**
     * The root handed to bind, cast to LinearLayout and returned as-is by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView message;

    @NonNull
    public final LinearLayout checkboxRow;

    @NonNull
    public final CheckBox checkbox;

    @NonNull
    public final TextView label;

    @NonNull
    public final MaterialButton confirmButton;

    @NonNull
    public final MaterialButton cancelButton;

    /**
     * Private; only bind calls it, once all six lookups have succeeded.
     */
    private DialogCampaignContestRechargeBinding(@NonNull LinearLayout rootView, @NonNull TextView message, @NonNull LinearLayout checkboxRow, @NonNull CheckBox checkbox, @NonNull TextView label, @NonNull MaterialButton confirmButton, @NonNull MaterialButton cancelButton) {
        this.rootView = rootView;
        this.message = message;
        this.checkboxRow = checkboxRow;
        this.checkbox = checkbox;
        this.label = label;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCampaignContestRechargeBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes produce no layout params; the caller
        // who adds it supplies them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCampaignContestRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_campaign_contest_recharge, parent, false);
        // Inflation never attaches, so attaching happens here; true with a null parent fails with
        // NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DialogCampaignContestRechargeBinding bind(@NonNull View rootView) {
        // find returns its type parameter, so the narrowing to TextView happens in this
        // assignment. A view of another class under this id throws ClassCastException, not the
        // missing-view NullPointerException.
        TextView message = find(rootView, R.id.message);
        LinearLayout checkboxRow = find(rootView, R.id.checkbox_row);
        CheckBox checkbox = find(rootView, R.id.checkbox);
        TextView label = find(rootView, R.id.label);
        MaterialButton confirmButton = find(rootView, R.id.confirm_button);
        MaterialButton cancelButton = find(rootView, R.id.cancel_button);
        // Lookups run in the order above, so a missing view is reported by the first failing id.
        // The root cast comes last and throws ClassCastException for a non-LinearLayout root.
        return new DialogCampaignContestRechargeBinding((LinearLayout) rootView, message, checkboxRow, checkbox, label, confirmButton, cancelButton);
    }

    /**
     * T is inferred from the variable each call in bind assigns to, so all six lookups share this
     * one null check and message.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // The message carries the full resource name from getResourceName rather than the bare
            // int id.
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}

/*
 * Holds typed references to every view of one payment request item, so its owner can fill the item
 * without searching the view tree. Both inflate overloads create payment_request_item and end in
 * bind. bind looks up each of the thirty-one child views by id, in field order, and throws through
 * missing at the first one it cannot find. The constructor only stores what bind found, so every
 * binding that exists has all of its fields set.
 */
package app.app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for payment_request_item: one payment request of the history: its summary row, the details it opens to (request id, account, dates, sender and beneficiary) and its action buttons.
 */
public final class DetailCardBinding implements ViewBinding {

    /**
     * Root of the item; bind casts the view it receives to FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Found below the root by deposit_item; ViewBindings.findChildViewById searches the root's
     * descendants, not the root itself.
     */
    @NonNull
    public final LinearLayout depositItem;

    /**
     * Like every public field here, it is final and is non-null once bind has returned.
     */
    @NonNull
    public final ImageView ivDepIcon;

    /**
     * The binding sets no text or images; titleText, subtitleText and the views after them are
     * filled by whoever holds the binding.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView tvType;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvAmount;

    /**
     * The status text and the icon below it are separate views, so a change of status needs both
     * to be updated.
     */
    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final ImageView ivStatusIcon;

    /**
     * An ImageView rather than a button; any click handling is attached by the caller.
     */
    @NonNull
    public final ImageView menuButton;

    /**
     * Declared as View, so any view type carrying this id satisfies bind.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayout llActivityInd;

    /**
     * The copy icon below is its own view, and the binding connects no click between it and this
     * text.
     */
    @NonNull
    public final TextView tvRequestId;

    @NonNull
    public final ImageView ivRequestIdCopy;

    @NonNull
    public final LinearLayout llAccNumber;

    @NonNull
    public final TextView tvAccNumber;

    /**
     * Declared as View like divider, unlike llAccNumber, which bind requires to be a LinearLayout.
     */
    @NonNull
    public final View llAccNumberDivider;

    @NonNull
    public final TextView tvPaymentMethod;

    @NonNull
    public final TextView tvCreatedDateValue;

    @NonNull
    public final TextView tvCreditedAmountValue;

    /**
     * The tvPay fields, down to tvPayResponseValue, are each bound to the id of the same name
     * written in snake case, for example tv_pay_iban_value for tvPayIbanValue.
     */
    @NonNull
    public final TextView tvPayCreatedDateValue;

    @NonNull
    public final TextView tvPayProcessedDateValue;

    @NonNull
    public final TextView tvPayTransTypeValue;

    @NonNull
    public final TextView tvPaySenderNameValue;

    @NonNull
    public final TextView tvPaySenderBankValue;

    @NonNull
    public final TextView tvPayBancAccNumberValue;

    @NonNull
    public final TextView tvPayIbanValue;

    @NonNull
    public final TextView tvPayBenBankValue;

    @NonNull
    public final TextView tvPayResponseValue;

    /**
     * bind's generic lookup is assigned to a MaterialButton variable, so a view of another type
     * under this id fails with a ClassCastException there instead of returning null.
     */
    @NonNull
    public final MaterialButton primaryButton;

    @NonNull
    public final MaterialButton secondaryButton;

    /**
     * Private, so instances come only from bind, which passes each view in field order after
     * checking that it is non-null.
     */
    private DetailCardBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout depositItem, @NonNull ImageView ivDepIcon, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView tvType, @NonNull TextView tvDate, @NonNull TextView tvAmount, @NonNull TextView tvStatus, @NonNull ImageView ivStatusIcon, @NonNull ImageView menuButton, @NonNull View divider, @NonNull LinearLayout llActivityInd, @NonNull TextView tvRequestId, @NonNull ImageView ivRequestIdCopy, @NonNull LinearLayout llAccNumber, @NonNull TextView tvAccNumber, @NonNull View llAccNumberDivider, @NonNull TextView tvPaymentMethod, @NonNull TextView tvCreatedDateValue, @NonNull TextView tvCreditedAmountValue, @NonNull TextView tvPayCreatedDateValue, @NonNull TextView tvPayProcessedDateValue, @NonNull TextView tvPayTransTypeValue, @NonNull TextView tvPaySenderNameValue, @NonNull TextView tvPaySenderBankValue, @NonNull TextView tvPayBancAccNumberValue, @NonNull TextView tvPayIbanValue, @NonNull TextView tvPayBenBankValue, @NonNull TextView tvPayResponseValue, @NonNull MaterialButton primaryButton, @NonNull MaterialButton secondaryButton) {
        this.rootView = rootView;
        this.depositItem = depositItem;
        this.ivDepIcon = ivDepIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.tvType = tvType;
        this.tvDate = tvDate;
        this.tvAmount = tvAmount;
        this.tvStatus = tvStatus;
        this.ivStatusIcon = ivStatusIcon;
        this.menuButton = menuButton;
        this.divider = divider;
        this.llActivityInd = llActivityInd;
        this.tvRequestId = tvRequestId;
        this.ivRequestIdCopy = ivRequestIdCopy;
        this.llAccNumber = llAccNumber;
        this.tvAccNumber = tvAccNumber;
        this.llAccNumberDivider = llAccNumberDivider;
        this.tvPaymentMethod = tvPaymentMethod;
        this.tvCreatedDateValue = tvCreatedDateValue;
        this.tvCreditedAmountValue = tvCreditedAmountValue;
        this.tvPayCreatedDateValue = tvPayCreatedDateValue;
        this.tvPayProcessedDateValue = tvPayProcessedDateValue;
        this.tvPayTransTypeValue = tvPayTransTypeValue;
        this.tvPaySenderNameValue = tvPaySenderNameValue;
        this.tvPaySenderBankValue = tvPaySenderBankValue;
        this.tvPayBancAccNumberValue = tvPayBancAccNumberValue;
        this.tvPayIbanValue = tvPayIbanValue;
        this.tvPayBenBankValue = tvPayBenBankValue;
        this.tvPayResponseValue = tvPayResponseValue;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Has no parent, so the root is neither attached nor given layout parameters from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // Inflated without attaching even when attachToParent is true, because inflating with
        // attach returns the parent instead of the item. The item is then added to the parent by
        // hand on the next line.
        View root = inflater.inflate(R.layout.payment_request_item, parent, false);
        // When attachToParent is true, parent must be non-null.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DetailCardBinding bind(@NonNull View rootView) {
        // Each lookup is followed at once by its own check, so the exception names the first
        // absent id in this order, and the ids after it are never looked up.
        LinearLayout depositItem = ViewBindings.findChildViewById(rootView, R.id.deposit_item);
        if (depositItem == null) throw missing(rootView, R.id.deposit_item);
        ImageView ivDepIcon = ViewBindings.findChildViewById(rootView, R.id.iv_dep_icon);
        if (ivDepIcon == null) throw missing(rootView, R.id.iv_dep_icon);
        TextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
        if (titleText == null) throw missing(rootView, R.id.title_text);
        TextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitle_text);
        if (subtitleText == null) throw missing(rootView, R.id.subtitle_text);
        TextView tvType = ViewBindings.findChildViewById(rootView, R.id.tv_type);
        if (tvType == null) throw missing(rootView, R.id.tv_type);
        TextView tvDate = ViewBindings.findChildViewById(rootView, R.id.tv_date);
        if (tvDate == null) throw missing(rootView, R.id.tv_date);
        TextView tvAmount = ViewBindings.findChildViewById(rootView, R.id.tv_amount);
        if (tvAmount == null) throw missing(rootView, R.id.tv_amount);
        TextView tvStatus = ViewBindings.findChildViewById(rootView, R.id.tv_status);
        if (tvStatus == null) throw missing(rootView, R.id.tv_status);
        ImageView ivStatusIcon = ViewBindings.findChildViewById(rootView, R.id.iv_status_icon);
        if (ivStatusIcon == null) throw missing(rootView, R.id.iv_status_icon);
        ImageView menuButton = ViewBindings.findChildViewById(rootView, R.id.menu_button);
        if (menuButton == null) throw missing(rootView, R.id.menu_button);
        View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
        if (divider == null) throw missing(rootView, R.id.divider);
        LinearLayout llActivityInd = ViewBindings.findChildViewById(rootView, R.id.ll_activity_ind);
        if (llActivityInd == null) throw missing(rootView, R.id.ll_activity_ind);
        TextView tvRequestId = ViewBindings.findChildViewById(rootView, R.id.tv_request_id);
        if (tvRequestId == null) throw missing(rootView, R.id.tv_request_id);
        ImageView ivRequestIdCopy = ViewBindings.findChildViewById(rootView, R.id.iv_request_id_copy);
        if (ivRequestIdCopy == null) throw missing(rootView, R.id.iv_request_id_copy);
        LinearLayout llAccNumber = ViewBindings.findChildViewById(rootView, R.id.ll_acc_number);
        if (llAccNumber == null) throw missing(rootView, R.id.ll_acc_number);
        TextView tvAccNumber = ViewBindings.findChildViewById(rootView, R.id.tv_acc_number);
        if (tvAccNumber == null) throw missing(rootView, R.id.tv_acc_number);
        View llAccNumberDivider = ViewBindings.findChildViewById(rootView, R.id.ll_acc_number_divider);
        if (llAccNumberDivider == null) throw missing(rootView, R.id.ll_acc_number_divider);
        TextView tvPaymentMethod = ViewBindings.findChildViewById(rootView, R.id.tv_payment_method);
        if (tvPaymentMethod == null) throw missing(rootView, R.id.tv_payment_method);
        TextView tvCreatedDateValue = ViewBindings.findChildViewById(rootView, R.id.tv_created_date_value);
        if (tvCreatedDateValue == null) throw missing(rootView, R.id.tv_created_date_value);
        TextView tvCreditedAmountValue = ViewBindings.findChildViewById(rootView, R.id.tv_credited_amount_value);
        if (tvCreditedAmountValue == null) throw missing(rootView, R.id.tv_credited_amount_value);
        TextView tvPayCreatedDateValue = ViewBindings.findChildViewById(rootView, R.id.tv_pay_created_date_value);
        if (tvPayCreatedDateValue == null) throw missing(rootView, R.id.tv_pay_created_date_value);
        TextView tvPayProcessedDateValue = ViewBindings.findChildViewById(rootView, R.id.tv_pay_processed_date_value);
        if (tvPayProcessedDateValue == null) throw missing(rootView, R.id.tv_pay_processed_date_value);
        TextView tvPayTransTypeValue = ViewBindings.findChildViewById(rootView, R.id.tv_pay_trans_type_value);
        if (tvPayTransTypeValue == null) throw missing(rootView, R.id.tv_pay_trans_type_value);
        TextView tvPaySenderNameValue = ViewBindings.findChildViewById(rootView, R.id.tv_pay_sender_name_value);
        if (tvPaySenderNameValue == null) throw missing(rootView, R.id.tv_pay_sender_name_value);
        TextView tvPaySenderBankValue = ViewBindings.findChildViewById(rootView, R.id.tv_pay_sender_bank_value);
        if (tvPaySenderBankValue == null) throw missing(rootView, R.id.tv_pay_sender_bank_value);
        TextView tvPayBancAccNumberValue = ViewBindings.findChildViewById(rootView, R.id.tv_pay_banc_acc_number_value);
        if (tvPayBancAccNumberValue == null) throw missing(rootView, R.id.tv_pay_banc_acc_number_value);
        TextView tvPayIbanValue = ViewBindings.findChildViewById(rootView, R.id.tv_pay_iban_value);
        if (tvPayIbanValue == null) throw missing(rootView, R.id.tv_pay_iban_value);
        TextView tvPayBenBankValue = ViewBindings.findChildViewById(rootView, R.id.tv_pay_ben_bank_value);
        if (tvPayBenBankValue == null) throw missing(rootView, R.id.tv_pay_ben_bank_value);
        TextView tvPayResponseValue = ViewBindings.findChildViewById(rootView, R.id.tv_pay_response_value);
        if (tvPayResponseValue == null) throw missing(rootView, R.id.tv_pay_response_value);
        // A view under this id that is not a MaterialButton fails here with a ClassCastException,
        // because of the variable's type.
        MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, R.id.primary_button);
        if (primaryButton == null) throw missing(rootView, R.id.primary_button);
        MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, R.id.secondary_button);
        if (secondaryButton == null) throw missing(rootView, R.id.secondary_button);
        // The cast of the root to FrameLayout happens only after all thirty-one children were
        // found.
        return new DetailCardBinding((FrameLayout) rootView, depositItem, ivDepIcon, titleText, subtitleText, tvType, tvDate, tvAmount, tvStatus, ivStatusIcon, menuButton, divider, llActivityInd, tvRequestId, ivRequestIdCopy, llAccNumber, tvAccNumber, llAccNumberDivider, tvPaymentMethod, tvCreatedDateValue, tvCreditedAmountValue, tvPayCreatedDateValue, tvPayProcessedDateValue, tvPayTransTypeValue, tvPaySenderNameValue, tvPaySenderBankValue, tvPayBancAccNumberValue, tvPayIbanValue, tvPayBenBankValue, tvPayResponseValue, primaryButton, secondaryButton);
    }

    /**
     * Returns the exception instead of throwing it, so each check above reads throw missing(...)
     * and the compiler treats that branch as ending. getResourceName gives the full name in the
     * form package:id/entry, for example ending in id/tv_amount.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

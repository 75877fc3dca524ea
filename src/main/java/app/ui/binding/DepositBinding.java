/*
 * Binds the deposit_confirmation layout: fourteen required children, two of which are wrapped in
 * their own nested bindings. bind checks the children in declaration order and throws a
 * NullPointerException naming the first absent one. The notification button view is handed to
 * TextLayoutBinding.bind, and the agreements block view to DepositAgreementsBinding.bind, as soon
 * as each is found. Any failure inside those nested binds stops this one before the later children
 * are checked. The root is cast to LinearLayout only after every lookup and nested bind has
 * succeeded.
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
import app.resources2.R;
import com.google.android.material.button.MaterialButton;
import com.lanrevex.screens.payments.deposit.banks.DepositNotificationView;

/**
 * Binding for deposit_confirmation: the deposit confirmation block: account, amount, bank and platform rows, the payment notices, the bank's instructions, the agreements and the submit button.
 */
public final class DepositBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView labelFour;

    @NonNull
    public final LinearLayout llTradingAccount;

    @NonNull
    public final LinearLayout rowFour;

    /**
     * A nested binding, not a view. It holds the bound contents of the deposit_notification_button
     * child, so its widgets are reached through this object.
     */
    @NonNull
    public final TextLayoutBinding depositNotificationButton;

    @NonNull
    public final DepositNotificationView depositNotificationsView;

    @NonNull
    public final LinearLayout instantInstructionInfo;

    @NonNull
    public final LinearLayout instantInstructions;

    @NonNull
    public final ImageView logoImage;

    /**
     * Built by DepositAgreementsBinding.bind from the deposit_agreements_block child. That child
     * must itself be a LinearLayout holding agreements_text.
     */
    @NonNull
    public final DepositAgreementsBinding depositAgreementsBlock;

    @NonNull
    public final MaterialButton submitButton;

    /**
     * Arguments are positional. Four of them are TextView and five are LinearLayout, so a swap
     * compiles but binds the wrong view; keep this order matched to the call at the end of bind.
     */
    private DepositBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout, @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree, @NonNull TextView labelFour, @NonNull LinearLayout llTradingAccount, @NonNull LinearLayout rowFour, @NonNull TextLayoutBinding depositNotificationButton, @NonNull DepositNotificationView depositNotificationsView, @NonNull LinearLayout instantInstructionInfo, @NonNull LinearLayout instantInstructions, @NonNull ImageView logoImage, @NonNull DepositAgreementsBinding depositAgreementsBlock, @NonNull MaterialButton submitButton) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.llTradingAccount = llTradingAccount;
        this.rowFour = rowFour;
        this.depositNotificationButton = depositNotificationButton;
        this.depositNotificationsView = depositNotificationsView;
        this.instantInstructionInfo = instantInstructionInfo;
        this.instantInstructions = instantInstructions;
        this.logoImage = logoImage;
        this.depositAgreementsBlock = depositAgreementsBlock;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DepositBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DepositBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // The parent only supplies layout params, because the inflater never attaches. A null
        // parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.deposit_confirmation, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DepositBinding bind(@NonNull View rootView) {
        // The lookups run in field order, so the error names the first absent id even if later
        // ones are absent too.
        LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.content_layout);
        if (contentLayout == null) throw missing(rootView, R.id.content_layout);
        TextView labelOne = ViewBindings.findChildViewById(rootView, R.id.label_one);
        if (labelOne == null) throw missing(rootView, R.id.label_one);
        TextView labelTwo = ViewBindings.findChildViewById(rootView, R.id.label_two);
        if (labelTwo == null) throw missing(rootView, R.id.label_two);
        TextView labelThree = ViewBindings.findChildViewById(rootView, R.id.label_three);
        if (labelThree == null) throw missing(rootView, R.id.label_three);
        TextView labelFour = ViewBindings.findChildViewById(rootView, R.id.label_four);
        if (labelFour == null) throw missing(rootView, R.id.label_four);
        LinearLayout llTradingAccount = ViewBindings.findChildViewById(rootView, R.id.ll_trading_account);
        if (llTradingAccount == null) throw missing(rootView, R.id.ll_trading_account);
        LinearLayout rowFour = ViewBindings.findChildViewById(rootView, R.id.row_four);
        if (rowFour == null) throw missing(rootView, R.id.row_four);
        // Fetched as a plain View because its children are reached through the TextLayoutBinding
        // built from it, not through this class.
        View depositNotificationButtonView = ViewBindings.findChildViewById(rootView, R.id.deposit_notification_button);
        if (depositNotificationButtonView == null) throw missing(rootView, R.id.deposit_notification_button);
        // Bound right away, so anything TextLayoutBinding.bind throws surfaces before the
        // remaining views are checked.
        TextLayoutBinding depositNotificationButton = TextLayoutBinding.bind(depositNotificationButtonView);
        DepositNotificationView depositNotificationsView = ViewBindings.findChildViewById(rootView, R.id.deposit_notifications_view);
        if (depositNotificationsView == null) throw missing(rootView, R.id.deposit_notifications_view);
        LinearLayout instantInstructionInfo = ViewBindings.findChildViewById(rootView, R.id.instant_instruction_info);
        if (instantInstructionInfo == null) throw missing(rootView, R.id.instant_instruction_info);
        LinearLayout instantInstructions = ViewBindings.findChildViewById(rootView, R.id.instant_instructions);
        if (instantInstructions == null) throw missing(rootView, R.id.instant_instructions);
        ImageView logoImage = ViewBindings.findChildViewById(rootView, R.id.logo_image);
        if (logoImage == null) throw missing(rootView, R.id.logo_image);
        // The included block's root must carry this id for the lookup to find it.
        View depositAgreementsBlockView = ViewBindings.findChildViewById(rootView, R.id.deposit_agreements_block);
        if (depositAgreementsBlockView == null) throw missing(rootView, R.id.deposit_agreements_block);
        // Can throw on its own: a NullPointerException naming agreements_text if the block lacks
        // that child, or a ClassCastException if the block is not a LinearLayout.
        DepositAgreementsBinding depositAgreementsBlock = DepositAgreementsBinding.bind(depositAgreementsBlockView);
        MaterialButton submitButton = ViewBindings.findChildViewById(rootView, R.id.submit_button);
        if (submitButton == null) throw missing(rootView, R.id.submit_button);
        // The cast comes last, so a root of the wrong class is reported only after every child and
        // nested binding succeeded.
        return new DepositBinding((LinearLayout) rootView, contentLayout, labelOne, labelTwo, labelThree, labelFour, llTradingAccount, rowFour, depositNotificationButton, depositNotificationsView, instantInstructionInfo, instantInstructions, logoImage, depositAgreementsBlock, submitButton);
    }

    /**
     * Returned rather than thrown, so each check reads throw missing(...) and ends its branch for
     * the compiler.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

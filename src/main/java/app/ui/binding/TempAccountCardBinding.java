/*
 * Binds the temp_account_card layout to eighteen required children: four images, seven texts, four
 * inner layouts and three buttons. inflate creates the card and passes it to bind. bind looks each
 * id up in field order, throws at the first one absent, then casts the root to LinearLayout and
 * passes everything to the constructor. The constructor also fills four more fields that point at
 * views already held under another name, so the card exposes twenty-two public view fields for
 * eighteen lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrevex.R;

/**
 * Binding for temp_account_card: the card of one trading account: number, platform, balance, status and its buttons.
 */
public final class TempAccountCardBinding implements ViewBinding {

    /**
     * Root of the card, cast from the view given to bind.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivAccountIcon;

    @NonNull
    public final ImageView ivPlatform;

    @NonNull
    public final ImageView ivContest;

    @NonNull
    public final ImageView accountTypeIcon;

    @NonNull
    public final TextView tvAccountTitle;

    @NonNull
    public final TextView tvAccountNumber;

    @NonNull
    public final TextView accountTypeText;

    @NonNull
    public final TextView tvRound;

    @NonNull
    public final TextView tvContestStatus;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvBalance;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final LinearLayout balanceLayout;

    @NonNull
    public final LinearLayout lStatus;

    @NonNull
    public final LinearLayout llButtons;

    /**
     * Filled from the view with id detailsButton. If that id is renamed in the layout, the lookup
     * in bind has to change with it.
     */
    @NonNull
    public final Button btnTrade;

    @NonNull
    public final Button btnDeposit;

    @NonNull
    public final Button btnEnable;

    /**
     * Not looked up on its own: the constructor sets it to the same TextView object as tvStatus,
     * so a change made through either field shows on that one view.
     */
    @NonNull
    public final TextView statusText;

    /**
     * Set to the same ImageView object as ivPlatform, not found separately.
     */
    @NonNull
    public final ImageView platformIcon;

    /**
     * Set to the same TextView object as tvAccountNumber.
     */
    @NonNull
    public final TextView accountNumberText;

    /**
     * Set to the same TextView object as tvBalance.
     */
    @NonNull
    public final TextView balanceText;

    /**
     * Takes only the eighteen looked-up views; the four alias fields are derived inside rather
     * than passed in.
     */
    private TempAccountCardBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivAccountIcon,
            @NonNull ImageView ivPlatform,
            @NonNull ImageView ivContest,
            @NonNull ImageView accountTypeIcon,
            @NonNull TextView tvAccountTitle,
            @NonNull TextView tvAccountNumber,
            @NonNull TextView accountTypeText,
            @NonNull TextView tvRound,
            @NonNull TextView tvContestStatus,
            @NonNull TextView tvStatus,
            @NonNull TextView tvBalance,
            @NonNull LinearLayout infoLayout,
            @NonNull LinearLayout balanceLayout,
            @NonNull LinearLayout lStatus,
            @NonNull LinearLayout llButtons,
            @NonNull Button btnTrade,
            @NonNull Button btnDeposit,
            @NonNull Button btnEnable) {
        this.rootView = rootView;
        this.ivAccountIcon = ivAccountIcon;
        this.ivPlatform = ivPlatform;
        this.ivContest = ivContest;
        this.accountTypeIcon = accountTypeIcon;
        this.tvAccountTitle = tvAccountTitle;
        this.tvAccountNumber = tvAccountNumber;
        this.accountTypeText = accountTypeText;
        this.tvRound = tvRound;
        this.tvContestStatus = tvContestStatus;
        this.tvStatus = tvStatus;
        this.tvBalance = tvBalance;
        this.infoLayout = infoLayout;
        this.balanceLayout = balanceLayout;
        this.lStatus = lStatus;
        this.llButtons = llButtons;
        this.btnTrade = btnTrade;
        this.btnDeposit = btnDeposit;
        this.btnEnable = btnEnable;
        // These four assignments reuse arguments already stored above, so each alias and its
        // original always refer to one view, and adding an alias needs no extra lookup in bind.
        this.statusText = tvStatus;
        this.platformIcon = ivPlatform;
        this.accountNumberText = tvAccountNumber;
        this.balanceText = tvBalance;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TempAccountCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the card comes back detached and without container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TempAccountCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // Passing false keeps the card's own root as the returned view. With attachToParent true
        // and a null parent, addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.temp_account_card, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static TempAccountCardBinding bind(@NonNull View rootView) {
        // Lookups run in field order with a check after each. For example, a card missing l_status
        // throws only after the thirteen ids before it were found, and the message names l_status.
        ImageView ivAccountIcon = ViewBindings.findChildViewById(rootView, R.id.iv_account_icon);
        if (ivAccountIcon == null) throw missing(rootView, R.id.iv_account_icon);
        ImageView ivPlatform = ViewBindings.findChildViewById(rootView, R.id.iv_platform);
        if (ivPlatform == null) throw missing(rootView, R.id.iv_platform);
        ImageView ivContest = ViewBindings.findChildViewById(rootView, R.id.iv_contest);
        if (ivContest == null) throw missing(rootView, R.id.iv_contest);
        ImageView accountTypeIcon = ViewBindings.findChildViewById(rootView, R.id.account_type_icon);
        if (accountTypeIcon == null) throw missing(rootView, R.id.account_type_icon);
        TextView tvAccountTitle = ViewBindings.findChildViewById(rootView, R.id.tv_account_title);
        if (tvAccountTitle == null) throw missing(rootView, R.id.tv_account_title);
        TextView tvAccountNumber = ViewBindings.findChildViewById(rootView, R.id.tv_account_number);
        if (tvAccountNumber == null) throw missing(rootView, R.id.tv_account_number);
        TextView accountTypeText = ViewBindings.findChildViewById(rootView, R.id.account_type_text);
        if (accountTypeText == null) throw missing(rootView, R.id.account_type_text);
        TextView tvRound = ViewBindings.findChildViewById(rootView, R.id.tv_round);
        if (tvRound == null) throw missing(rootView, R.id.tv_round);
        TextView tvContestStatus = ViewBindings.findChildViewById(rootView, R.id.tv_contest_status);
        if (tvContestStatus == null) throw missing(rootView, R.id.tv_contest_status);
        TextView tvStatus = ViewBindings.findChildViewById(rootView, R.id.tv_status);
        if (tvStatus == null) throw missing(rootView, R.id.tv_status);
        // This id is written in camelCase unlike its neighbours. The lookup must use the id
        // exactly as it is declared.
        TextView tvBalance = ViewBindings.findChildViewById(rootView, R.id.tvBalance);
        if (tvBalance == null) throw missing(rootView, R.id.tvBalance);
        LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, R.id.info_layout);
        if (infoLayout == null) throw missing(rootView, R.id.info_layout);
        LinearLayout balanceLayout = ViewBindings.findChildViewById(rootView, R.id.balance_layout);
        if (balanceLayout == null) throw missing(rootView, R.id.balance_layout);
        LinearLayout lStatus = ViewBindings.findChildViewById(rootView, R.id.l_status);
        if (lStatus == null) throw missing(rootView, R.id.l_status);
        LinearLayout llButtons = ViewBindings.findChildViewById(rootView, R.id.ll_buttons);
        if (llButtons == null) throw missing(rootView, R.id.ll_buttons);
        Button btnTrade = ViewBindings.findChildViewById(rootView, R.id.detailsButton);
        if (btnTrade == null) throw missing(rootView, R.id.detailsButton);
        Button btnDeposit = ViewBindings.findChildViewById(rootView, R.id.btn_deposit);
        if (btnDeposit == null) throw missing(rootView, R.id.btn_deposit);
        Button btnEnable = ViewBindings.findChildViewById(rootView, R.id.btn_enable);
        if (btnEnable == null) throw missing(rootView, R.id.btn_enable);
        // The root is cast only after every lookup succeeded. Arguments must follow the
        // constructor's parameter order. The compiler checks them only by type, so swapping two
        // TextViews would still compile and bind the wrong views.
        return new TempAccountCardBinding((LinearLayout) rootView, ivAccountIcon, ivPlatform, ivContest, accountTypeIcon, tvAccountTitle, tvAccountNumber, accountTypeText, tvRound, tvContestStatus, tvStatus, tvBalance, infoLayout, balanceLayout, lStatus, llButtons, btnTrade, btnDeposit, btnEnable);
    }

    /**
     * Only builds the exception; callers throw it, so each null check stays a single statement.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

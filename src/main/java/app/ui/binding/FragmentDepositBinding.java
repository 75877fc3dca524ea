/*
 * Wraps the fragment_deposit layout, whose root is a NestedScrollView, into one object holding
 * fourteen direct view references and two nested bindings. bind walks the ids in field order and
 * throws a NullPointerException from missing at the first id it cannot find. For payment_list_info
 * and category_chips, bind finds the container view and passes it to PaymentListBinding.bind or
 * HorizontalChipBinding.bind, so their checks run in the middle of this sequence. The layout and
 * ids come from app.resources2.R.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.R;

/**
 * Binding for fragment_deposit: the payment methods screen: the account or wallet panel, the notice, the templates, the category chips and the payment list.
 */
public final class FragmentDepositBinding implements ViewBinding {

    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final LinearLayout walletInfoLayout;

    @NonNull
    public final LinearLayout accountInfoLayout;

    @NonNull
    public final LinearLayout accountSelectButton;

    @NonNull
    public final ImageView accountTypeIcon;

    @NonNull
    public final TextView accountNumberText;

    @NonNull
    public final TextView balanceText;

    @NonNull
    public final ImageView platformBackground;

    @NonNull
    public final ImageView accountSelectIndicator;

    /**
     * Holds the binding of a sub-layout rather than a view, so the views inside that sub-layout
     * are reached through this object.
     */
    @NonNull
    public final PaymentListBinding paymentListInfo;

    @NonNull
    public final LinearLayout templatesLayout;

    @NonNull
    public final RecyclerView templatesList;

    @NonNull
    public final LinearLayout paymentsHeader;

    @NonNull
    public final TextView paymentsTitle;

    @NonNull
    public final TextView fixedRateRow;

    /**
     * Follows the same pattern as paymentListInfo: a nested binding built over the category_chips
     * container.
     */
    @NonNull
    public final HorizontalChipBinding categoryChips;

    @NonNull
    public final RecyclerView paymentsList;

    /**
     * Argument order must match the constructor call at the end of bind. Many parameters share a
     * type, so swapping two of them would still compile and bind the wrong views.
     */
    private FragmentDepositBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout walletInfoLayout, @NonNull LinearLayout accountInfoLayout, @NonNull LinearLayout accountSelectButton, @NonNull ImageView accountTypeIcon, @NonNull TextView accountNumberText, @NonNull TextView balanceText, @NonNull ImageView platformBackground, @NonNull ImageView accountSelectIndicator, @NonNull PaymentListBinding paymentListInfo, @NonNull LinearLayout templatesLayout, @NonNull RecyclerView templatesList, @NonNull LinearLayout paymentsHeader, @NonNull TextView paymentsTitle, @NonNull TextView fixedRateRow, @NonNull HorizontalChipBinding categoryChips, @NonNull RecyclerView paymentsList) {
        this.rootView = rootView;
        this.walletInfoLayout = walletInfoLayout;
        this.accountInfoLayout = accountInfoLayout;
        this.accountSelectButton = accountSelectButton;
        this.accountTypeIcon = accountTypeIcon;
        this.accountNumberText = accountNumberText;
        this.balanceText = balanceText;
        this.platformBackground = platformBackground;
        this.accountSelectIndicator = accountSelectIndicator;
        this.paymentListInfo = paymentListInfo;
        this.templatesLayout = templatesLayout;
        this.templatesList = templatesList;
        this.paymentsHeader = paymentsHeader;
        this.paymentsTitle = paymentsTitle;
        this.fixedRateRow = fixedRateRow;
        this.categoryChips = categoryChips;
        this.paymentsList = paymentsList;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDepositBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDepositBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // The layout is inflated against parent for layout params but never auto-attached. With
        // attachToParent true the next line adds it, and a null parent then throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_deposit, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentDepositBinding bind(@NonNull View rootView) {
        LinearLayout walletInfoLayout = ViewBindings.findChildViewById(rootView, R.id.wallet_info_layout);
        if (walletInfoLayout == null) throw missing(rootView, R.id.wallet_info_layout);
        LinearLayout accountInfoLayout = ViewBindings.findChildViewById(rootView, R.id.account_info_layout);
        if (accountInfoLayout == null) throw missing(rootView, R.id.account_info_layout);
        LinearLayout accountSelectButton = ViewBindings.findChildViewById(rootView, R.id.account_select_button);
        if (accountSelectButton == null) throw missing(rootView, R.id.account_select_button);
        ImageView accountTypeIcon = ViewBindings.findChildViewById(rootView, R.id.account_type_icon);
        if (accountTypeIcon == null) throw missing(rootView, R.id.account_type_icon);
        TextView accountNumberText = ViewBindings.findChildViewById(rootView, R.id.account_number_text);
        if (accountNumberText == null) throw missing(rootView, R.id.account_number_text);
        TextView balanceText = ViewBindings.findChildViewById(rootView, R.id.balance_text);
        if (balanceText == null) throw missing(rootView, R.id.balance_text);
        ImageView platformBackground = ViewBindings.findChildViewById(rootView, R.id.platform_background);
        if (platformBackground == null) throw missing(rootView, R.id.platform_background);
        ImageView accountSelectIndicator = ViewBindings.findChildViewById(rootView, R.id.account_select_indicator);
        if (accountSelectIndicator == null) throw missing(rootView, R.id.account_select_indicator);
        // Looked up as a plain View because only the nested binding needs a specific type. A
        // missing container throws here, before PaymentListBinding.bind is reached.
        View paymentListInfoView = ViewBindings.findChildViewById(rootView, R.id.payment_list_info);
        if (paymentListInfoView == null) throw missing(rootView, R.id.payment_list_info);
        // Any exception from the nested bind propagates out of this method, so the lookups from
        // templates_layout onward are skipped.
        PaymentListBinding paymentListInfo = PaymentListBinding.bind(paymentListInfoView);
        LinearLayout templatesLayout = ViewBindings.findChildViewById(rootView, R.id.templates_layout);
        if (templatesLayout == null) throw missing(rootView, R.id.templates_layout);
        RecyclerView templatesList = ViewBindings.findChildViewById(rootView, R.id.templates_list);
        if (templatesList == null) throw missing(rootView, R.id.templates_list);
        LinearLayout paymentsHeader = ViewBindings.findChildViewById(rootView, R.id.payments_header);
        if (paymentsHeader == null) throw missing(rootView, R.id.payments_header);
        TextView paymentsTitle = ViewBindings.findChildViewById(rootView, R.id.payments_title);
        if (paymentsTitle == null) throw missing(rootView, R.id.payments_title);
        TextView fixedRateRow = ViewBindings.findChildViewById(rootView, R.id.fixed_rate_row);
        if (fixedRateRow == null) throw missing(rootView, R.id.fixed_rate_row);
        // Uses the same two steps as payment_list_info: presence is checked here, and the contents
        // are handled by HorizontalChipBinding.bind.
        View categoryChipsView = ViewBindings.findChildViewById(rootView, R.id.category_chips);
        if (categoryChipsView == null) throw missing(rootView, R.id.category_chips);
        HorizontalChipBinding categoryChips = HorizontalChipBinding.bind(categoryChipsView);
        RecyclerView paymentsList = ViewBindings.findChildViewById(rootView, R.id.payments_list);
        if (paymentsList == null) throw missing(rootView, R.id.payments_list);
        // The root cast happens last, so a root that is not a NestedScrollView throws
        // ClassCastException only after every child lookup has passed.
        return new FragmentDepositBinding((NestedScrollView) rootView, walletInfoLayout, accountInfoLayout, accountSelectButton, accountTypeIcon, accountNumberText, balanceText, platformBackground, accountSelectIndicator, paymentListInfo, templatesLayout, templatesList, paymentsHeader, paymentsTitle, fixedRateRow, categoryChips, paymentsList);
    }

    /**
     * Returns rather than throws, letting each call site use throw. getResourceName turns the int
     * id into its package-qualified name, so an absent balance_text is reported as the package
     * prefix followed by ":id/balance_text".
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

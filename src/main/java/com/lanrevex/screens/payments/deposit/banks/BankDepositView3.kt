/*
 * Builds the bank-deposit form and wires it to the hosting fragment's amount field, button and
 * container. getRootView may first show a notification dialog for the first transfer type. It then
 * places the combined bank item into the form and attaches AmountTextWatcher, which re-runs the
 * underline balance for the selected currency on every edit. A focus listener reports the amount
 * when the field loses focus. Pressing the button stores the parsed amount in the router's deposit
 * parameters, replaces the container's content with a LocalNotifyView and scrolls to the top.
 */
package com.lanrevex.screens.payments.deposit.banks

import android.annotation.SuppressLint
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.deposit3.PromoBonusHolder
import app.deposit.payments.CombinedDepositBankItemView
import app.dialogs.NotificationDialog
import app.payments.DepositMethodsFragment
import app.ui.binding.DropdownFormBinding
import app.util2.hideKeyboard
import com.lanrevex.model.DepositNotification
import com.lanrevex.model.DepositPaymentsAnswer
import com.lanrevex.model.TransferTypesItem
import com.lanrevex.network.api.models.trading_account.TradingAccount

@SuppressLint("ViewConstructor")
class BankDepositView3(
    fragment: DepositMethodsFragment,
    depositPaymentsAnswer: DepositPaymentsAnswer,
    account: TradingAccount?,
    promoBonusesSource: PromoBonusHolder
) : CurrencyDepositBase(fragment, depositPaymentsAnswer, account, promoBonusesSource) {

    /**
     * Inflated once on first access without a parent. getRootView and addTransferDetails share
     * this instance, so the root that is returned is the one carrying all the listeners.
     */
    val binding: DropdownFormBinding by lazy {
        DropdownFormBinding.inflate(LayoutInflater.from(context))
    }

    /**
     * Only afterTextChanged does work. It passes the currency at currentCurrencyIndex to
     * setUpUnderLineBalance, or null when the answer has no currency list.
     */
    class AmountTextWatcher(
        private val view: TextView,
        private val bankDepositView: BankDepositView3
    ) : TextWatcher {

        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(editable: Editable?) {
            when (view.id) {
                else -> {
                    val amount = editable.toString()
                    val currency =
                        bankDepositView.depositPaymentsAnswer.currencies?.get(bankDepositView.currentCurrencyIndex)
                    bankDepositView.setUpUnderLineBalance(currency)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun getRootView(): View {
        // The dialog needs both a first transfer type and the user-data flag; with an empty or
        // null transferTypes list no notification is shown.
        val firstTransferType = depositPaymentsAnswer.transferTypes?.firstOrNull()
        if (firstTransferType != null) {
            if (depositPaymentsAnswer.userData.needShowNotification) {
                showPaysystemNotifications(firstTransferType)
            }
        }
        addTransferDetails(binding)
        fragment.titleView?.let {
            // With the number class and no decimal flag, the field accepts digits only, which
            // matches the Int parsing in the button handler.
            it.inputType = InputType.TYPE_CLASS_NUMBER
            it.addTextChangedListener(
                AmountTextWatcher(it, this)
            )
            // Reports the amount only when focus leaves the field, not on every keystroke.
            it.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    trackDepositAmount(fragment.titleView?.text.toString())
                }
            }
        }
        binding.button.setOnClickListener {
            // The text must parse as an Int. For example, "12.5" or "9999999999" gives null, so
            // the click returns early: nothing is stored and the screen does not change.
            fragment.router.depositParams()["amount"] =
                zeroIfEmpty(fragment.titleView?.text.toString()).toIntOrNull() ?: return@setOnClickListener
            // The old content is cleared before the next step is added, so only LocalNotifyView
            // remains in the container.
            fragment.containerLayout?.removeAllViews()
            fragment.containerLayout?.addView(
                LocalNotifyView(
                    fragment, depositPaymentsAnswer,
                    depositPaymentsAnswer.transferTypes.orEmpty(), account, promoSources,
                    depositPaymentsAnswer.paymentProofExampleUrl
                ).rootView
            )
            fragment.scrollView?.scrollTo(0, 0)
        }
        // Tapping the form background dismisses the keyboard.
        binding.root.setOnClickListener {
            fragment.activity.hideKeyboard()
        }
        binding.suggestionsInclude.let {
            bindPromoBonuses(it.promoBonuses, it.promoBonusesFrame)
        }
        return binding.root
    }

    /**
     * rowStart is cleared before the item is added, so repeated calls leave exactly one bank item
     * view.
     */
    private fun addTransferDetails(binding: DropdownFormBinding) {
        binding.rowStart.removeAllViews()
        binding.rowStart.addView(CombinedDepositBankItemView(fragment, this.binding, depositPaymentsAnswer).rootView)
    }

    /**
     * Keeps notifications with a null transferType or one equal to the given id, in their original
     * order. For example, entries typed null, 3 and 5 with id 3 keep the first two. The dialog is
     * shown even when nothing matches.
     */
    private fun showPaysystemNotifications(transferType: TransferTypesItem) {
        val list = ArrayList<DepositNotification>()
        depositPaymentsAnswer.paysystemNotifications.forEach {
            if (it.transferType == null || it.transferType == transferType.id) {
                list.add(it)
            }
        }
        NotificationDialog.create(list).show(fragment.requireFragmentManager(), "")
    }
}

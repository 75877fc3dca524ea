/*
 * Shared setup for deposit screens that mirror the typed amount and chosen currency into a
 * DepositBinding summary. The DepositBinding.setUpView extension registers CurrencyAmountWatcher
 * on the amount field, a focus listener and a dropdown click handler, then fills the fixed labels.
 * The watcher and the currency handler both rebuild labelTwo as amount plus currency label and
 * both set the field's helper text. The handler also stores currentCurrencyIndex, which the
 * watcher reads on the next edit. Listener logic lives in private companion functions that take
 * the base instance explicitly.
 */
package com.lanrevex.screens.payments.deposit.banks

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import app.payments.DepositMethodsFragment
import app.deposit3.PromoBonusHolder
import app.ui.binding.DepositBinding
import app.util2.UiUtils
import app.util2.accountNumberText
import com.lanrevex.model.DepositPaymentsAnswer
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.network.api.models.trading_account.response.CurrencyItemResponse

@SuppressLint("ViewConstructor")
abstract class CurrencyDepositBase(
    fragment: DepositMethodsFragment,
    depositPaymentsAnswer: DepositPaymentsAnswer,
    account: TradingAccount?,
    promoSources: PromoBonusHolder
) : BaseDepositCommonView(fragment, depositPaymentsAnswer, account, promoSources) {

    abstract override fun getRootView(): View

    /**
     * Only the exact name USDT gets a suffix: "USDT" becomes "USDT(OMNI)", while any other name,
     * or null, comes back unchanged.
     */
    fun getCurrencyDisplayName(selectCurrency: CurrencyItemResponse?): String? {
        val name = selectCurrency?.name
        return if (name == "USDT") "$name(OMNI)" else name
    }

    /**
     * The balance is set as given, with no label in front.
     */
    fun setHelperText(balance: String?) {
        fragment.fieldLayout?.helperText = balance
    }

    class CurrencyAmountWatcher(
        private val view: TextView,
        private val base: CurrencyDepositBase,
        private val binding: DepositBinding
    ) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // No-op
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // No-op
        }

        override fun afterTextChanged(s: Editable?) {
            val id = view.id
            val amount = s.toString()
            val selectedCurrency = base.depositPaymentsAnswer.currencies?.get(base.currentCurrencyIndex)
            val currencyLabel = getCurrencyLabel(base, selectedCurrency)
            // Typing "100" with USDT selected shows "100 USDT(OMNI)"; this happens on every edit,
            // before the balance branch.
            binding.labelTwo.text = "$amount $currencyLabel"

            // With an account, the underline balance replaces the converted text; otherwise the
            // converted text is shown with a leading space.
            if (base.account != null) {
                base.setUpUnderLineBalance(selectedCurrency)
            } else {
                val converted = base.run { amount.convertAmountByRate(selectedCurrency?.rate) }
                val name = base.fragment.router.walletInfo?.currency?.name
                showHelperText(base, " $converted $name")
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun DepositBinding.setUpView(action: () -> Unit) {
        fragment.titleView?.let { view ->
            view.addTextChangedListener(CurrencyAmountWatcher(view, this@CurrencyDepositBase, this))
        }

        fragment.titleView?.setOnFocusChangeListener { v, hasFocus ->
            onAmountFocusChanged(this@CurrencyDepositBase, v, hasFocus)
        }

        fragment.currencyInput?.setOnItemClickListener { parent, view, index, id ->
            onCurrencySelected(this@CurrencyDepositBase, this, action, parent, view, index, id)
        }

        labelThree.text = depositPaymentsAnswer.name
        labelOne.text = account?.accountNumberText()
        contentLayout.setOnClickListener { v -> onRootClick(this@CurrencyDepositBase, v) }

        // Any stored billingAddress value hides the fourth row; if the key is absent, the row's
        // visibility is left as it was.
        if (fragment.router.attributes["billingAddress"] != null) {
            rowFour.visibility = View.GONE
        }
    }

    companion object {

        private fun getCurrencyLabel(base: CurrencyDepositBase, selectCurrency: CurrencyItemResponse?): String? {
            return base.getCurrencyDisplayName(selectCurrency)
        }

        private fun showHelperText(base: CurrencyDepositBase, balance: String?) {
            base.setHelperText(balance)
        }

        private fun onAmountFocusChanged(base: CurrencyDepositBase, v: View, hasFocus: Boolean) {
            if (!hasFocus) {
                base.trackDepositAmount(base.fragment.titleView?.text.toString())
            }
        }

        private fun onCurrencySelected(
            base: CurrencyDepositBase,
            binding: DepositBinding,
            action: () -> Unit,
            parent: AdapterView<*>?,
            view: View?,
            index: Int,
            id: Long
        ) {
            // Stored before anything reads it, so the next edit in CurrencyAmountWatcher uses this
            // currency.
            base.currentCurrencyIndex = index
            val selectedCurrency = base.depositPaymentsAnswer.currencies?.get(index)
            // Recomputed from the text already in the field, so switching currency updates the
            // converted value without a new keystroke; formatBalanceLabel shapes it here, not the
            // wallet-name suffix the watcher uses.
            base.fragment.fieldLayout?.helperText = base.formatBalanceLabel(
                base.run { fragment.titleView?.text.toString().convertAmountByRate(selectedCurrency?.rate) }
            )
            val currencyLabel = getCurrencyLabel(base, selectedCurrency)
            binding.labelTwo.text = base.fragment.titleView?.text.toString() + " " + currencyLabel
            // The header, labels and the router's currency attribute are all updated before action
            // runs last.
            base.fragment.updateHeaderPaymentInfo(selectedCurrency)
            base.fragment.router.attributes["currency"] = base.fragment.currencyInput?.text.toString()
            action()
        }

        private fun onRootClick(base: CurrencyDepositBase, v: View) {
            // Tapping the content area dismisses the soft keyboard.
            UiUtils.hideKeyboard(base.fragment.activity)
        }
    }
}

/*
 * Shared setup for deposit screens where the user types an amount and picks a currency from a
 * dropdown. setUpView wires the fragment's amount field and currency list to this view. Each edit
 * goes through AmountTextWatcher, losing focus reports the amount, and choosing a currency runs
 * selectCurrency and then the caller's callback. selectCurrency writes currentCurrencyIndex, and
 * the watcher reads it to pick the currency whose rate or balance to show.
 */
package com.lanrevex.screens.payments.deposit.banks

import android.annotation.SuppressLint
import android.content.res.Resources
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.deposit3.PromoBonusHolder
import app.payments.DepositMethodsFragment
import app.resources2.ResourceIds2
import app.resources2.StyleIds
import com.lanrevex.model.DepositPaymentsAnswer
import com.lanrevex.network.api.models.trading_account.TradingAccount

@SuppressLint("ViewConstructor")
abstract class AmountDepositBase(
    fragment: DepositMethodsFragment,
    depositPaymentsAnswer: DepositPaymentsAnswer,
    account: TradingAccount?,
    promoSources: PromoBonusHolder
) : BaseDepositCommonView(fragment, depositPaymentsAnswer, account, promoSources) {

    abstract override fun getRootView(): View

    /**
     * Puts the recommended_amount string before the balance, so "90 EUR" is shown after that label
     * and a space; nothing happens without a field layout.
     */
    private fun setDepositHelperText(balance: String?) {
        fragment.fieldLayout?.let { layout ->
            layout.helperText = "${layout.context.getString(ResourceIds2.recommended_amount)} $balance"
        }
    }

    @SuppressLint("SetTextI18n")
    fun setUpView(updateBottomLabel: () -> Unit) {
        // 2 is Android's number input class, so the keyboard offers digits.
        fragment.titleView?.inputType = 2

        fragment.titleView?.let { view ->
            view.addTextChangedListener(AmountTextWatcher(view, this))
        }

        fragment.titleView?.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                // Reports the amount only when focus leaves the field, not on each keystroke.
                trackDepositAmount(fragment.titleView?.text.toString())
            }
        }

        fragment.currencyInput?.setOnItemClickListener { _, _, index, _ ->
            selectCurrency(index)
            // Runs after selectCurrency, so the callback sees the new index and hint.
            updateBottomLabel()
        }
    }

    fun selectCurrency(position: Int) {
        // Stored first, so later edits in AmountTextWatcher convert against this currency.
        currentCurrencyIndex = position
        val selected = depositPaymentsAnswer.currencies?.get(position)

        setUpUnderLineBalance(selected)
        // Clearing first keeps repeated selections from stacking old minimum texts.
        fragment.hintView?.text = ""
        fragment.hintView?.append(context?.getString(ResourceIds2.min_txt))

        val text = " " + selected?.minAmount + selected?.sign

        val str = SpannableString(text)
        val boldSpan = StyleSpan(ResourcesCompat.getFont(context!!, StyleIds.amountFont)!!.style)
        str.setSpan(boldSpan, 0, str.length, 0)
        // 13 scaled pixels turned into raw pixels, e.g. a scaledDensity of 2.0 gives 26px; both
        // spans cover only the minimum-amount part, not the label before it.
        val sizeSpan = AbsoluteSizeSpan((13 * Resources.getSystem().displayMetrics.scaledDensity).toInt())
        str.setSpan(sizeSpan, 0, str.length, 0)

        fragment.hintView?.append(str)

        if (depositPaymentsAnswer.isLocal == true) {
            fragment.hintView?.append(
                "\n" + fragment.getString(ResourceIds2.local_deposit_message)
            )
        }

        // Shares the dropdown's shown text through the router's attributes under the key currency.
        fragment.router.attributes["currency"] = fragment.currencyInput?.text.toString()
    }

    class AmountTextWatcher(
        private val view: TextView,
        private val base: AmountDepositBase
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

            // With an account, the underline balance is redrawn instead of converting; without
            // one, the amount is converted by the currency's rate and labeled with the wallet
            // currency name.
            if (base.account != null) {
                base.setUpUnderLineBalance(selectedCurrency)
            } else {
                val converted = base.run { amount.convertAmountByRate(selectedCurrency?.rate) }

                val name = base.fragment.router.walletInfo?.currency?.name
                showHelperTextStatic(base, "$converted $name")
            }
        }
    }

    companion object {

        /**
         * Lets the nested watcher reach the private setDepositHelperText, since companion members
         * can access the outer class's private members.
         */
        private fun showHelperTextStatic(base: AmountDepositBase, balance: String?) {
            base.setDepositHelperText(balance)
        }
    }
}

/*
 * Prepares a two-step deposit flow whose real step, PaymentStep, gets the payment parameters and
 * the onStartBrowser callback, followed by an empty step. The disclaimer texts depend on whether
 * the payment system is Bitcoin. The parameters depend on whether the transaction is a wallet
 * deposit.
 */
package app.deposit5

import app.bonuses4.DepositStep
import app.bonuses4.PaymentStep
import app.deposit.steps.CryptoPaymentStepData
import app.deposit.steps.DisclaimerData
import app.deposit.steps.DisclaimerItem
import app.resources2.R
import app.util2.TransactionType
import com.lanrevex.model.DepositPaymentsAnswer
import kotlin.coroutines.CoroutineContext

class PaymentBrowserFlow(
    override val coroutineContext: CoroutineContext,
    val paymentAnswer: DepositPaymentsAnswer,
    val paymentType: TransactionType,
    private val onStartBrowser: (paymentUrl: String) -> Unit
) : BaseStepper(coroutineContext, paymentAnswer, paymentType) {
    /**
     * Only the non-Bitcoin title is formatted with the payment system's name.
     */
    private val disclaimerItems = if (paymentAnswer.isBitcoin) listOf(
        DisclaimerItem(R.drawable.ic_disclaimer_step_one, getString(R.string.disclaimer_complete_from_browser_title)),
        DisclaimerItem(R.drawable.ic_disclaimer_step_two, getString(R.string.disclaimer_complete_from_browser_subtitle))
    ) else listOf(
        DisclaimerItem(R.drawable.ic_disclaimer_step_one, getString(R.string.disclaimer_new_step_browser_title, paymentAnswer.name)),
        DisclaimerItem(R.drawable.ic_disclaimer_step_two, getString(R.string.disclaimer_new_step_browser_subtitle))
    )

    /**
     * Built during construction, so buildPaymentParams runs once, when the flow is created.
     */
    private val paymentStep = PaymentStep(
        coroutineContext,
        CryptoPaymentStepData(
            paysystemCode = paymentAnswer.code,
            isBitcoin = paymentAnswer.isBitcoin,
            disclaimerData = DisclaimerData(
                R.string.disclaimer_step_crypto_browser_title,
                disclaimerItems
            ),
            shouldShowNotification = paymentAnswer.userData.needShowNotification,
            notifications = paymentAnswer.paysystemNotifications
        ),
        buildPaymentParams(),
        onStartBrowser = onStartBrowser
    )

    override fun render() {
        setSteps(paymentStep, DepositStep.EmptyDepositStep)
    }

    private fun buildPaymentParams(): HashMap<String, Any?> {
        // Currency is the first listed one, or an empty string when there is none.
        val params = hashMapOf<String, Any?>("currency" to paymentAnswer.currencies?.firstOrNull()?.name.orEmpty())
        // Wallet deposits send a billing address naming the wallet currency; other types send an
        // account number, 0 when no trading account is set.
        if (paymentType == TransactionType.WalletDeposit) {
            params["billingAddress"] = "wallet:${settings.walletInfo?.currency?.name}"
        } else {
            params["accountNumber"] = settings.tradingAccount?.accountNumber() ?: 0L
        }
        return params
    }
}

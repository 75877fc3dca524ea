/*
 * Adapts the checkout screen callbacks to a CheckoutInstructions delegate. Instruction display and
 * account termination are forwarded unchanged. Progress and success callbacks only send analytics
 * events, which are built by an injected factory and sent through the injected listener.
 */
package deposit.checkout

import app.analytics.AnalyticsListener
import com.lanrevex.model.DepositCheckoutInstructionSlide
import com.lanrevex.network.api.models.trading_account.TradingAccount
import app.deposit.checkout.DepositInstructionView
import app.analytics.events.AnalyticsEventFactory
import app.deposit.checkout.CheckoutInstructions
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DepositCheckoutController(private val depositCheckoutDelegate: CheckoutInstructions) :
    DepositInstructionView, KoinComponent {
    private val analytics by inject<AnalyticsListener>()
    private val eventFactory by inject<AnalyticsEventFactory>()

    override fun showInstructions(
        url: String?,
        showButtonOnDismissCallback: () -> Unit,
        slides: Array<DepositCheckoutInstructionSlide>
    ) {
        // Arguments pass straight to the delegate.
        depositCheckoutDelegate.showInstructions(url, showButtonOnDismissCallback, slides)
    }

    override fun showAccountTerminated(
        tradingAccount: TradingAccount?,
        doAfterTerminate: () -> Unit
    ) {
        depositCheckoutDelegate.terminateAccount(tradingAccount, doAfterTerminate)
    }

    /**
     * Only sends analytics, including the delegate's attributes; it shows no indicator itself.
     */
    override fun showProgress() {
        analytics.onEvent(
            eventFactory.depositCheckoutRequested(
                depositCheckoutDelegate.attributes
            )
        )
    }

    override fun hideProgress() {
        // Sends the factory's withdrawPaymentMethodsVerified event.
        analytics.onEvent(eventFactory.withdrawPaymentMethodsVerified())
    }

    override fun showSuccess() {
        analytics.onEvent(eventFactory.depositScreenViewed())
    }

    companion object
}

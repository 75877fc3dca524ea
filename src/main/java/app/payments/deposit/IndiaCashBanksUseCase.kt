/*
 * Submits a deposit for the India cash bank flow from data held in the deposit details view model.
 * doDeposit builds one parameter map, reports it to analytics, then calls the API on an IO
 * coroutine, raising the loading flag around the call. A successful answer records a checkout
 * revenue event and is emitted on depositFailedEvents, while any error goes to the view model's
 * onError.
 */
package app.payments.deposit

import app.analytics.AnalyticsListener
import app.analytics.events.AnalyticsEventFactory
import app.analytics.events.InitiatedCheckoutRevenueEvent
import app.deposit.details.DepositDetailsViewModel
import app.support.CoroutineLauncher
import app.support.DefaultCoroutineSupport
import com.lanrevex.model.DepositNotification
import com.lanrevex.model.DepositSteps
import com.lanrevex.model.DoDepositAnswer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class IndiaCashBanksUseCase(override val viewModel: DepositDetailsViewModel) :
    BanksUseCase, KoinComponent, CoroutineLauncher by DefaultCoroutineSupport() {

    private val eventBus by inject<AnalyticsListener>()

    private val requestFactory by inject<AnalyticsEventFactory>()

    /**
     * Read once at construction, so a later depositPaymentsAnswer on the view model is not seen
     * here.
     */
    val depositSteps: DepositSteps? = viewModel.depositPaymentsAnswer.depositSteps

    val notifications: ArrayList<DepositNotification> =
        viewModel.depositPaymentsAnswer.paysystemNotifications

    override fun doDeposit() {
        // Only the first bank and first transfer type are sent; either is null when its list is
        // empty. The date is today's, formatted with an English locale so the pattern's output
        // does not follow the device locale.
        val params: HashMap<String, Any?> = hashMapOf(
            "paysystemCode" to viewModel.depositPaymentsAnswer.code,
            "currency" to viewModel.selectedCurrency?.name,
            "tradingAccountNumber" to viewModel.tradingAccount?.accountNumber,
            "amount" to viewModel.parseAmountInt(),
            "beneficiaryBank" to viewModel.depositPaymentsAnswer.banks?.firstOrNull(),
            "transferType" to viewModel.depositPaymentsAnswer.transferTypes.firstOrNull()?.id,
            "paymentDate" to SimpleDateFormat(
                "yyyy-MM-dd", Locale.ENGLISH
            ).format(Date()),
            "bonusSlug" to viewModel.bonusSlug
        )
        // Sent before the request, so it fires even when the deposit later fails.
        eventBus.onEvent(
            requestFactory.withdrawalRequestSent(params)
        )
        viewModel.launchIO {
            try {
                viewModel.launchSafe { viewModel.loadingFlag.value = true }
                // getOrThrow turns a failed result into an exception, so it reaches the catch
                // below.
                val answer = viewModel.baseApi.doDeposit(params, null).getOrThrow()
                viewModel.launchSafe {
                    onSuccess(answer)
                }
            } catch (io: Throwable) {
                viewModel.launchSafe {
                    viewModel.onError(io)
                }
            } finally {
                // Runs on both paths, so the loading flag is always cleared.
                viewModel.launchSafe { viewModel.loadingFlag.value = false }
            }
        }
    }

    private fun onSuccess(answer: DoDepositAnswer) {
        eventBus.onEvent(
            event = InitiatedCheckoutRevenueEvent(
                depositRequestId = answer.depositRequestId.toString(),
                amountInt = viewModel.parseAmountInt(),
                selectedCurrencyName = viewModel.selectedCurrency?.name ?: ""
            )
        )
        // Not a failure: on this stream DepositDetailsFragment goes on to the payment's notice
        // (LocalNotifyUseCase).
        viewModel.launchIO {
            // A separate coroutine is needed because emit suspends and onSuccess does not.
            viewModel.depositFailedEvents.emit(answer)
        }
    }
}

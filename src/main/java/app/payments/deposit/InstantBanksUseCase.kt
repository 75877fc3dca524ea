/*
 * Runs an instant-bank deposit through a details view model. Form values are gathered, merged into
 * the request attributes and sent to the API, and the answer is posted back to the view model.
 * checkAgreementsOrDoDeposit runs the agreements step first and then doDeposit. doDeposit rebuilds
 * dataManager.attributes before it builds the request-started event and calls the API, so both use
 * the same map. The loading flag, the result and any error are all handled on the main dispatcher.
 */
package app.payments.deposit

import app.analytics.AnalyticsListener
import app.analytics.events.AnalyticsEventFactory
import app.analytics.events.DepositFormChangedEvent
import app.deposit.details.DepositDetailsViewModel
import app.support.CoroutineLauncher
import app.support.DefaultCoroutineSupport
import app.util2.TransactionType
import com.lanrevex.model.ComboBankInstructions
import com.lanrevex.model.DepositNotification
import com.lanrevex.model.DoDepositAnswer
import com.lanrevex.model.deposits.DepositField
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class InstantBanksUseCase(
    override val viewModel: DepositDetailsViewModel
) : CoroutineLauncher by DefaultCoroutineSupport(), BanksUseCase, KoinComponent {

    private val eventDispatcher: AnalyticsListener by inject()
    private val depositRepository: AnalyticsEventFactory by inject()
    private val extraFields = HashMap<String, Any?>()

    /**
     * Evaluated once at construction, so attributes set later on the data manager do not change
     * it.
     */
    val billingAddressMissing: Boolean = viewModel.dataManager.attributes["billingAddress"] == null

    val comboBankInstructions: HashMap<String, ComboBankInstructions>?
        get() = viewModel.depositPaymentsAnswer.comboBankInstructions

    val depositFields: List<DepositField>
        get() {
            return viewModel.depositPaymentsAnswer.settings?.fields ?: emptyList()
        }

    val paysystemNotifications: List<DepositNotification>
        get() = viewModel.depositPaymentsAnswer.paysystemNotifications

    val bankName: String
        get() = viewModel.depositPaymentsAnswer.name

    fun checkAgreementsOrDoDeposit() {
        viewModel.trySubmitDocumentsAgreementsAsync {
            doDeposit()
        }
    }

    fun setDepositField(key: String, value: Any?) {
        // A key that matches no settings field is dropped silently, and an empty field list drops
        // every key.
        if (depositFields.any { it.name == key }) {
            extraFields[key] = value
        }
    }

    override fun doDeposit() {
        sendDepositAnalytics()
        val event = depositRepository.depositRequestStarted(viewModel.dataManager.attributes)
        eventDispatcher.onEvent(event)
        // The finally block clears the loading flag after success and after failure alike.
        viewModel.launchIO {
            try {
                viewModel.launchOnMain { viewModel.loadingFlag.value = true }
                // getOrThrow turns a failed result into an exception, which the catch block below
                // passes to onError.
                val result = viewModel.baseApi.doDeposit(viewModel.dataManager.attributes).getOrThrow()
                viewModel.launchOnMain { applyDepositAnswer(result) }
            } catch (th: Throwable) {
                viewModel.launchOnMain { viewModel.onError(th) }
            } finally {
                viewModel.launchOnMain { viewModel.loadingFlag.value = false }
            }
        }
    }

    fun applyDepositAnswer(answer: DoDepositAnswer) {
        // Extra fields are cleared so that the next deposit does not resend values from this one.
        extraFields.clear()
        viewModel.postDepositAnswer(answer)
    }

    // Builds the deposit request attributes from the form state and the extra fields.
    fun sendDepositAnalytics() {
        val dataManager = viewModel.dataManager
        // The whole map is replaced, so nothing from a previous request is carried over.
        dataManager.attributes = hashMapOf<String, Any?>(
            "currency" to viewModel.selectedCurrency?.name,
            "amount" to viewModel.parseAmount(),
            "paysystemCode" to viewModel.depositPaymentsAnswer.code,
            "bonusSlug" to viewModel.bonusSlug
        ).apply {
            // Extra fields go in after the base keys, so a settings field named "amount" overrides
            // the parsed amount.
            putAll(extraFields)
        }

        when (viewModel.paymentType) {
            TransactionType.Deposit -> {
                dataManager.attributes["tradingAccountNumber"] = dataManager.tradingAccount?.accountNumber()
            }

            TransactionType.WalletDeposit -> {
                // A wallet currency named USD gives "wallet:USD", and a missing wallet or currency
                // gives "wallet:null" through the string template.
                dataManager.attributes["billingAddress"] = "wallet:${dataManager.walletInfo?.currency?.name}"
            }

            else -> {}
        }
    }


    fun dispatchNamedEvent(name: String): Unit = eventDispatcher.onEvent(DepositFormChangedEvent(name))
}

/*
 * Keeps a list of deposit payment items for the local-banks deposit flow and the transfer types
 * offered with it, and submits the deposit. On each new detail result, the items are stored and
 * filtered. They are filtered again whenever the amount changes. Instant transfers are hidden when
 * the amount in cents is above the first instant limit. Changing the transfer type updates the
 * beneficiary bank name and emits a visibility event. logDepositAttempt builds one attribute map
 * that feeds both an analytics event and the deposit call.
 */
package app.payments.deposit

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsListener
import app.analytics.events.AnalyticsEventFactory
import app.deposit.details.DepositDetailsViewModel
import app.support.CoroutineLauncher
import app.support.DefaultCoroutineSupport
import com.lanrevex.model.DepositDetailsPaymentItem
import com.lanrevex.model.DepositNotification
import com.lanrevex.model.TransferTypesItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class NewFlowLocalBanksUseCase(override val viewModel: DepositDetailsViewModel) : BanksUseCase, KoinComponent,
    CoroutineLauncher by DefaultCoroutineSupport() {

    private val repository: AnalyticsListener by inject()

    private val depositApi: AnalyticsEventFactory by inject()

    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

    val paymentsState = MutableStateFlow<List<DepositDetailsPaymentItem>>(emptyList())

    private var allPayments: List<DepositDetailsPaymentItem> = emptyList()

    val bankDetailsVisibility = MutableSharedFlow<Boolean>()

    val nextButtonVisibility = MutableSharedFlow<Boolean>()

    // Upper limit (in cents) of the first instant transfer type, if any
    private val maxAmountCents: Int? =
        viewModel.depositPaymentsAnswer.transferTypes
            .firstOrNull { it.isInstant() }
            ?.maxAvailableAmounts
            ?.firstOrNull()
            ?.amountInCents

    var bankNotifications: List<DepositNotification> = emptyList()

    init {

        launchCoroutine {
            viewModel.depositDetailsResult.collect {
                it?.let { data ->
                    onPaymentItemsLoaded(data.items)
                    // Keeps notifications with no transfer type or with the one selected when the
                    // result arrives; a later selection change does not re-filter them.
                    bankNotifications = data.bankDetailsNotifications.filter { notification ->
                        notification.transferType == null ||
                            notification.transferType == viewModel.selectedTransferType.value?.id
                    }
                }
            }
        }

        launchCoroutine {
            viewModel.amount.collect {
                if (it.isNotEmpty()) refreshDepositItems()
            }
        }

        launchCoroutine {
            // drop(1) skips the first value delivered on collection, so only later selections
            // reach onTransferTypeSelected.
            viewModel.selectedTransferType.drop(1).collect { transferType ->
                onTransferTypeSelected(transferType)
            }
        }
    }

    override fun logDepositAttempt() {
        val dataManager = viewModel.dataManager
        // The same map is sent to the analytics event first and then to the deposit request.
        dataManager.attributes = hashMapOf<String, Any?>(
            "amount" to viewModel.parseAmountInt(),
            "currency" to viewModel.selectedCurrency?.name,
            "paysystemCode" to viewModel.depositPaymentsAnswer.code,
            "paymentDate" to dateFormat.format(Date()),
            "beneficiaryBank" to viewModel.bankName,
            "tradingAccountNumber" to viewModel.tradingAccount?.accountNumber(),
            "clientBank" to viewModel.bankNameFlow.value,
            "transferType" to viewModel.selectedTransferType.value?.id,
            "billingAddress" to viewModel.billingAddress,
            "bonusSlug" to viewModel.bonusSlug,
        )
        submitDepositRequest(viewModel.dataManager.attributes)
        sendDepositRequest(viewModel.dataManager.attributes)
    }

    // Instant transfers are dropped when the amount exceeds the instant limit
    fun filterAvailablePayments(
        payments: List<DepositDetailsPaymentItem>
    ): List<DepositDetailsPaymentItem> {
        // isAmountSufficient ignores the payment, so instant items are either all kept or all
        // removed. For example, with a limit of 50000 and an amount of 600, 60000 > 50000, so
        // every instant item is dropped.
        return payments.filter { payment ->
            !(payment.transferType.isInstant() && !isAmountSufficient())
        }
    }

    fun getPaysystemCode(): String {
        return viewModel.depositPaymentsAnswer.code
    }

    fun isAmountSufficient(): Boolean {
        // Compares cents with cents: the parsed whole amount is scaled by 100 before comparing
        // with the limit.
        return (maxAmountCents ?: return true) >= viewModel.parseAmountInt() * 100
    }

    fun sendDepositRequest(fields: HashMap<String, Any?>) {
        viewModel.launchIO {
            try {
                // The loading flag is set before the request and cleared in finally, so it resets
                // on both success and error; failures go to onError instead of results.
                viewModel.launchSafe { viewModel.loadingFlag.value = true }
                val results = viewModel.baseApi.doDeposit(fields).getOrThrow()
                viewModel.depositResults.emit(results)
            } catch (e: Throwable) {
                viewModel.onError(e)
            } finally {
                viewModel.launchSafe { viewModel.loadingFlag.value = false }
            }
        }
    }

    private fun refreshDepositItems() {
        // Filters from allPayments rather than paymentsState, so instant items hidden at a high
        // amount return when the amount drops.
        paymentsState.value = filterAvailablePayments(allPayments)
        viewModel.transferTypes.value = paymentsState.value.map { it.transferType }
    }

    fun handleNonInstantTransfer() {
        // A null selection does not emit, because the safe call yields null, not false.
        if (viewModel.selectedTransferType.value?.isInstant() == false) {
            viewModel.viewModelScope.launch {
                viewModel.closeEvents.emit(Unit)
            }
        }
    }

    private fun onTransferTypeSelected(type: TransferTypesItem?) {

        val item = paymentsState.value.find {
            it.transferType == type
        }
        // The previous bank name stays when no shown item matches the type or its bank name is
        // null.
        val bankName = item?.beneficiaryBankName
        if (bankName != null) {
            viewModel.bankName = bankName
        }
        launchCoroutine {
            // A type whose id is 401 shows bank details; any other type, including null, shows the
            // next button instead.
            if (type?.id == 401) {
                bankDetailsVisibility.emit(true)
            } else {
                nextButtonVisibility.emit(true)
            }
        }
    }

    private fun onPaymentItemsLoaded(items: List<DepositDetailsPaymentItem>) {
        allPayments = items
        val filtered = filterAvailablePayments(items)
        viewModel.transferTypes.value = filtered.map { it.transferType }
        paymentsState.value = filtered
    }

    /**
     * Replaces the delegated launcher, so the init collectors and visibility emits all run through
     * syncOnMain.
     */
    override fun launchCoroutine(block: suspend CoroutineScope.() -> Unit) {
        syncOnMain(block)
    }

    fun submitDepositRequest(requestBody: Map<String, Any?>) {
        val event = depositApi.depositCheckoutRequested(requestBody)
        repository.onEvent(event)
    }

    companion object
}

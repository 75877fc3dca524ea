/*
 * Loads the bank details shown for a virtual-account deposit. On construction it labels the
 * answer's steps and notifications and builds request parameters that point at either the wallet
 * or the trading account. It then starts loading straight away. The fetched fields, with a
 * minimum-amount row added at the end, are emitted to detailsFields, and loadingFlow stays true
 * while the request runs. A failure is logged and shown as a long toast.
 */
package app.payments.deposit2

import android.util.Log
import android.widget.Toast
import app.di.DataManager
import app.resources2.ResourceIds2
import app.resources2.StringIds
import app.screen.BaseScreen
import app.util.asImmutableState
import app.util.createEmptyStateFlow
import app.util.createMutableState
import app.util2.TransactionType
import com.lanrevex.App
import com.lanrevex.data.network.api.ApiHelper
import com.lanrevex.model.DepositPaymentsAnswer
import com.lanrevex.model.deposits.DetailsFieldItem
import com.lanrevex.model.deposits.DetailsFields
import org.koin.core.component.inject

class DepositVirtualAccountViewModel(
    paymentAnswer: DepositPaymentsAnswer,
    paymentType: TransactionType,
) : BaseScreen() {
    val apiHelper: ApiHelper by inject()
    val accountRepository: DataManager by inject()

    val detailsFields = createEmptyStateFlow<DetailsFields>()
    private val loadingState = createMutableState(false)
    val loadingFlow = loadingState.asImmutableState()

    /**
     * Pairs each step's text with a title chosen by its position, so a third step gets
     * defaultItem. A null depositSteps or items list gives an empty list.
     */
    val stepItems = paymentAnswer.depositSteps?.items?.mapIndexed { index, item ->
        getStepTitleResId(index) to item.text
    }.orEmpty()

    val notifications = paymentAnswer.paysystemNotifications.mapIndexed { index, item ->
        getNotificationTitleResId(index) to item.mainText
    }

    private val paymentParams: Map<String, String> = run {
        // Wallet deposits address the wallet by its currency name, for example wallet:USD. Any
        // other type addresses the trading account by its number.
        val billingAddress = if (paymentType == TransactionType.WalletDeposit) {
            "wallet:${accountRepository.walletInfo?.currency?.name}"
        } else {
            "account:${accountRepository.tradingAccount?.accountNumber()}"
        }

        mapOf(
            "billingAddress" to billingAddress,
            "paysystemCode" to paymentAnswer.code
        )
    }

    private val detailsFieldItem: DetailsFieldItem = run {
        // Only the first currency supplies the minimum amount. For example, sign $ and minAmount
        // 10 give the value $10, and trailing colons are trimmed from the label. With no
        // currencies, a default item is used.
        val response = paymentAnswer.currencies?.firstOrNull()
        if (response != null) {
            DetailsFieldItem(
                label = getString(ResourceIds2.minAmountLabel).trimEnd(':'),
                value = "${response.sign}${response.minAmount}",
                false
            )
        } else DetailsFieldItem()
    }

    fun getStepTitleResId(index: Int): Int {
        return when (index) {
            0 -> StringIds.stepFirst
            1 -> StringIds.stepSecond
            else -> StringIds.defaultItem
        }
    }

    fun getNotificationTitleResId(index: Int): Int {
        return when (index) {
            0 -> StringIds.notificationFirst
            1 -> StringIds.notificationSecond
            2 -> StringIds.notificationThird
            else -> StringIds.defaultItem
        }
    }

    /**
     * This block comes after the property initializers, which Kotlin runs in declaration order, so
     * paymentParams and detailsFieldItem are already set when the request starts.
     */
    init {
        loadDetails()
    }

    fun loadDetails() {
        loadingState.value = true
        fetchDetailsWithRefactoredApi()
    }

    fun fetchDetailsWithRefactoredApi() {
        launchIO {
            try {
                apiHelper.getVirtualAccount(paymentParams).getOrThrow().let { depositFields ->
                    val updatedItems = depositFields.items + listOf(detailsFieldItem)
                    detailsFields.emit(DetailsFields(items = updatedItems))
                }
            } catch (e: Throwable) {
                logError(e)
            } finally {
                // Runs after success, failure or cancellation, so the loading flag is always
                // cleared.
                loadingState.value = false
            }
        }
    }

    private fun logError(e: Throwable) {
        Log.e(DepositVirtualAccountViewModel::class.java.simpleName, "Error loading details: ${e.message}", e)
        launchSafe {
            Toast.makeText(
                App.appContext,
                "${getString(ResourceIds2.loadingDetailsError)}\nException: ${e.localizedMessage}",
                Toast.LENGTH_LONG
            ).show()
        }
    }
}

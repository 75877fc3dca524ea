package app.bonuses4

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.deposit.steps.CryptoPaymentStepData
import app.deposit.steps.DisclaimerData
import app.deposit6.NotificationDelegate
import app.deposit6.NotificationState
import app.form.input.DetailsField
import app.screen.UiEventHost
import com.lanrevex.data.feature.payments.deposits.model.CryptoCurrencyInfoResponse
import com.lanrevex.data.network.api.ApiHelper
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import kotlin.coroutines.CoroutineContext

/**
 * The crypto payment step: it loads the deposit address and payment link for the payment's
 * currency, and once the disclaimer is accepted the payment link opens in the browser.
 */
class PaymentStep(
    override val coroutineContext: CoroutineContext,
    override var data: CryptoPaymentStepData,
    private val params: HashMap<String, Any?>,
    private val onStartBrowser: (paymentUrl: String) -> Unit,
) : DepositStep<CryptoPaymentStepData>, UiEventHost, NotificationDelegate by NotificationState(
    shouldShowNotification = data.shouldShowNotification,
    notifications = data.notifications,
) {

    /** Whether the info is still to be loaded, the disclaimer's tick, and whether paying is allowed. */
    data class State(
        val shouldLoadInfo: Boolean = true,
        val header: Boolean = false,
        val isEnabled: Boolean = false,
    )

    private val apiHelper: ApiHelper by inject()

    var state by mutableStateOf(State())
        private set
    var cryptoInfo by mutableStateOf<CryptoCurrencyInfoResponse?>(null)
        private set
    var isProgressVisible by mutableStateOf(false)
        private set

    val disclaimer: DisclaimerData get() = data.disclaimerData

    override val fields: List<DetailsField<out Any>> = emptyList()

    override val analyticsName: String get() = "crypto_payment"

    /** Loads the address once; a failed load leaves the info empty and may be tried again. */
    fun onLoadInfo() {
        launch {
            isProgressVisible = true
            val body = HashMap<String, Any>()
            params.forEach { (key, value) -> if (value != null) body[key] = value }
            body["paysystemCode"] = data.paysystemCode
            apiHelper.getCryptoAddress(body).onSuccess {
                cryptoInfo = it
                state = state.copy(shouldLoadInfo = false)
            }
            isProgressVisible = false
        }
    }

    fun setDisclaimerChecked(checked: Boolean) {
        state = state.copy(header = checked, isEnabled = checked)
    }

    /** Opens the payment link; nothing happens until the disclaimer is accepted or without a link. */
    fun onOpenPaymentLink(link: String) {
        if (state.isEnabled && link.isNotEmpty()) onStartBrowser(link)
    }
}

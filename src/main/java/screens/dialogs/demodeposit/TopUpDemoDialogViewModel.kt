package screens.dialogs.demodeposit

import android.util.Log
import app.deposit4.DepositRepository
import app.platform.TradingViewModel
import app.util.createSingleEventChannel
import org.koin.core.component.inject

class TopUpDemoDialogViewModel(val accountId: Long) : TradingViewModel() {

    val balanceUpdates = createSingleEventChannel<Pair<Long, Double>>()

    private val service by inject<DepositRepository>()

    fun onSubmit(amount: Int) {
        launchIO {
            // Only a successful deposit emits to balanceUpdates, carrying the account id and the
            // amount as a Double. A failure is logged and goes to the screen's errors.
            runCatching { service.depositToAccount(accountId, amount) }
                .onSuccess { balanceUpdates.emit(accountId to amount.toDouble()) }
                .onFailure { Log.e("DemoDepositDialog", "Failed to top up demo balance", it); errorChannel.emit(it) }
        }
    }
}

/*
 * Drives the bank choice on a deposit screen. On creation it copies local-bank details from the
 * payments answer into the view model. It then watches the entered amount to switch between
 * combined and local bank modes. Each mode change replaces the view model's transfer types, and in
 * local mode it emits whether a notification should show. Shared flows carry one-off events
 * (instructions, forced deposit, notification need) to collectors. Lookups find instructions and
 * notifications by the selected transfer type's id, and the deposit request runs through the view
 * model with the loading flag set around it.
 */
package app.payments.deposit

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsListener
import app.analytics.events.AnalyticsEventFactory
import app.deposit.details.DepositDetailsViewModel
import app.mvvm.helper.BaseMvvmComponent
import app.support.CoroutineLauncher
import app.support.DefaultCoroutineSupport
import com.lanrevex.model.ComboBankInstructions
import com.lanrevex.model.ComboBankOptions
import com.lanrevex.model.DepositCheckoutInstruction
import com.lanrevex.model.DepositNotification
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.component.inject

class CombinedBanksUseCase(override val viewModel: DepositDetailsViewModel) :
    BanksUseCase, BaseMvvmComponent, CoroutineLauncher by DefaultCoroutineSupport() {
    enum class BanksMode {
        Combined,
        Local
    }

    /**
     * Read once at construction; when null, amount changes never move the mode away from Combined.
     */
    val comboBankOptions: ComboBankOptions? = viewModel.depositPaymentsAnswer.comboBankOptions
    /**
     * A state flow drops values equal to the current one, so the mode collector reacts to the
     * initial Combined value and then only to real switches.
     */
    val bankMode = MutableStateFlow(BanksMode.Combined)
    /**
     * These shared flows have no replay, so a value emitted while nothing is collecting is lost.
     */
    val needNotificationFlow = MutableSharedFlow<Boolean>()
    val instructionFlow = MutableSharedFlow<DepositCheckoutInstruction>()
    val forceInstructionFlow = MutableSharedFlow<Unit>()
    val forceDepositFlow = MutableSharedFlow<Boolean>()
    val depositTracker: AnalyticsListener by inject()
    val depositRepository: AnalyticsEventFactory by inject()

    init {
        viewModel.depositPaymentsAnswer.comboBankOptions?.localBankPayment?.also {
            viewModel.paysystemCode = it.code
            // Null bank entries become empty strings, and a missing list becomes an empty list.
            viewModel.bankNames = it.banks?.map { it ?: "" } ?: emptyList()
            viewModel.bankName = it.name
        }
        launchTask {
            viewModel.amount.collect {
                comboBankOptions?.also { options ->
                    // Local banks are offered only above the configured minimum amount
                    if (options.localBankPayment != null && options.minAmountForLocalBank != null) {
                        // The comparison is strict: with a minimum of 1000, an amount of 1500
                        // gives Local, while exactly 1000 stays Combined.
                        bankMode.value =
                                if (viewModel.parseAmountInt() > options.minAmountForLocalBank.toInt()) {
                                    BanksMode.Local
                                } else BanksMode.Combined
                    }
                }
            }
        }
        launchTask {
            bankMode.collect {
                // If the chosen mode's source list is null, the view model gets an empty list
                // instead.
                viewModel.transferTypes.value = when (it) {
                    BanksMode.Combined -> viewModel.depositPaymentsAnswer.transferTypes
                    BanksMode.Local -> comboBankOptions?.localBankPayment?.transferTypes
                } ?: emptyList()
                if (it == BanksMode.Local) {
                    needNotificationFlow.emit(comboBankOptions?.localBankPayment?.userData?.needShowNotification ?: false)
                }
            }
        }
    }

    fun onDepositClicked() {
        // Null entries, such as an unselected transfer type or a missing trading account, stay in
        // the map as null values.
        val params = hashMapOf<String, Any?>(
                "amount" to viewModel.parseAmountInt(),
                "paysystemCode" to viewModel.depositPaymentsAnswer.code,
                "transferType" to viewModel.selectedTransferType.value?.id,
                "currency" to viewModel.selectedCurrency?.name,
                "tradingAccountNumber" to viewModel.tradingAccount?.accountNumber,
                "bonusSlug" to viewModel.bonusSlug
        )
        // The analytics event is sent before the request starts, so it fires whatever the outcome.
        val event = depositRepository.depositRequestStarted(viewModel.dataManager.attributes)
        depositTracker.onEvent(
            event
        )
        viewModel.launchIO {
            try {
                viewModel.launchSafe { viewModel.loadingFlag.value = true }
                // getOrThrow turns a failed result into an exception, which the catch block hands
                // to onError.
                val answer = viewModel.baseApi.doDeposit(params).getOrThrow()
                viewModel.launchSafe { viewModel.postDepositAnswer(answer) }
            } catch (error: Throwable) {
                viewModel.launchSafe { viewModel.onError(error) }
            } finally {
                // This runs after both success and failure, so the loading flag is always cleared
                // once the request ends.
                viewModel.launchSafe { viewModel.loadingFlag.value = false }
            }
        }
    }

    /**
     * Called with no argument, this emits true.
     */
    fun setForceDeposit(forceDeposit: Boolean = true) {
        launchTask {
            forceDepositFlow.emit(forceDeposit)
        }
    }

    fun emitForceInstruction() {
        launchTask {
            forceInstructionFlow.emit(Unit)
        }
    }

    fun needNotificationFlow() = needNotificationFlow

    fun instructionFlow() = instructionFlow

    fun forceInstructionFlow() = forceInstructionFlow

    fun forceDepositFlow() = forceDepositFlow

    /**
     * The key is the selected id turned into text; with no selection the template yields "null",
     * which is looked up like any other key.
     */
    fun getBankInstructions(): ComboBankInstructions? =
            viewModel.depositPaymentsAnswer.comboBankInstructions?.get("${viewModel.selectedTransferType.value?.id}")

    fun getInstantInstruction(): DepositCheckoutInstruction? =
            viewModel.depositPaymentsAnswer.comboBankOptions?.instantInstructions?.get("${viewModel.selectedTransferType.value?.id}")

    fun getMatchingNotifications(): List<DepositNotification>? {
        // Notifications with no transfer type apply to every selection, and the others are kept
        // only when they match the selected id. The result is null when no notification list
        // exists.
        return viewModel.depositPaymentsAnswer.comboBankOptions?.localBankPayment?.paysystemNotifications?.let { notifications ->
            notifications.filter { notification -> notification.transferType == null || notification.transferType == viewModel.selectedTransferType.value?.id }
        }
    }

    fun onInstructionBtnClicked() {
        // Does the same lookup as getInstantInstruction; when no instruction matches, nothing is
        // tracked or emitted.
        viewModel.depositPaymentsAnswer.comboBankOptions?.instantInstructions?.get("${viewModel.selectedTransferType.value?.id}")?.also {
            depositRepository.withdrawPaymentMethodsVerified().also { event ->
                depositTracker.onEvent(event)
            }
            launchTask {
                instructionFlow.emit(it)
            }
        }
    }

    fun onNextClicked() {
        // The close event is emitted in the view model's own scope, not through this component's
        // launchTask.
        viewModel.viewModelScope.launch {
            viewModel.closeEvents.emit(Unit)
        }
    }
}

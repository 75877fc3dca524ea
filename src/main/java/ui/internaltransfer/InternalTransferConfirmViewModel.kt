/*
 * Holds the state for confirming an internal transfer. The fragment stores the
 * TransferConfirmation in confirmationData, and confirmTransfer then builds request parameters
 * from it and runs confirmFlow. The fragment observes confirmFlow for success, error and progress,
 * and each success also logs an analytics event with the user id.
 */
package ui.internaltransfer

import app.base.ScopedViewModel
import app.di.DataManager
import app.mapper.IdentityMapper
import app.transfer.model.TransferConfirmation
import app.ui.SingleLiveEvent
import app.ui.ViewModelAction
import analytics.Analytics
import com.lanrevex.domain.internaltransfer.model.ConfirmInternalTransferParams
import com.lanrevex.domain.internaltransfer.model.InternalTransferConfirmation
import internaltransfer.ConfirmInternalTransferUseCase
import kotlin.math.roundToLong
import kotlinx.coroutines.launch

class InternalTransferConfirmViewModel(
    confirmInternalTransferUseCase: ConfirmInternalTransferUseCase,
    private val dataManager: DataManager
) : ScopedViewModel() {

    val confirmEvent = SingleLiveEvent<Unit>()

    /**
     * Must be set before confirmTransfer runs, or reading it throws.
     */
    lateinit var confirmationData: TransferConfirmation

    val confirmFlow = ViewModelAction<ConfirmInternalTransferParams, InternalTransferConfirmation, InternalTransferConfirmation>(
        confirmInternalTransferUseCase, IdentityMapper()
    )

    init {
        confirmFlow.setOnSuccess {
            // Throws if there is no cached profile or it has no user id.
            dataManager.getCachedUserProfile()!!.id.let {
                Analytics.logEvent("internal_transfer_success", mapOf(
                    "user_id" to it!!
                ))
            }
        }
    }

    fun confirmTransfer() {
        launch {
            // The amount becomes cents by rounding to the nearest whole number, so 19.99 times
            // 100, which is not exactly 1999 in floating point, still becomes 1999.
            val params = ConfirmInternalTransferParams(
                addressFrom = confirmationData.addressFrom,
                addressTo = confirmationData.addressTo,
                amountInCents = (confirmationData.transferAmount * 100).roundToLong(),
                pinCode = confirmationData.pinCode
            )
            confirmFlow.execute(params)
        }
    }
}

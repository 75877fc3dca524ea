/*
 * Models one internal transfer record with its amount, currency, accounts, state flags and
 * timestamps, and maps those flags to a display Status that carries string, icon and color
 * resource ids.
 */
package app.transfer.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.resources2.R
import com.lanrevex.domain.internaltransfer.model.Currency
import com.lanrevex.domain.internaltransfer.model.InternalTransferHistory

class InternalTransferItem(
    val id: Long,
    val amountInCents: Long,
    val currency: Currency,
    val fromAccount: InternalTransferHistory.Transaction.Account,
    val toAccount: InternalTransferHistory.Transaction.Account,
    val isWait: Boolean,
    val isComplete: Boolean,
    val isRejected: Boolean,
    val isCancelled: Boolean,
    val created: Long,
    val processed: Long,
) {

    val status: Status
        get() = when {
            isWait -> Status.WaitingStatus
            isRejected -> Status.RejectedStatus
            isCancelled -> Status.CancelledStatus
            isComplete -> Status.CompletedStatus
            else -> Status.InProgressStatus
        }

    /**
     * Each status is a single object, so statuses can be compared by identity.
     */
    sealed class Status(
        @StringRes val textRes: Int,
        @DrawableRes val imageRes: Int,
        @ColorRes val tintRes: Int,
    ) {
        object InProgressStatus : Status(R.string.str_processing, R.drawable.ic_59_in_progress, R.color.color_app_orange)
        object CancelledStatus : Status(R.string.str_cancelled, R.drawable.ic_58_cancelled, R.color.color_s4_field_disabled_text)
        object RejectedStatus : Status(R.string.str_rejected, R.drawable.ic_8_cross_red, R.color.color_app_red)
        object WaitingStatus : Status(R.string.str_waiting, R.drawable.ic_12_waiting, R.color.color_38_app_yellow_100)
        object CompletedStatus : Status(R.string.str_completed, R.drawable.ic_status_success, R.color.success)
    }
}

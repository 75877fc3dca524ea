package app.payments.history

import app.R
import com.lanrevex.model.PaymentRequestsAnswer

/**
 * The status icon of a history card and its tint: a pending request gets the pending icon, a
 * cancelled, declined or failed one the error icon, and any other (a completed request) the
 * success icon.
 */
fun PaymentRequestsAnswer.getLogoByStatus(): Pair<Int, Int> = when (status.lowercase()) {
    "pending", "new", "processing" -> R.drawable.ic_status_pending to R.color.pending
    "cancelled", "canceled", "declined", "rejected", "failed", "error" ->
        R.drawable.ic_status_error to R.color.error
    else -> R.drawable.ic_status_success to R.color.success
}

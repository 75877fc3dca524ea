/*
 * Passes the activity and the payment and cancel callbacks straight to
 * AbstractTransactionHistoryAdapter and adds no behavior of its own.
 */
package app.payments.history

import android.app.Activity
import com.lanrevex.model.PaymentRequestsAnswer

class PaymentRequestsDialog(
    activity: Activity?,
    onPaymentClick: (PaymentRequestsAnswer) -> Unit,
    onCancelClick: (PaymentRequestsAnswer) -> Unit
) : AbstractTransactionHistoryAdapter(
    activity, onPaymentClick, onCancelClick
)

package app.payments.withdrawal

import app.util2.TransactionType
import com.lanrevex.model.WithdrawPaymentFields
import com.lanrevex.model.WithdrawPaymentsAnswer
import com.lanrevex.model.WithdrawValidationResult
import java.io.Serializable

/**
 * What the withdrawal confirmation shows and sends: the payment system, the filled-in request
 * params, the form's fields and the validation answer, and whether it is a wallet withdrawal.
 */
class WithdrawalFullContainer(
    val paymentsAnswer: WithdrawPaymentsAnswer?,
    val params: HashMap<String, Any>,
    val paymentFields: WithdrawPaymentFields?,
    val validationResult: WithdrawValidationResult?,
    val transactionType: TransactionType?,
) : Serializable

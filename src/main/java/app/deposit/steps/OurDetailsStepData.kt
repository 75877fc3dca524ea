/*
 * Carries the text, details fields, paysystem code and notifications that a deposit step displays,
 * and exposes its title through StepData.
 */
package app.deposit.steps

import com.lanrevex.model.DepositNotification
import com.lanrevex.model.deposits.DetailsFields

data class OurDetailsStepData(
    override val title: String,
    val disclaimerText: String,
    val detailsFields: DetailsFields,
    val paymentProofSaveNotice: String,
    val paysystemCode: String,
    val shouldShowNotification: Boolean,
    val notifications: List<DepositNotification>,
    ) : StepData

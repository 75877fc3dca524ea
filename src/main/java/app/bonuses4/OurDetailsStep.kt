/*
 * Describes a deposit step that only displays details: it has no input fields and reports
 * "our_details" as its analytics name.
 */
package app.bonuses4

import app.deposit.steps.OurDetailsStepData
import app.deposit6.NotificationDelegate
import app.deposit6.NotificationState
import app.form.input.DetailsField
import kotlinx.collections.immutable.toImmutableList

class OurDetailsStep(
    override val data: OurDetailsStepData
) : DepositStep<OurDetailsStepData>,
    NotificationDelegate by NotificationState(
        shouldShowNotification = data.shouldShowNotification,
        notifications = data.notifications.toImmutableList()
    ) {
    // This step has no inputs; every read yields a fresh empty list.
    override val fields: MutableList<DetailsField<out Any>>
        get() = mutableListOf()

    override val analyticsName: String
        get() = "our_details"
}

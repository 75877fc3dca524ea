/*
 * Stepper click event with no properties; properties is null, not an empty map.
 */
package app.analytics.events

class DepositStepperClickedEvent :
    AnalyticsEvent(
        name = "deposit_stepper_clicked",
        properties = null,
    )

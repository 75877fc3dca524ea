/*
 * buttonPressed true sends action_source "button", false sends "outside".
 */
package app.analytics.events

class DepositNotificationClosedEvent(buttonPressed: Boolean) : AnalyticsEvent(
    name = "deposit_notification_closed",
    properties = mapOf("action_source" to buttonPressed.actionSourceOf()),
)

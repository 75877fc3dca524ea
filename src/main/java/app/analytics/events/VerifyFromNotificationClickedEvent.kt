/*
 * Notification verify click; properties always hold content type "deposit".
 */
package app.analytics.events

class VerifyFromNotificationClickedEvent : AnalyticsEvent(
    name = "verify_from_notification_clicked",
    properties = mapOf("af_content_type" to "deposit"),
)

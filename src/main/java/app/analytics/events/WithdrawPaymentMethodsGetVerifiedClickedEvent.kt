/*
 * Get-verified click on withdraw payment methods; carries no properties.
 */
package app.analytics.events

class WithdrawPaymentMethodsGetVerifiedClickedEvent : AnalyticsEvent(
    name = "withdraw_payment_methods_get_verified_clicked",
    properties = null,
)

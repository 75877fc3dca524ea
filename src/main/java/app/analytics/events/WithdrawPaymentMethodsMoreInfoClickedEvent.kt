/*
 * More-info click on withdraw payment methods; carries no properties.
 */
package app.analytics.events

class WithdrawPaymentMethodsMoreInfoClickedEvent : AnalyticsEvent(
    name = "withdraw_payment_methods_more_info_clicked",
    properties = null,
)

/*
 * Same event name and Firebase name as InitiatedCheckoutEvent, but revenue stays an Int and only
 * one currency key is sent.
 */
package app.analytics.events

class InitiatedCheckoutRevenueEvent(
    depositRequestId: String,
    amountInt: Int,
    selectedCurrencyName: String,
) : AnalyticsEvent(
    name = "af_initiated_checkout",
    properties = mapOf(
        "af_receipt_id" to depositRequestId,
        "af_revenue" to amountInt,
        "af_currency" to selectedCurrencyName,
    ),
    firebaseEventName = "ecommerce_purchase_request",
)

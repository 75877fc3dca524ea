/*
 * Checkout event: amountInt "250" becomes 250.0f via toFloat, which throws NumberFormatException
 * on non-numeric text; a null currency becomes an empty string in both keys.
 */
package app.analytics.events

class InitiatedCheckoutEvent(
    depositRequestId: String,
    amountInt: String,
    selectedCurrencyName: String?,
) : AnalyticsEvent(
    name = "af_initiated_checkout",
    properties = mapOf(
        "af_receipt_id" to depositRequestId,
        "af_revenue" to amountInt.toFloat(),
        "af_purchase_currency" to (selectedCurrencyName ?: ""),
        "af_currency" to (selectedCurrencyName ?: ""),
    ),
    firebaseEventName = "ecommerce_purchase_request",
)

/*
 * Event recording which bank detail field was copied, with its paysystem code.
 */
package app.analytics.events

class DepositBankDetailsCopiedEvent(
    paysystemCode: String,
    fieldName: String,
) : AnalyticsEvent(
    name = "deposit_bank_details_copied",
    properties = mapOf(
        "paysystem_code" to paysystemCode,
        "field_name" to fieldName,
    ),
)

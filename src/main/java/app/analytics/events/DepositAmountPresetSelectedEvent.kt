/*
 * Event carrying the is_preset_selected flag for a deposit amount.
 */
package app.analytics.events

class DepositAmountPresetSelectedEvent(isPresetSelected: Boolean) :
    AnalyticsEvent(
        name = "deposit_amount_preset_selected",
        properties = mapOf("is_preset_selected" to isPresetSelected),
    )

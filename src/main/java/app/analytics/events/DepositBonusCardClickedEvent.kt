/*
 * Bonus card click: true sends action "open", false sends "close", plus the target.
 */
package app.analytics.events

class DepositBonusCardClickedEvent(expanded: Boolean, target: String) : AnalyticsEvent(
    name = "deposit_bonus_card_clicked",
    properties = mapOf(
        "action" to expanded.actionOf(),
        "action_target" to target,
    ),
)

/*
 * Info block toggle event; expanded true sends action "open" and false sends "close", through
 * actionOf in EventValueMapper.
 */
package app.analytics.events

class DepositInfoBlockStateChangedEvent(
    paysystemCode: String,
    block: String,
    expanded: Boolean,
) : AnalyticsEvent(
    name = "deposit_info_block_state_changed",
    properties = mapOf(
        "paysystem_code" to paysystemCode,
        "block" to block,
        "action" to expanded.actionOf(),
    ),
)

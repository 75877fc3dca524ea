/*
 * Event recording a deposit result button click, passing the caller's button string.
 */
package app.analytics.events

class DepositResultBtnClickedEvent(button: String) :
    AnalyticsEvent(
        name = "deposit_result_btn_clicked",
        properties = mapOf("button" to button),
    )

/*
 * Reports a chart time frame switch to the account analytics tracker as one change_timeframe
 * event, carrying both time frames as short codes such as m15 plus the chart flag.
 */
package app.platform.timeframes

import app.chart5.TimeFrame
import app.platform.AccountAnalytics

class TimeFrameAnalytics(
    private val platformAnalyticsTracker: AccountAnalytics
) {

    companion object

    fun trackTimeFrameChange(
        timeFrameType: TimeFrame,
        previousTimeFrameType: TimeFrame,
        isOctaChart: Boolean
    ) {
        platformAnalyticsTracker.trackEvent(
            "change_timeframe",
            mapOf(
                "new_timeframe" to timeFrameType.getTimeFrameValue(),
                "old_timeframe" to previousTimeFrameType.getTimeFrameValue(),
                "is_octa_chart" to isOctaChart
            )
        )
    }

}

/*
 * Describes one chart panel restored from saved state, parsed from a JSON object whose symbol,
 * timeframe and panelId fields are required and whose chartType string is matched against each
 * ChartDataType's rpcValue.
 */
package app.chart.protocol

import app.chart4.ChartDataType
import org.json.JSONObject

data class ChartLoadFromStatePanel(
    val symbol: String,
    val timeFrameInSeconds: Int,
    val panelId: String,
    val chartType: ChartDataType
) {
    companion object {
        fun parse(json: JSONObject): ChartLoadFromStatePanel {
            val chartTypeValue = json.getString("chartType")
            val symbol = json.getString("symbol")
            // The timeframe key is stored as timeFrameInSeconds.
            val timeframe = json.getInt("timeframe")
            val panelId = json.getString("panelId")

            return ChartLoadFromStatePanel(
                symbol,
                timeframe,
                panelId,
                // Unknown chart types fall back to candles
                ChartDataType.entries
                    .firstOrNull { it.rpcValue == chartTypeValue }
                    ?: ChartDataType.CANDLES
            )
        }
    }
}

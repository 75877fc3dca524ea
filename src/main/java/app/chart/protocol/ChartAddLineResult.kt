/*
 * Decodes a JSON object describing an added chart line into an immutable value holding its panel,
 * line id, type and price.
 */
package app.chart.protocol

import app.chart4.OrderStatusCode
import org.json.JSONObject

data class ChartAddLineResult(
    val panelId: String,
    val lineId: String,
    val lineType: OrderStatusCode,
    val price: Double
) {
    companion object {
        /**
         * Any missing or mistyped key throws JSONException, which is not caught here.
         */
        fun parse(json: JSONObject): ChartAddLineResult {
            val panelId = json.getString("panelId")
            val lineId = json.getString("lineId")
            val lineType = OrderStatusCode.fromValue(json.getInt("lineType"))
            val price = json.getDouble("price")

            return ChartAddLineResult(panelId, lineId, lineType, price)
        }
    }
}

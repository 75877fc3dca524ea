/*
 * Names the chart data types, each with its string used in RPC.
 */
package app.chart4

enum class ChartDataType(val rpcValue: String) {
    CANDLES("candles")
}

/*
 * Names the keys of chart state, each with its string code.
 */
package app.chart4

enum class ChartStateKey(val code: String) {
    LoadFromState("loadFromState"),
    Timeframe("timeframe"),
    Symbol("symbol")
}

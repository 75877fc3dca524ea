/*
 * Lists the chart panel layouts, each with its integer RPC code.
 */
package app.chart4

enum class ChartLayout(val rpcValue: Int) {

    ONE(1),
    TWO_HORIZONTAL(2),
    TWO_VERTICAL(3)
}

/*
 * Closed set of four singleton states for demo and real funding, so a when over them can be
 * exhaustive.
 */
package app.trading.state

sealed class DemoState {
    data object None : DemoState()
    data object TopUpDemo : DemoState()
    data object NoMoneyDemo : DemoState()
    data object NoMoneyReal : DemoState()
}

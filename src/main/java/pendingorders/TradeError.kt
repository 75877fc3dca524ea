/*
 * A closed set of trade errors: an invalid buy or an invalid sell.
 */
package pendingorders

sealed class TradeError {
    data object InvalidBuy : TradeError()
    data object InvalidSell : TradeError()
}

/*
 * Tells whether a platform is MT4 or MT5.
 */
package app.util2

import com.lanrevex.network.api.models.trading_accounts.Platform

fun Platform.isMetaTrader() = this == Platform.MT4 || this == Platform.MT5

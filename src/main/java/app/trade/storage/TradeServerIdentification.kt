/*
 * Identifies a trade server by its platform type and shard number.
 */
package app.trade.storage

import com.lanrevex.network.api.models.trading_account.PlatformType

data class TradeServerIdentification(val platform: PlatformType, val shard: Int)

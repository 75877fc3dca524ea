/*
 * Converts three server shapes, a deal record, a live or pending position and a closed position,
 * into the DealsPlatform model. The first overload copies fields one to one. The position
 * overloads derive the order type, turn microsecond timestamps into whole seconds, default digits
 * to 5 when the symbol is null, and set to zero the fields their source lacks.
 */
package com.lanrevex.model.platform.data

import com.lanrevex.domain.tradingaccounts.model.order.OrderType
import com.lanrevex.model.DealsPlatform
import com.lanrevex.model.platform.instrument.Symbol

class DealsDataToDomainMapper {

    /**
     * This is a straight copy, except that the source's _contractSize fills contractSize.
     */
    fun map(dealsPlatform: OtpDealsPlatform): DealsPlatform {
        return DealsPlatform(
                openPrice = dealsPlatform.openPrice,
                closePrice = dealsPlatform.closePrice,
                cmd = dealsPlatform.cmd,
                comment = dealsPlatform.comment,
                commission = dealsPlatform.commission,
                digits = dealsPlatform.digits,
                expiration = dealsPlatform.expiration,
                login = dealsPlatform.login,
                margin_rate = dealsPlatform.margin_rate,
                open_time = dealsPlatform.open_time,
                close_time = dealsPlatform.close_time,
                order = dealsPlatform.order,
                contractSize = dealsPlatform._contractSize,
                profit = dealsPlatform.profit,
                sl = dealsPlatform.sl,
                state = dealsPlatform.state,
                symbol = dealsPlatform.symbol,
                taxes = dealsPlatform.taxes,
                timestamp = dealsPlatform.timestamp,
                tp = dealsPlatform.tp,
                volume = dealsPlatform.volume,
                swap = dealsPlatform.swap,
                currency = dealsPlatform.currency,
                margin = dealsPlatform.margin,
                convectorFactor = dealsPlatform.convectorFactor,
        )
    }

    fun map(otrPosition: OtrPosition, symbol: Symbol?): DealsPlatform {
        // Open and closed positions map by direction alone. Pending and cancelled-pending ones
        // also use pendingType, with UNDEFINED falling back to plain BUY or SELL. For example,
        // PENDING + SELL + STOP gives SELL_STOP.
        val type = when (otrPosition.status) {
            OtrPositionStatus.OPEN, OtrPositionStatus.CLOSED -> when (otrPosition.direction) {
                OtrDirection.BUY -> OrderType.BUY
                OtrDirection.SELL -> OrderType.SELL
            }
            OtrPositionStatus.PENDING, OtrPositionStatus.PENDING_CANCELED -> {
                when (otrPosition.direction == OtrDirection.BUY) {
                    true -> when (otrPosition.pendingType) {
                        OtrPendingType.UNDEFINED -> OrderType.BUY
                        OtrPendingType.LIMIT -> OrderType.BUY_LIMITED
                        OtrPendingType.STOP -> OrderType.BUY_STOP
                    }
                    else -> when (otrPosition.pendingType) {
                        OtrPendingType.UNDEFINED -> OrderType.SELL
                        OtrPendingType.LIMIT -> OrderType.SELL_LIMITED
                        OtrPendingType.STOP -> OrderType.SELL_STOP
                    }
                }
            }
        }
        // Without a symbol, prices are treated as having 5 digits.
        val digits = symbol?.digits ?: 5
        return DealsPlatform(
                order = otrPosition.id,
                symbol = otrPosition.symbol,
                cmd = type.value,
                state = otrPosition.status.value,
                volume = otrPosition.volume,
                openPrice = otrPosition.price,
                // timestamps arrive in microseconds
                open_time = otrPosition.openTimestamp / 1000000,
                sl = otrPosition.stopLoss,
                tp = otrPosition.takeProfit,
                digits = digits,
                commission = 0.0,
                profit = 0.0,
                swap = 0.0
        ).also {
            // Sets closePrice from the symbol's latest quote, using the close side for the
            // record's type; an open BUY takes last.bid. It stays null when the symbol or its last
            // quote is null.
            it.closePrice = symbol?.last?.getValueForCloseOrder(it.type)
        }
    }

    /**
     * Builds a closed-deal record. id carries the deal id and order carries the position id.
     */
    fun map(otrClosedPosition: OtrClosedPositions, symbol: Symbol?): DealsPlatform {
        val orderId = otrClosedPosition.positionId
        val deadId = otrClosedPosition.id
        val symbolName = otrClosedPosition.symbol
        val cmd = otrClosedPosition.direction.toCmd()
        val volume = otrClosedPosition.volume
        val openPrice = otrClosedPosition.openPrice
        val closePrice = otrClosedPosition.closePrice
        val openTime = otrClosedPosition.openTimestamp / 1000000
        val closeTime = otrClosedPosition.closeTimestamp / 1000000
        // Profit arrives in hundredths, so 12345 becomes 123.45.
        val profit = otrClosedPosition.profit / 100.0
        val digits = symbol?.digits ?: 5
        // A missing reason leaves closeReason null.
        val reason = otrClosedPosition.reason?.toOrderReason()

        // The closed-position source supplies no sl, tp, commission or swap, so these are zero.
        return DealsPlatform(
                id = deadId,
                order = orderId,
                symbol = symbolName,
                cmd = cmd,
                volume = volume,
                openPrice = openPrice,
                closePrice = closePrice,
                open_time = openTime,
                close_time = closeTime,
                profit = profit,
                digits = digits,
                closeReason = reason,
                commission = 0.0,
                sl = 0.0,
                tp = 0.0,
                swap = 0.0
        )
    }
}

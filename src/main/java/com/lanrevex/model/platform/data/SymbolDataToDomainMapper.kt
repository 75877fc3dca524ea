/*
 * Converts symbol records of two shapes, OtpSymbolData and OtrSymbolData, into the domain Symbol,
 * building its last Quote along the way. The Otp path copies most fields as they are, sets pip
 * position to digits minus one and divides spread by ten. The Otr path looks up the instrument
 * type by group name, derives the trade mode from status, and computes spread from the quote's ask
 * and bid. Missing required values fail at once through !! or requireNotNull.
 */
package com.lanrevex.model.platform.data

import com.lanrevex.model.platform.Quote
import com.lanrevex.model.platform.instrument.InstrumentGroup
import com.lanrevex.model.platform.instrument.Symbol
import com.lanrevex.model.platform.instrument.TradingSession
import app.util2.TradeMath
import app.util2.roundTo

class SymbolDataToDomainMapper {

    /**
     * Throws if digits or last is null. For example, digits 5 gives pipPosition 4, spread 20
     * becomes 2, and a null spread stays null.
     */
    fun map(symbolData: OtpSymbolData): Symbol = with(symbolData) {
        Symbol(
            symbol = symbol,
            description = description,
            currency = currency,
            digits = digits,
            pipPosition = digits!! - 1,
            type = type,
            trade = trade,
            spread = spread?.div(10),
            stopsLevel = stopsLevel,
            contractSize = contractSize,
            margin_mode = margin_mode,
            margin_maintenance = margin_maintenance,
            margin_initial = margin_initial,
            margin_hedged = margin_hedged,
            margin_divider = margin_divider,
            last = getQuoteFromData(
                symbol,
                requireNotNull(last)
            ),
            hasOpenDeals = hasOpenDeals
        )
    }

    fun map(symbolData: OtrSymbolData, instrumentGroups: List<InstrumentGroup>): Symbol =
        with(symbolData) {
            // The quote is built first because the spread below is computed from its ask and bid.
            val quote = getQuoteFromData(requireNotNull(last))
            // An explicit pipPosition wins; otherwise digits 5 gives 4. If both are null, this
            // throws.
            val resolvedPipPosition = pipPosition ?: digits!!.minus(1)
            // A null status maps to -1 and any status other than ACTIVE or DISABLED maps to 0.
            val statusIndex = when (status) {
                null -> -1
                OtrSymbolStatus.ACTIVE -> 1
                OtrSymbolStatus.DISABLED -> 2
                else -> 0
            }
            // Trade mode: 0 for disabled symbols, 2 otherwise
            val trade = when (statusIndex) {
                1 -> 2
                2 -> 0
                else -> 2
            }

            // contractSize requires lotSize, so a null lotSize throws here.
            Symbol(
                symbol = symbol,
                currency = quoteCurrency,
                digits = digits,
                pipPosition = resolvedPipPosition,
                type = instrumentGroups.firstOrNull {
                    // If no group has this name, the !! throws, so every symbol type must appear
                    // in instrumentGroups.
                    it.name == symbolData.type
                }!!.type,
                trade = trade,
                spread = TradeMath.spreadInPrice(
                    ask = quote.ask,
                    bid = quote.bid,
                    pips = resolvedPipPosition
                ).roundTo(2),
                contractSize = lotSize!!,
                last = quote,
                tradingSessions = getTradingSessionsFromData(this)
            )
        }


    /**
     * Every quote field is required; any null throws IllegalArgumentException.
     */
    fun getQuoteFromData(quoteData: OtrQuoteData): Quote = with(quoteData) {
        Quote(
            symbol = requireNotNull(symbol),
            bid = requireNotNull(bid),
            ask = requireNotNull(ask),
            timeInMicros = requireNotNull(timeInMicros)
        )
    }

    /**
     * A non-null symbol argument takes precedence over quoteData.symbol. time is scaled by 1000000
     * to fill timeInMicros, so 2 becomes 2000000.
     */
    private fun getQuoteFromData(symbol: String?, quoteData: OtpQuoteData): Quote =
        Quote(
            symbol = symbol ?: requireNotNull(quoteData.symbol),
            bid = requireNotNull(quoteData.bid),
            ask = requireNotNull(quoteData.ask),
            timeInMicros = requireNotNull(quoteData.time).times(1000000)
        )

    /**
     * A null session list yields an empty list rather than null.
     */
    private fun getTradingSessionsFromData(symbol: OtrSymbolData): List<TradingSession> =
        symbol.tradingSessions?.map {
            with(it) {
                TradingSession(
                    day = day,
                    from = from,
                    to = to
                )
            }
        } ?: emptyList()
}

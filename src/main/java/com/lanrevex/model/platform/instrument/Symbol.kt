/*
 * Symbol holds one instrument's trading settings together with its latest quote, and records
 * whether the bid and ask last moved up, moved down or held. Each new quote passes through
 * updateMyLastQuote, which compares it with last, stores the direction strings in the private
 * fields, and then replaces last. The typed getters decode those strings back into Direction
 * values. The class is Parcelable by hand: writeToParcel and Creator.createFromParcel must handle
 * the fields in exactly the same order, and each nullable field carries a 0/1 presence flag.
 */
package com.lanrevex.model.platform.instrument

import android.os.Parcel
import android.os.Parcelable
import app.chart7.Direction
import com.lanrevex.domain.tradingaccounts.model.order.OrderType
import com.lanrevex.model.platform.Quote
import java.util.Locale
import kotlin.math.pow

data class Symbol(
    var symbol: String? = null,
    var description: String? = null,
    val currency: String? = null,
    var digits: Int? = 0,
    val pipPosition: Int? = 0,
    var type: Int? = null,
    var trade: Int? = null,
    var spread: Double? = null,
    val stopsLevel: Int? = null,
    var contractSize: Int = 1,
    val margin_mode: Int? = null,
    val margin_maintenance: Double? = null,
    val margin_initial: Double? = null,
    val margin_hedged: Double? = null,
    val margin_divider: Double? = null,
    var last: Quote,
    var hasOpenDeals: Boolean = false,
    val tradingSessions: List<com.lanrevex.model.platform.instrument.TradingSession>? = null,
    private var _typeMovementsAsk: String? = null,
    private var _typeMovementsBid: String? = null,
) : Parcelable {
    /**
     * Decodes the stored string by comparing it with each Direction's value; null, or any string
     * matching none of the three, yields null.
     */
    val typeMovementsAsk: Direction?
        get() = when (_typeMovementsAsk) {
            Direction.Up.value -> Direction.Up
            Direction.Down.value -> Direction.Down
            Direction.Zero.value -> Direction.Zero
            else -> null
        }

    val typeMovementsBid: Direction?
        get() = when (_typeMovementsBid) {
            Direction.Up.value -> Direction.Up
            Direction.Down.value -> Direction.Down
            Direction.Zero.value -> Direction.Zero
            else -> null
        }

    /**
     * An unchanged price returns the given previous direction, so the arrow persists; a last bid
     * of 1.1000 with a new bid of 1.0995 gives Down.
     */
    private fun updateTypeMovement(
        lasBidOrAsk: Double,
        newBidOrAsk: Double,
        typeMovements: Direction
    ): String = when {
        lasBidOrAsk == newBidOrAsk -> typeMovements.value
        lasBidOrAsk > newBidOrAsk -> Direction.Down.value
        else -> Direction.Up.value
    }

    /**
     * A null digits formats with no decimals; Locale.US keeps the dot separator, so digits 5 with
     * 1.234567 gives "1.23457".
     */
    fun formatPrice(price: Double): String =
        String.format(Locale.US, "%." + (digits ?: 0).toString() + "f", price)

    /**
     * Returns one price step, 10^-digits, signed by order type; digits 5 gives 0.00001 for BUY and
     * -0.00001 for SELL. Unlisted commands get the positive step, and digits must be non-null or
     * !! throws.
     */
    fun getDeltaByCmd(cmd: Int): Double = when (cmd) {
        OrderType.BUY.value -> 10.0.pow(-digits!!)
        OrderType.SELL.value -> -(10.0.pow(-digits!!))

        OrderType.BUY_LIMITED.value -> -(10.0.pow(-digits!!))
        OrderType.SELL_LIMITED.value -> 10.0.pow(-digits!!)

        OrderType.BUY_STOP.value -> 10.0.pow(-digits!!)
        OrderType.SELL_STOP.value -> -(10.0.pow(-digits!!))

        else -> 10.0.pow(-digits!!)
    }

    /**
     * Copies only these six mutable fields; the name, currency, margins, sessions, last quote and
     * movement strings are kept from this instance.
     */
    fun updateAfterSymbolChange(symbol: Symbol) {
        description = symbol.description
        digits = symbol.digits
        type = symbol.type
        trade = symbol.trade
        spread = symbol.spread
        contractSize = symbol.contractSize
    }

    /**
     * Both directions must be computed before last is replaced, since they compare against the old
     * quote; with no stored direction yet, an equal price falls back to Down.
     */
    fun updateMyLastQuote(quote: Quote) {
        _typeMovementsBid = updateTypeMovement(last.bid, quote.bid, this.typeMovementsBid ?: Direction.Down)
        _typeMovementsAsk = updateTypeMovement(last.ask, quote.ask, this.typeMovementsAsk ?: Direction.Down)
        last = quote
    }

    /**
     * Nullable fields are written as flag 0, or as flag 1 followed by the value; contractSize and
     * hasOpenDeals have no flag. Any change here must be mirrored in Creator.createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(symbol)
        parcel.writeString(description)
        parcel.writeString(currency)
        if (digits == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(digits!!)
        }
        if (pipPosition == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(pipPosition!!)
        }
        if (type == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(type!!)
        }
        if (trade == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(trade!!)
        }
        if (spread == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(spread!!)
        }
        if (stopsLevel == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(stopsLevel!!)
        }
        parcel.writeInt(contractSize)
        if (margin_mode == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(margin_mode!!)
        }
        if (margin_maintenance == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(margin_maintenance!!)
        }
        if (margin_initial == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(margin_initial!!)
        }
        if (margin_hedged == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(margin_hedged!!)
        }
        if (margin_divider == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(margin_divider!!)
        }
        // Quote goes through Java serialization rather than Parcelable, so it must stay
        // Serializable.
        parcel.writeSerializable(last)
        parcel.writeInt(if (this.hasOpenDeals) 1 else 0)
        // Sessions are written as a presence flag, then a count, then each session in its own
        // parcel form, which TradingSession.CREATOR reads back.
        if (tradingSessions == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(tradingSessions.size)
            tradingSessions.let { sessions ->
                sessions.forEach { session ->
                    session.writeToParcel(parcel, flags)
                }
            }
        }

        // The raw strings are written rather than the decoded Direction, so even an unrecognised
        // value survives the round trip.
        parcel.writeString(_typeMovementsAsk)
        parcel.writeString(_typeMovementsBid)
    }

    override fun describeContents(): Int = 0

    /**
     * Reads the fields in the order writeToParcel writes them; a presence flag of 0 skips the
     * value and yields null.
     */
    class Creator : Parcelable.Creator<Symbol> {
        override fun createFromParcel(parcel: Parcel): Symbol {
            val symbol = parcel.readString()
            val description = parcel.readString()
            val currency = parcel.readString()
            // The flag is read first, and the value is read only when the flag is non-zero;
            // reversing these two reads would shift every later field.
            val digits = if (parcel.readInt() == 0) null else parcel.readInt()
            val pipPosition = if (parcel.readInt() == 0) null else parcel.readInt()
            val type = if (parcel.readInt() == 0) null else parcel.readInt()
            val trade = if (parcel.readInt() == 0) null else parcel.readInt()
            val spread = if (parcel.readInt() == 0) null else parcel.readDouble()
            val stopsLevel = if (parcel.readInt() == 0) null else parcel.readInt()
            val contractSize = parcel.readInt()
            val margin_mode = if (parcel.readInt() == 0) null else parcel.readInt()
            val margin_maintenance = if (parcel.readInt() == 0) null else parcel.readDouble()
            val margin_initial = if (parcel.readInt() == 0) null else parcel.readDouble()
            val margin_hedged = if (parcel.readInt() == 0) null else parcel.readDouble()
            val margin_divider = if (parcel.readInt() == 0) null else parcel.readDouble()
            // The cast requires a non-null Quote, matching the non-nullable last.
            val lastQuote = parcel.readSerializable() as Quote
            val hasOpenDeals = parcel.readInt() != 0
            val tradingSessions = if (parcel.readInt() == 0) null else {
                val listSize = parcel.readInt()
                val list = ArrayList<TradingSession>(listSize)
                for (index in 0 until listSize) {
                    // Each session consumes its own bytes, so the loop leaves the parcel
                    // positioned at the movement strings.
                    val session = com.lanrevex.model.platform.instrument.TradingSession.CREATOR.createFromParcel(
                        parcel
                    )
                    list.add(session)
                }
                list
            }
            // The strings go into the constructor undecoded; the getters interpret them on access.
            val typeMovementsAsk = parcel.readString()
            val typeMovementsBid = parcel.readString()

            return Symbol(
                symbol,
                description,
                currency,
                digits,
                pipPosition,
                type,
                trade,
                spread,
                stopsLevel,
                contractSize,
                margin_mode,
                margin_maintenance,
                margin_initial,
                margin_hedged,
                margin_divider,
                lastQuote,
                hasOpenDeals,
                tradingSessions,
                typeMovementsAsk,
                typeMovementsBid
            )
        }

        override fun newArray(size: Int): Array<Symbol?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Symbol> = Creator()
    }
}

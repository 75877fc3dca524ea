package com.lanrevex.model.platform.instrument

import android.os.Parcel
import android.os.Parcelable

/**
 * One trading session of a symbol: day of the week 1..7 and from/to in seconds after that day's
 * midnight on the server.
 */
data class TradingSession(
    val day: Int? = null,
    val from: Int? = null,
    val to: Int? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Each value goes with a 1/0 flag first, so null reads back as null; the order matches
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        listOf(day, from, to).forEach { value ->
            if (value == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                parcel.writeInt(value)
            }
        }
    }

    class Creator : Parcelable.Creator<TradingSession> {
        override fun createFromParcel(parcel: Parcel): TradingSession {
            val day = if (parcel.readInt() == 0) null else parcel.readInt()
            val from = if (parcel.readInt() == 0) null else parcel.readInt()
            val to = if (parcel.readInt() == 0) null else parcel.readInt()
            return TradingSession(day, from, to)
        }

        override fun newArray(size: Int): Array<TradingSession?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TradingSession> = Creator()
    }
}

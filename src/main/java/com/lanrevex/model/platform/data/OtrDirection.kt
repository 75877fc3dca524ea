package com.lanrevex.model.platform.data

import com.google.gson.annotations.SerializedName

/**
 * A position's side by its protocol code. Even cmd codes (0, 2, 4) buy and odd ones sell.
 */
enum class OtrDirection(val value: Int) {
    @SerializedName("1")
    BUY(1),

    @SerializedName("2")
    SELL(2);

    /** The plain market cmd of this side: 0 to buy, 1 to sell. */
    fun toCmd(): Int = when (this) {
        BUY -> 0
        SELL -> 1
    }

    companion object {
        fun fromCmd(cmd: Int): OtrDirection = if (cmd % 2 == 0) BUY else SELL
    }
}

/*
 * Gson reads and writes these constants as the JSON strings "0" and "1"; value holds the same
 * numbers as Int.
 */
package com.lanrevex.model.platform.data

import com.google.gson.annotations.SerializedName

enum class OtrSymbolStatus(val value: Int) {
    @SerializedName("0")
    ACTIVE(0),
    @SerializedName("1")
    DISABLED(1),
}

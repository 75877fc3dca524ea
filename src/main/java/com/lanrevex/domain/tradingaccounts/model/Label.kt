/*
 * Enum of account label strings; from() parses text into a constant and falls back to OTHER for
 * null or unrecognised input.
 */
package com.lanrevex.domain.tradingaccounts.model

import java.io.Serializable
import java.util.Locale

enum class Label(val value: String) : Serializable {
    REAL("real"),
    DEMO("demo"),
    REAL_ECN("real ecn"),
    DEMO_ECN("demo ecn"),
    TEMP_DEMO("tempdemo"),
    CONTEST("contest"),
    FIXED("fixed"),
    PRO("pro"),
    FIXRATE("fixrate"),
    MASTER("master"),
    ACTIVE("active"),
    INACTIVE("inactive"),
    DISABLED("disabled"),
    OTHER("");

    companion object {
        fun from(label: String?): Label {
            // Lowercasing with Locale.ENGLISH keeps the match independent of the device locale, so
            // "Real ECN" becomes "real ecn" and yields REAL_ECN; null skips lowercasing and
            // returns OTHER.
            return when (label?.lowercase(Locale.ENGLISH)) {
                "real" -> REAL
                "demo" -> DEMO
                "real ecn" -> REAL_ECN
                "demo ecn" -> DEMO_ECN
                "tempdemo" -> TEMP_DEMO
                "contest" -> CONTEST
                "fixed" -> FIXED
                "pro" -> PRO
                "fixrate" -> FIXRATE
                "master" -> MASTER
                "active" -> ACTIVE
                "inactive" -> INACTIVE
                "disabled" -> DISABLED
                else -> OTHER
            }
        }
    }
}

/*
 * Parses short labels into REAL or DEMO server values.
 */
package com.lanrevex.domain.tradingaccounts.model

import java.io.Serializable

enum class Server(val value: String) : Serializable {
    REAL("real"),
    DEMO("demo");

    companion object {
        fun from(shortLabel: String): Server {
            // Lowercases with the default locale and matches against value: "Demo" gives DEMO,
            // while other labels throw IllegalStateException.
            return when (shortLabel.lowercase()) {
                Server.REAL.value -> Server.REAL
                Server.DEMO.value -> Server.DEMO
                else -> throw IllegalStateException("Unknown trading account server")
            }
        }
    }
}

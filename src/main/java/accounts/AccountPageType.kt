/*
 * Maps real and demo account pages to servers; contest pages raise an error.
 */
package accounts

import com.lanrevex.domain.tradingaccounts.model.Server

enum class AccountPageType {
    REAL, DEMO, CONTEST;

    fun toServer() = when (this) {
        REAL -> Server.REAL
        DEMO -> Server.DEMO
        else -> error("Incorrect account page type")
    }
}

/*
 * Value object for a pending-canceled deeplink, carrying the symbol and position id on top of the
 * account number, trading app and source URI. equals and hashCode cover all five constructor
 * properties, so the event can serve as a map key or set member. eventType is left out because it
 * never varies within the class.
 */
package deeplink

import android.net.Uri
import app.util2.CodeEnum
import com.lanrevex.domain.tradingaccounts.model.TradingApp

class PendingCanceledEvent(
    val symbol: String,
    val positionId: Long,
    override val accountId: Long,
    override val platformType: TradingApp,
    val uri: Uri,
) : NotificationEvent {

    override val eventType: CodeEnum = CodeEnum.Code1

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PendingCanceledEvent) return false

        if (symbol != other.symbol) return false
        if (positionId != other.positionId) return false
        if (accountId != other.accountId) return false
        if (platformType != other.platformType) return false
        if (uri != other.uri) return false

        return true
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier fold in constructor order; reordering it changes the hash values
        // but not equality.
        var result = symbol.hashCode()
        result = 31 * result + positionId.hashCode()
        result = 31 * result + accountId.hashCode()
        result = 31 * result + platformType.hashCode()
        result = 31 * result + uri.hashCode()
        return result
    }

    override fun toString(): String {
        return "PendingCanceledNotificationEvent(symbol=$symbol, " +
                "positionId=$positionId, " +
                "accountId=$accountId, " +
                "platformType=$platformType, " +
                "uri=$uri)"
    }
}

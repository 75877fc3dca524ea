/*
 * Value object for a margin-call deeplink, holding the account number, trading app and the full
 * URI it was parsed from. Equality and hashing are written by hand over those three constructor
 * properties, so two events built from the same link compare equal.
 */
package deeplink

import android.net.Uri
import app.util2.CodeEnum
import com.lanrevex.domain.tradingaccounts.model.TradingApp

class MarginCallEvent(
    override val accountId: Long,
    override val platformType: TradingApp,
    val uri: Uri,
) : NotificationEvent {

    /**
     * Fixed for the class, and the same code PendingCanceledEvent uses.
     */
    override val eventType: CodeEnum = CodeEnum.Code1

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MarginCallEvent) return false

        if (accountId != other.accountId) return false
        if (platformType != other.platformType) return false
        if (uri != other.uri) return false

        return true
    }

    override fun hashCode(): Int {
        var result = accountId.hashCode()
        result = 31 * result + platformType.hashCode()
        result = 31 * result + uri.hashCode()
        return result
    }

    override fun toString(): String {
        return "MarginCallNotificationEvent(accountId=$accountId, " +
                "platformType=$platformType, " +
                "uri=$uri)"
    }
}

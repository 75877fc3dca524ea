/*
 * Value object for a stop-out position closure parsed from a deeplink: deal id, account number,
 * trading app and the original URI. Its fields, equality and hashing mirror
 * PositionClosedByStopLossEvent, but the class check in equals keeps the two types unequal even
 * when their values match.
 */
package deeplink

import android.net.Uri
import app.util2.CodeEnum
import com.lanrevex.domain.tradingaccounts.model.TradingApp

class PositionClosedByStopOutEvent(
    val dealId: Long,
    override val accountId: Long,
    override val platformType: TradingApp,
    val uri: Uri,
) : NotificationEvent {

    override val eventType: CodeEnum = CodeEnum.Code2

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PositionClosedByStopOutEvent) return false

        if (dealId != other.dealId) return false
        if (accountId != other.accountId) return false
        if (platformType != other.platformType) return false
        if (uri != other.uri) return false

        return true
    }

    /**
     * Folds dealId, accountId, platformType and uri with multiplier 31, matching the fields that
     * equals compares.
     */
    override fun hashCode(): Int {
        var result = dealId.hashCode()
        result = 31 * result + accountId.hashCode()
        result = 31 * result + platformType.hashCode()
        result = 31 * result + uri.hashCode()
        return result
    }

    override fun toString(): String {
        return "PositionClosedByStopOutNotificationEvent(dealId=$dealId, " +
                "accountId=$accountId, " +
                "platformType=$platformType, " +
                "uri=$uri)"
    }
}

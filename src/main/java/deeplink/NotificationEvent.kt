/*
 * Shared view of parsed deeplink events: event code, trading app and account.
 */
package deeplink

import app.util2.CodeEnum
import com.lanrevex.domain.tradingaccounts.model.TradingApp

interface NotificationEvent {
    val eventType: CodeEnum
    val platformType: TradingApp
    val accountId: Long
}

/*
 * Extends AbstractTransactionHistoryFragment and nests Info, which pairs a user's display info
 * with an optional status.
 */
package app.payments.history

import com.lanrevex.model.user.UserDisplayInfo
import com.lanrevex.model.user.UserDisplayStatusInfo

abstract class UserDisplayInfoItem : AbstractTransactionHistoryFragment() {
    data class Info(
        val userInfo: UserDisplayInfo,
        val statusInfo: UserDisplayStatusInfo?
    )
}

package app.payments.history

import com.lanrevex.model.user.UserDisplayInfo
import com.lanrevex.model.user.UserDisplayStatusInfo

class UserDisplayInfoItem : AbstractTransactionHistoryFragment<UserDisplayInfoItem.Info>() {
    /**
     * Pairs one user item with its status; statusInfo may be null.
     */
    data class Info(
        val userInfo: UserDisplayInfo.Item,
        val statusInfo: UserDisplayStatusInfo?
    )
}

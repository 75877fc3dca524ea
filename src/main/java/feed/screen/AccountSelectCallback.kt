/*
 * Adapts the function type (TradingAccount, Int) -> Unit by forwarding each account selection to
 * the deep-link handler.
 */
package feed.screen

import com.lanrevex.network.api.models.trading_account.TradingAccount

class AccountSelectCallback(
    private val feedViewModel: FeedScreenViewModel,
) : (TradingAccount, Int) -> Unit {
    override fun invoke(account: TradingAccount, index: Int) {
        feedViewModel.deepLinkHandler.onSelectAccountClicked(account, index)
    }
}

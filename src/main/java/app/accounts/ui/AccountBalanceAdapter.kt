/*
 * Supplies the balance binding that the abstract account adapter leaves open, writing a formatted
 * price into each row.
 */
package app.accounts.ui

import app.util2.formatPriceWithPrefix
import android.view.View
import android.widget.TextView
import app.resources2.ResourceIds
import app.util2.TradingAppLauncher
import app.util2.UiUtils
import com.lanrevex.network.api.models.trading_account.TradingAccount

class AccountBalanceAdapter : TradingAccountAdapter() {
    override fun bindBalance(views: View?, item: TradingAccount) {
        // The balance is turned into a string, passed through balanceOrZero and parsed back to
        // Double; a 16dp size converted to pixels goes to bigSize.
        views?.findViewById<TextView?>(ResourceIds.balanceView)?.text = TradingAppLauncher.balanceOrZero(item.balance.toString()).toDouble()
            .formatPriceWithPrefix(item.currency, bigSize = UiUtils.dpToPixels(16))
    }
}

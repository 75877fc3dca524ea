/*
 * Base for account fragments that always report themselves visible and tie their status to the
 * accounts tab; Mode is a parcelable single-or-multi choice.
 */
package app.accounts

import android.os.Parcelable
import app.base.BaseFragment
import app.viewmodel.Tab
import com.lanrevex.network.api.models.trading_account.TradingAccount
import kotlinx.parcelize.Parcelize

abstract class AccountCardItem : BaseFragment() {
    protected val enabled: Boolean = true

    override fun isUserVisible() = enabled

    protected val type: Tab = Tab.ACCOUNTS
    override val status2: Tab get() = type

    sealed class Mode : Parcelable {
        @Parcelize
        object SingleMode : Mode()

        @Parcelize
        object MultiMode : Mode()
    }

    /**
     * Receives the current account, which may be null.
     */
    abstract fun setSelectedAccount(account: TradingAccount?)
}

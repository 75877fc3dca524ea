/*
 * Maps an account's disabled status to an icon colour, a badge colour and a message. All three
 * methods check INACTIVE first and isDisabled() second. So an inactive status always gets the
 * inactive resources, even if isDisabled() would also be true for it.
 */
package app.accounts.ui

import android.content.Context
import androidx.core.content.ContextCompat
import app.resources2.R
import com.lanrevex.network.api.models.trading_account.TradingAccountDisabledStatus

class DisabledStatusFormatter {

    fun getStatusIconColor(context: Context, disableStatus: TradingAccountDisabledStatus): Int {
        if (disableStatus == TradingAccountDisabledStatus.INACTIVE) {
            return ContextCompat.getColor(context, R.color.statusInactiveColor)
        } else {
            if (disableStatus.isDisabled()) {
                return ContextCompat.getColor(context, R.color.statusDisabledColor)
            }
        }
        // Statuses that are neither inactive nor disabled get 0, which as an Android colour int is
        // fully transparent.
        return 0
    }

    fun getStatusMessage(context: Context, disableStatus: TradingAccountDisabledStatus): String? {
        return if (disableStatus == TradingAccountDisabledStatus.INACTIVE) {
            context.getString(R.string.text_your_account_is_inactive_resume)
        } else {
            if (disableStatus.isDisabled()) {
                context.getString(R.string.text_danger_your_account_is_disabled_resume)
            } else {
                // Any other status gets null, so the caller has no text to show.
                null
            }

        }

    }

    fun getStatusBadgeColor(context: Context, disableStatus: TradingAccountDisabledStatus): Int {
        if (disableStatus == TradingAccountDisabledStatus.INACTIVE) {
            return ContextCompat.getColor(context, R.color.badgeInactiveColor)
        } else {
            if (disableStatus.isDisabled()) {
                return ContextCompat.getColor(context, R.color.badgeDisabledColor)
            }
        }
        // Uses the same fallback as the icon colour: 0, which is transparent, for every status
        // that is neither inactive nor disabled.
        return 0
    }
}

/*
 * Resolves three fixed strings for the deposit transfer screen (title, hint and Telegram button
 * text) from the Context each caller passes, and keeps no state of its own.
 */
package app.deposit.payments

import android.content.Context
import app.resources2.ResourceIds2

class DepositTextProvider {

    fun getTitle(context: Context): String {
        return context.getString(ResourceIds2.dep_transfer_details)
    }

    fun getHint(context: Context): String {
        return context.getString(ResourceIds2.dep_transfer_feature)
    }

    fun telegramButtonText(context: Context): String {
        return context.getString(ResourceIds2.telegramBot)
    }
}

/*
 * Turns an incoming deeplink URI into one of six NotificationEvent classes, or null. createEvent
 * checks the path, maps the tradingType query value to an alert kind and resolves the shared
 * accountNumber and platformSlug values up front. Each branch then reads its own extra values and
 * builds its event with the original URI inside. Every required value passes through
 * requireNotNull, so any absent or unparsable value ends in the one catch, which logs and returns
 * null.
 */
package deeplink

import android.net.Uri
import android.util.Log
import app.platform.PlatformAlertType
import com.lanrevex.domain.tradingaccounts.model.TradingApp

class PlatformDeeplinkFactory {

    companion object {}

    /**
     * Builds the notification event described by a platform deeplink,
     * or returns null if the link is not a platform link or lacks a required value.
     */
    fun createEvent(uri: Uri): NotificationEvent? {
        // A null path gives null != true, so it is rejected too; the test is a substring match, so
        // /x/platform/y and /platforms both pass.
        if (uri.path?.contains("/platform") != true) {
            return null
        }

        try {
            // A missing tradingType, or a null from findByValue, makes requireNotNull throw, and the
            // catch below turns that into a null result.
            val tradingType = uri.getQueryParameter("tradingType")?.let {
                PlatformAlertType.findByValue(it)
            }
            val alertType = requireNotNull(tradingType)

            // toLongOrNull turns empty, non-numeric or out-of-range text (above Long.MAX_VALUE)
            // into null, and the branch's requireNotNull then fails.
            val accountNumber = uri.getQueryParameter("accountNumber")?.let {
                it.toLongOrNull()
            }

            val platformSlug = uri.getQueryParameter("platformSlug")
            // Case-insensitive match of the slug against each app's platform.shortLabel, where the
            // first match in entries order wins; an unknown slug gives null and fails in the
            // branch, not here.
            val platformType = platformSlug?.let {
                TradingApp.entries.firstOrNull {
                    it.platform.shortLabel.equals(platformSlug, ignoreCase = true)
                }
            }

            // Account and platform are enforced only inside each branch, so a link with a valid
            // tradingType but no accountNumber still reaches its branch before it fails.
            return when (alertType) {
                PlatformAlertType.PRICE_ALERT_EXECUTED -> {
                    val symbol = uri.getQueryParameter("symbol")
                    PriceAlertExecutedEvent(
                        requireNotNull(symbol),
                        requireNotNull(accountNumber),
                        requireNotNull(platformType),
                        uri
                    )
                }

                PlatformAlertType.MARGIN_CALL ->
                    MarginCallEvent(
                        requireNotNull(accountNumber),
                        requireNotNull(platformType),
                        uri
                    )

                PlatformAlertType.POSITION_CLOSED_BY_STOP_LOSS -> {
                    // Same parsing rules as accountNumber; the three closure branches differ only
                    // in the class they build.
                    val dealId = uri.getQueryParameter("dealId")?.let {
                        it.toLongOrNull()
                    }
                    PositionClosedByStopLossEvent(
                        requireNotNull(dealId),
                        requireNotNull(accountNumber),
                        requireNotNull(platformType),
                        uri,
                    )
                }

                PlatformAlertType.POSITION_CLOSED_BY_STOP_OUT -> {
                    val dealId = uri.getQueryParameter("dealId")?.let {
                        it.toLongOrNull()
                    }
                    PositionClosedByStopOutEvent(
                        requireNotNull(dealId),
                        requireNotNull(accountNumber),
                        requireNotNull(platformType),
                        uri,
                    )
                }

                PlatformAlertType.POSITION_CLOSED_BY_TAKE_PROFIT -> {
                    val dealId = uri.getQueryParameter("dealId")?.let {
                        it.toLongOrNull()
                    }
                    PositionClosedByTakeProfitEvent(
                        requireNotNull(dealId),
                        requireNotNull(accountNumber),
                        requireNotNull(platformType),
                        uri,
                    )
                }

                PlatformAlertType.PENDING_CANCELED -> {
                    val symbol = uri.getQueryParameter("symbol")
                    val positionId = uri.getQueryParameter("positionId")?.let {
                        it.toLongOrNull()
                    }
                    PendingCanceledEvent(
                        requireNotNull(symbol),
                        requireNotNull(positionId),
                        requireNotNull(accountNumber),
                        requireNotNull(platformType),
                        uri,
                    )
                }
            }
        } catch (ex: IllegalArgumentException) {
            // Only IllegalArgumentException, which requireNotNull throws, is caught here; any
            // other exception reaches the caller.
            Log.d("PlatformDeeplinkFactory", "Create notification failed", ex)
            return null
        }
    }
}

/*
 * Extension helpers on TradingApp that list MetaTrader platforms, group apps by platform, and
 * resolve each app's icon and label from resources. Web-based apps share one icon and one label,
 * while the MT4 and MT5 app entries each get their own.
 */
package app.util2

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat
import app.resources2.ResourceIds2
import com.lanrevex.domain.tradingaccounts.model.TradingApp
import com.lanrevex.network.api.models.trading_accounts.Platform

/**
 * distinct removes repeats, since several apps can share one platform.
 */
val TradingApp.Companion.platforms: List<Platform>
    get() = TradingApp.entries.map(TradingApp::platform).filter(Platform::isMetaTrader).distinct()

fun TradingApp.Companion.getAppsForPlatform(platform: Platform): List<TradingApp> =
    TradingApp.entries.filter { it.platform == platform }

fun TradingApp.getIcon(context: Context): Drawable {
    // The when covers every enum constant with no else branch, so adding a TradingApp constant
    // stops compilation until it is mapped here and in getLabel.
    val (drawable, tint) = when (this) {
        TradingApp.MT4_OTP,
        TradingApp.MT5_WEB,
        TradingApp.OTR -> TradingAppIcons.webIcon

        TradingApp.MT4_APP -> TradingAppIcons.mt4AppIcon
        TradingApp.MT5_APP -> TradingAppIcons.mt5AppIcon
    }
    return context.getDrawableCompat(drawable).apply {
        // The tint is applied only when the pair's second value is non-null and resolves to a
        // color state list.
        tint?.let(context::colorStateListOrNull)?.let { DrawableCompat.setTintList(this, it) }
    }
}

fun TradingApp.getLabel(context: Context): String {
    val label = when (this) {
        TradingApp.MT4_OTP,
        TradingApp.MT5_WEB,
        TradingApp.OTR -> ResourceIds2.webLabel

        TradingApp.MT4_APP -> ResourceIds2.mt4AppLabel
        TradingApp.MT5_APP -> ResourceIds2.mt5AppLabel
    }
    return context.getString(label)
}

/**
 * Without this name, the function would share the JVM name of the platforms property getter, since
 * both compile to getPlatforms on the companion.
 */
@JvmName("platformsOf")
fun TradingApp.Companion.getPlatforms(): List<Platform> = platforms

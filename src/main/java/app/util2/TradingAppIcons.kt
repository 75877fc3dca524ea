/*
 * Pairs each trading app icon resource with a null tint, so getIcon leaves these icons untinted.
 */
package app.util2

import app.resources2.StringIds

object TradingAppIcons {
    val mt4AppIcon: Pair<Int, Int?> = StringIds.mt4AppIconId to null
    val mt5AppIcon: Pair<Int, Int?> = StringIds.mt5AppIconId to null
    val webIcon: Pair<Int, Int?> = StringIds.webIconId to null
}

/*
 * Maps each trading Platform to drawable resources for its title, icon, logo and background, with
 * white variants chosen by isWhite. These are member extensions, so callers need the object in
 * scope, for example with(PlatformResources). Each when lists all four platforms with no else
 * branch. Adding a Platform value therefore stops these from compiling until it is mapped.
 */
package app.util2

import com.lanrevex.app.R
import com.lanrevex.network.api.models.trading_accounts.Platform

/**
 * Utility object for platform resources
 */
object PlatformResources {
    
    fun Platform.getPlatformTitleRes(): Int {
        return when (this) {
            Platform.MT4 -> R.drawable.platform_title_mt4
            Platform.MT5 -> R.drawable.platform_title_mt5
            Platform.CTRADER -> R.drawable.platform_title_ctrader
            Platform.OTR -> R.drawable.platform_title_otr
        }
    }
    
    fun Platform.getPlatformIconRes(isWhite: Boolean): Int {
        return when (this) {
            Platform.MT4 -> if (isWhite) R.drawable.platform_icon_mt4_white else R.drawable.platform_icon_mt4
            Platform.MT5 -> if (isWhite) R.drawable.platform_icon_mt5_white else R.drawable.platform_icon_mt5
            Platform.CTRADER -> if (isWhite) R.drawable.platform_icon_ctrader_white else R.drawable.platform_icon_ctrader
            Platform.OTR -> if (isWhite) R.drawable.platform_icon_otr_white else R.drawable.platform_icon_otr

        }
    }
    
    /**
     * Only MT4 and MT5 have their own logo drawables. For CTRADER and OTR this returns the same
     * drawables as getPlatformIconRes.
     */
    fun Platform.getPlatformLogoRes(isWhite: Boolean): Int {
        return when (this) {
            Platform.MT4 -> if (isWhite) R.drawable.platform_logo_mt4_white else R.drawable.platform_logo_mt4
            Platform.MT5 -> if (isWhite) R.drawable.platform_logo_mt5_white else R.drawable.platform_logo_mt5
            Platform.CTRADER -> if (isWhite) R.drawable.platform_icon_ctrader_white else R.drawable.platform_icon_ctrader
            Platform.OTR -> if (isWhite) R.drawable.platform_icon_otr_white else R.drawable.platform_icon_otr
        }
    }
    
    /**
     * Returns exactly the same drawables as getPlatformIconRes for every platform and both values
     * of isWhite.
     */
    fun Platform.getPlatformBackgroundRes(isWhite: Boolean): Int {
        return when (this) {
            Platform.MT4 -> if (isWhite) R.drawable.platform_icon_mt4_white else R.drawable.platform_icon_mt4
            Platform.MT5 -> if (isWhite) R.drawable.platform_icon_mt5_white else R.drawable.platform_icon_mt5
            Platform.CTRADER -> if (isWhite) R.drawable.platform_icon_ctrader_white else R.drawable.platform_icon_ctrader
            Platform.OTR -> if (isWhite) R.drawable.platform_icon_otr_white else R.drawable.platform_icon_otr
        }
    }
}

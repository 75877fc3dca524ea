/*
 * Maps each SocialProvider to a display name, an icon resource and an optional badge color using
 * exhaustive when expressions. Only the name needs a Context, to resolve the string resource.
 */
package app.util2

import android.content.Context
import app.core.SocialProvider
import app.resources2.DimenIds
import app.resources2.ResourceIds2
import app.resources2.StringIds

/**
 * Получить название провайдера
 */
fun getProviderName(provider: SocialProvider, context: Context): String {
    // Every enum value has a branch, so the when yields an id without an else.
    val resourceId = when (provider) {
        SocialProvider.GOOGLE -> ResourceIds2.googleProviderName
        SocialProvider.FACEBOOK -> ResourceIds2.facebookProviderName
        SocialProvider.APPLE -> ResourceIds2.appleProviderName
    }
    // getString throws Resources.NotFoundException if the id doesn't exist.
    return context.getString(resourceId)
}

/**
 * Получить иконку провайдера
 */
fun getProviderIconRes(provider: SocialProvider): Int {
    return when (provider) {
        SocialProvider.GOOGLE -> StringIds.googleIcon
        SocialProvider.FACEBOOK -> StringIds.facebookIcon
        SocialProvider.APPLE -> StringIds.appleIcon
    }
}

/**
 * Получить цвет значка (badge) провайдера
 */
fun getProviderBadgeColor(provider: SocialProvider): Int? {
    // Only APPLE returns a value, and the other providers return null.
    return when (provider) {
        SocialProvider.GOOGLE -> null
        SocialProvider.FACEBOOK -> null
        SocialProvider.APPLE -> DimenIds.appleBadgeColor
    }
}

/** The provider helpers above under the SocialProviderUtils name. */
object SocialProviderUtils {
    /**
     * Only the name lookup is forwarded here.
     */
    fun getProviderName(provider: SocialProvider, context: Context): String = app.util2.getProviderName(provider, context)
}

package app.payments.icons

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.core.content.ContextCompat
import app.resources2.DimenIds
import app.resources2.StringIds
import unnamed.iconTint
import util.getTintedDrawable

/**
 * Mapper for converting financial icon names to drawable resources and tints.
 *
 * This mapper centralizes the conversion between string identifiers and Android resources.
 */
object FinancialIconMapper {
    /**
     * Resolves the icon drawable for the given icon name with appropriate tinting.
     *
     * @param context Context used to resolve resources.
     * @param iconName Icon name from the product.
     * @return [Drawable], tinted unless it is the Telegram icon. If the name is not recognized, a default icon is used.
     */
    fun getIconDrawable(
        context: Context,
        iconName: String?
    ): Drawable? {
        // Null or unrecognized names fall back to the "important" icon, so resId always refers to
        // a mapped resource.
        val resId = iconName.resolveIconRes()

        // The check compares the raw name, not the resolved id, so an unknown name that falls back
        // to "important" is still tinted.
        return if (iconName == "icon-telegram") {
            // The Telegram icon is returned without a tint
            ContextCompat.getDrawable(context, resId)
        } else {
            // Every other icon, including the fallback, gets the theme icon tint color.
            getTintedDrawable(context, resId, ContextCompat.getColor(context, DimenIds.iconTint))
        }
    }

    /**
     * Resolve only the icon resource id without applying any tint.
     */
    fun getIconResId(iconName: String?): Int = iconName.resolveIconRes()

    /**
     * Tint color for the given icon name; the Telegram icon gets its own color.
     */
    @Composable
    fun tint(iconName: String?): Color = if (iconName == "icon-telegram") {
        Color.Unspecified
    } else {
        // Matches getIconDrawable: every name but "icon-telegram", null included, takes the theme
        // icon tint.
        MaterialTheme.colors.iconTint
    }

    /**
     * Mapping from icon name to resource id.
     */
    fun String?.resolveIconRes(): Int = when (this) {
        "account" -> StringIds.account
        "history" -> StringIds.history
        "schedule" -> StringIds.schedule
        "warning" -> StringIds.warning
        "important" -> StringIds.important
        "atm" -> StringIds.atm
        "location" -> StringIds.location
        "card" -> StringIds.card
        "copy_all" -> StringIds.copyAll
        "redo" -> StringIds.redo
        "icon-confirms" -> StringIds.iconConfirms
        "icon-telegram" -> StringIds.iconTelegram
        "icon-guide" -> StringIds.iconGuide
        "flipchart" -> StringIds.flipchart
        "keyboard" -> StringIds.keyboard
        "send" -> StringIds.send
        else -> StringIds.important
    }
}

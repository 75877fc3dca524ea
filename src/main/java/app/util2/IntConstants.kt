package app.util2

import app.resources2.DimenIds
import app.resources2.StringIds

object IntConstants {

    /**
     * Целочисленные константы
     **/
    val nullValue: Int? = null
    val primaryTextRes = StringIds.primaryText
    val secondaryTextRes = StringIds.secondaryText
    val dimenRes = DimenIds.defaultSize

    /** The push notification's small icon, and the theme colour attribute that tints it. */
    val notificationIcon = StringIds.notificationIcon
    val notificationColor = androidx.appcompat.R.attr.colorPrimary

}

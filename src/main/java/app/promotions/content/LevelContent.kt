/*
 * Holds what one promotion level displays as an immutable value, and as a data class it gets value
 * equality and copy.
 */
package app.promotions.content

import com.lanrevex.network.api.models.promotions.response.Prize

data class LevelContent(
    val level: Int,
    val title: String,
    val subtitle: String?,
    val description: String?,
    val isLockedCollapse: Boolean,
    val isNeedLockIcon: Boolean,
    val prizes: List<Prize>?,
    val isPassed: Boolean
)

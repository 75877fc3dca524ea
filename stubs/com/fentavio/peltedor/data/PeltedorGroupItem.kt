// Stand-in for the Peltedor stories SDK (not served by the registry): a story group as the strip
// holds it, and the public StoryGroup it hands to the app's views.
package com.fentavio.peltedor.data

import com.fentavio.peltedor.StoryGroup
import com.fentavio.peltedor.StoryGroupType

data class PeltedorGroupItem(
    val uniqueId: String,
    val title: String,
    val index: Int,
    val iconUrl: String?,
    val pinned: Boolean,
    val seen: Boolean,
    /** The address that the group's image layers' paths are joined onto. */
    val baseUrl: String = "",
) {
    val id: String get() = uniqueId

    fun toStoryGroup(): StoryGroup =
        StoryGroup(uniqueId, title, index, iconUrl, pinned, seen, StoryGroupType.Default)
}

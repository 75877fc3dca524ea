// Stand-in for the Peltedor stories SDK's story models (the SDK is not served by the registry): the
// story on screen, its group and a media layer. No stories service is reachable, so none is loaded.
package lornemex

import com.fentavio.peltedor.Story
import com.fentavio.peltedor.StoryMedia
import com.fentavio.peltedor.StoryType
import com.fentavio.peltedor.data.PeltedorGroupItem
import com.fentavio.peltedor.data.managers.product.STRProductItem
import com.fentavio.peltedor.data.managers.product.STRProductVariant

typealias StoryGroupItem = PeltedorGroupItem

data class CurrentStoryState(
    val id: String,
    val title: String,
    val seen: Boolean,
    val type: StoryType,
    val actionUrl: String?,
    val product: STRProductItem? = null,
    val variants: List<STRProductVariant>? = null,
) {
    /** Set once the story's product sheet has saved when the story may show again. */
    var ttlSaved: Boolean = false

    fun toStory(): Story = Story(id, title, seen, StoryMedia(type, actionUrl))
}

/** A media layer: an image under the group's base URL, or a video at its own URL. */
data class PeltedorLayer(val layerType: PeltedorLayerType, val path: String?, val url: String?) {
    enum class PeltedorLayerType { Image, Video }
}

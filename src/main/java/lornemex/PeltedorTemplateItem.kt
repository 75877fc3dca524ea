/*
 * Carries one integer, maxStoryCount, read from or written to the max_story_count key.
 */
package lornemex

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.fentavio.peltedor.data.PeltedorTemplateItem")
data class PeltedorTemplateItem(
    @SerialName("max_story_count") val maxStoryCount: Int
)

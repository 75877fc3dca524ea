/*
 * Holds one setup pattern for display, built from its response model, with a mutable state flow
 * for the selection flag so observers see toggles while the other fields stay fixed.
 */
package app.feed3

import com.lanrevex.network.api.models.feed.response.SetupPatternsResponseDto
import kotlinx.coroutines.flow.MutableStateFlow

data class MarketPattern(
    val id: Int,
    val title: String,
    val description: String,
    val imageLightUrl: String,
    val imageDarkUrl: String,
    val priority: Int,
    val isSelected: MutableStateFlow<Boolean>,
) {
    companion object {
        /**
         * Every pattern built here starts unselected, whatever the response holds.
         */
        fun fromDto(dto: SetupPatternsResponseDto) = MarketPattern(
            id = dto.id,
            title = dto.title,
            description = dto.description,
            imageLightUrl = dto.imageLight.publicUrl,
            imageDarkUrl = dto.imageDark.publicUrl,
            priority = dto.priority,
            isSelected = MutableStateFlow(false),
        )
    }
}

/*
 * Builds three showcase entries, small, medium and large, each printing the toString form of a
 * defaultShapes member as padded onSurface text.
 */
package app.showcase.colors

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import app.ui.style.defaultShapes
import app.ui.style.AppTheme
import showcase.views.SCContentConfig

object ShapesDataProvider {
    /**
     * Uses the caller's label as name, fixes androidName to "Нет" and prefixes the text with "Size
     * = ". The size string is fixed at build time, so content only prints it.
     */
    fun buildConfig(name: String, size: String) = SCContentConfig(
        name = name,
        androidName = "Нет",
        false,
        false,
        content = {
            Text(
                "Size = ${size}",
                Modifier.padding(
                    vertical = AppTheme.dimensions.verticalPadding,
                    horizontal = AppTheme.dimensions.horizontalPadding
                ),
                MaterialTheme.colors.onSurface
            )
        }
    )

    /**
     * This reads defaultShapes when the getter runs, so it shows the default shapes and
     * not shapes supplied through the composition.
     */
    val configs: List<SCContentConfig>
        get() = listOf(
            buildConfig("small", defaultShapes.small.toString()),
            buildConfig("medium", defaultShapes.medium.toString()),
            buildConfig("large", defaultShapes.large.toString())
        )
}

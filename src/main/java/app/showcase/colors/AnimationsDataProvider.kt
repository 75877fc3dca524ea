/*
 * Supplies the showcase with two animation timing entries, each showing one value read from a
 * fresh Animations instance as padded text in the onSurface color.
 */
package app.showcase.colors

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import app.ui.style.Animations
import app.ui.style.AppTheme
import showcase.views.SCContentConfig

object AnimationsDataProvider {
    /**
     * This is a getter, so every read builds a new list. The Animations() calls sit inside the
     * content lambdas, so they run when an entry is composed, not when the list is built. Both
     * entries share the name "Нет", so only androidName, which matches the property being shown,
     * tells them apart.
     */
    val animationConfigs: List<SCContentConfig>
        get() = listOf(
            SCContentConfig(
                name = "Нет",
                androidName = "mediumButtonDelay",
                false,
                false,
                content = {
                    Text(
                        "Delay = ${Animations().mediumButtonDelay}",
                        Modifier.padding(
                            vertical = AppTheme.dimensions.verticalPadding,
                            horizontal = AppTheme.dimensions.horizontalPadding
                        ),
                        MaterialTheme.colors.onSurface
                    )
                }
            ),
            SCContentConfig(
                name = "Нет",
                androidName = "mediumButtonDuration",
                false,
                false,
                content = {
                    Text(
                        "Duration = ${Animations().mediumButtonDuration}",
                        Modifier.padding(
                            vertical = AppTheme.dimensions.verticalPadding,
                            horizontal = AppTheme.dimensions.horizontalPadding
                        ),
                        MaterialTheme.colors.onSurface
                    )
                }
            )
        )
}

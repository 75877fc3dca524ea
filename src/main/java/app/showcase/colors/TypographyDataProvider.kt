package app.showcase.colors

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import app.ui.style.AppTheme
import app.ui.style.TextColors
import showcase.views.SCContentConfig

object TypographyDataProvider {
    /**
     * The label uses "Size: ", where the other providers use " = ".
     */
    fun buildConfig(name: String, value: String) = SCContentConfig(
        name = name,
        androidName = "Нет",
        false,
        false,
        content = {
            Text(
                "Size: $value",
                Modifier.padding(
                    vertical = AppTheme.dimensions.verticalPadding,
                    horizontal = AppTheme.dimensions.horizontalPadding
                ),
                MaterialTheme.colors.onSurface
            )
        }
    )

    /**
     * Unlike the buildConfig entries, this reads the font size inside the content lambda. It is
     * resolved through TextColors.styleOf at each composition, not when configs is built.
     */
    fun labelConfig() = SCContentConfig(
        name = "Нет",
        androidName = "label",
        false,
        false,
        content = {
            Text(
                "Size: ${TextColors.styleOf(TextColors.typography).fontSize}",
                Modifier.padding(
                    vertical = AppTheme.dimensions.verticalPadding,
                    horizontal = AppTheme.dimensions.horizontalPadding
                ),
                MaterialTheme.colors.onSurface
            )
        }
    )

    /**
     * labelConfig always comes first. The other sizes are turned into strings eagerly, every time
     * this getter runs.
     */
    val configs: List<SCContentConfig>
        get() = listOf(
            labelConfig(),
            buildConfig("h1", TextColors.typography.h1.fontSize.toString()),
            buildConfig("h2", TextColors.typography.h2.fontSize.toString()),
            buildConfig("h3", TextColors.typography.h3.fontSize.toString()),
            buildConfig("h4", TextColors.typography.h4.fontSize.toString()),
            buildConfig("h5", TextColors.typography.h5.fontSize.toString()),
            buildConfig("h6", TextColors.typography.h6.fontSize.toString()),
            buildConfig("subtitle1", TextColors.typography.subtitle1.fontSize.toString()),
            buildConfig("subtitle2", TextColors.typography.subtitle2.fontSize.toString()),
            buildConfig("body1", TextColors.typography.body1.fontSize.toString()),
            buildConfig("body2", TextColors.typography.body2.fontSize.toString()),
            buildConfig("button", TextColors.typography.button.fontSize.toString()),
            buildConfig("caption", TextColors.typography.caption.fontSize.toString()),
            buildConfig("overline", TextColors.typography.overline.fontSize.toString())
        )
}

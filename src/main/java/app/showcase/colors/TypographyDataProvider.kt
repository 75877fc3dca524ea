/*
 * Builds the typography showcase: one label entry whose size is looked up during composition,
 * followed by thirteen entries whose Typography font sizes become strings when configs is read.
 * Every entry renders its value as padded onSurface text, so the list shows sizes only, not the
 * styles themselves.
 */
package app.showcase.colors

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import app.ui.style.AppTheme
import app.ui.style.Typography
import app.ui.style.tagStyle
import showcase.views.SCContentConfig

object TypographyDataProvider {
    /**
     * Takes an already formatted value, so the caller decides when the size is read; in configs
     * that happens as the getter runs.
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
     * resolved through Typography.get() at each composition, not when configs is built.
     */
    fun labelConfig() = SCContentConfig(
        name = "Нет",
        androidName = "label",
        false,
        false,
        content = {
            Text(
                "Size: ${Typography.get().tagStyle.fontSize}",
                Modifier.padding(
                    vertical = AppTheme.dimensions.verticalPadding,
                    horizontal = AppTheme.dimensions.horizontalPadding
                ),
                MaterialTheme.colors.onSurface
            )
        }
    )

    /**
     * Fourteen entries in total, with labelConfig first. Each buildConfig line calls
     * Typography.get() separately, and every read of this getter rebuilds the whole list; reading
     * configs twice yields two separate lists of fourteen new entries.
     */
    val configs: List<SCContentConfig>
        get() = listOf(
            labelConfig(),
            buildConfig("h1", Typography.get().h1.fontSize.toString()),
            buildConfig("h2", Typography.get().h2.fontSize.toString()),
            buildConfig("h3", Typography.get().h3.fontSize.toString()),
            buildConfig("h4", Typography.get().h4.fontSize.toString()),
            buildConfig("h5", Typography.get().h5.fontSize.toString()),
            buildConfig("h6", Typography.get().h6.fontSize.toString()),
            buildConfig("subtitle1", Typography.get().subtitle1.fontSize.toString()),
            buildConfig("subtitle2", Typography.get().subtitle2.fontSize.toString()),
            buildConfig("body1", Typography.get().body1.fontSize.toString()),
            buildConfig("body2", Typography.get().body2.fontSize.toString()),
            buildConfig("button", Typography.get().button.fontSize.toString()),
            buildConfig("caption", Typography.get().caption.fontSize.toString()),
            buildConfig("overline", Typography.get().overline.fontSize.toString())
        )
}

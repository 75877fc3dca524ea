/*
 * Builds six showcase entries for the Elevations values, each showing one value as padded
 * onSurface text labelled with its property name.
 */
package app.showcase.colors

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import app.ui.style.AppTheme
import app.ui.style.Elevations
import showcase.views.SCContentConfig

object ElevationDataProvider {
    /**
     * The size string is captured when the entry is built and content only prints it, so a changed
     * Elevations value shows only after configs is read again.
     */
    fun buildConfig(name: String, size: String) = SCContentConfig(
        name = name,
        androidName = "Нет",
        false,
        false,
        content = {
            Text(
                "Elevation = ${size}",
                Modifier.padding(
                    vertical = AppTheme.dimensions.verticalPadding,
                    horizontal = AppTheme.dimensions.horizontalPadding
                ),
                MaterialTheme.colors.onSurface
            )
        }
    )

    /**
     * Each read creates a new Elevations instance per entry, in the order _1dp through _10dp.
     */
    val configs: List<SCContentConfig>
        get() = listOf(
            buildConfig("_1dp", Elevations()._1dp.toString()),
            buildConfig("_2dp", Elevations()._2dp.toString()),
            buildConfig("_4dp", Elevations()._4dp.toString()),
            buildConfig("_6dp", Elevations()._6dp.toString()),
            buildConfig("_8dp", Elevations()._8dp.toString()),
            buildConfig("_10dp", Elevations()._10dp.toString())
        )
}

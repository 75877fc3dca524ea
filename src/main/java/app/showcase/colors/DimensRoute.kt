package app.showcase.colors

import app.ui.style.Dimensions
import showcase.views.SCContentConfig

/** The spacing scale of [Dimensions] for the showcase's DimensScreen, one entry a step, smallest first. */
object DimensRoute {
    val allDimens: List<SCContentConfig>
        get() = Dimensions().let { d ->
            listOf(
                "borderSmall" to d.borderSmall, "borderMedium" to d.borderMedium, "tiny" to d.tiny,
                "small" to d.small, "normal" to d.normal, "medium" to d.medium, "big" to d.big,
                "large" to d.large, "huge" to d.huge, "giant" to d.giant, "mega" to d.mega,
            ).map { (name, size) -> ShapesDataProvider.buildConfig(name, size.toString()) }
        }
}

/*
 * Builds a Compose Shape as a single generic path traced clockwise from the left edge. The path
 * runs through the two inward top cuts, down the right side, round the bottom corners and back up.
 * Each call recomputes it from the given size.
 */
package app.promo.youtube

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

// Rectangle with concave cuts at the top corners and rounded bottom corners.
class CutCornerShape(
    private val cornersRadius: Float,
    private val cutRadius: Float
) : Shape {

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        return Outline.Generic(Path().apply {
            // On an empty path the arc starts at (0, cutRadius) and bends inward around the corner
            // to (cutRadius, 0); with cutRadius 20 it runs from (0,20) to (20,0).
            arcTo(Rect(-cutRadius, -cutRadius, cutRadius, cutRadius), 90f, -90f, false)
            lineTo(size.width - cutRadius, 0f)
            // Mirror cut centred on (width, 0), from (width - cutRadius, 0) to (width, cutRadius).
            arcTo(
                Rect(size.width - cutRadius, -cutRadius, size.width + cutRadius, cutRadius),
                180f,
                -90f,
                false
            )
            lineTo(size.width, size.height - cornersRadius)
            // Quarter circle in a box of side 2 × cornersRadius at the bottom-right corner, from
            // the right edge to the bottom edge.
            arcTo(
                Rect(
                    size.width - cornersRadius * 2,
                    size.height - cornersRadius * 2,
                    size.width,
                    size.height
                ), 0f, 90f, false
            )
            lineTo(cornersRadius, size.height)
            arcTo(
                Rect(0f, size.height - (cornersRadius * 2), cornersRadius * 2, size.height),
                90f,
                90f,
                false
            )
            // Straight edges assume cutRadius + cornersRadius fits within the height.
            lineTo(0f, cutRadius)
        })
    }

}

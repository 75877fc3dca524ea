/*
 * Builds a Compose outline for a ticket-like card as one path: quarter-circle top corners of
 * cornersRadius, with inward quarter-circle notches of cutRadius centred on each bottom corner.
 */
package app.promo.youtube

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

// Rounded top corners with concave cut-outs at both bottom corners.
class TicketShape(private val cornersRadius: Float, private val cutRadius: Float) : Shape {
    /**
     * Traced for a 200x100 size with radii 16 and 10: the path starts at (0,16), runs along the
     * top to (184,0), goes down the right edge to (200,90), notches to (190,100), runs along the
     * bottom to (10,100), notches to (0,90) and returns to (0,16).
     */
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        return Outline.Generic(Path().apply {
            arcTo(rect = Rect(left = 0f, top = 0f, right = cornersRadius * 2, bottom = cornersRadius * 2), startAngleDegrees = 180.0f, sweepAngleDegrees = 90.0f, forceMoveTo = false)
            lineTo(size.width - cornersRadius, 0f)
            arcTo(rect = Rect(left = size.width - cornersRadius * 2, top = 0f, right = size.width, bottom = cornersRadius * 2), startAngleDegrees = 270.0f, sweepAngleDegrees = 90.0f, forceMoveTo = false)
            lineTo(size.width, size.height - cutRadius)
            // The negative sweep runs the arc backwards around the corner point itself, so it bows
            // into the shape rather than out.
            arcTo(rect = Rect(left = size.width - cutRadius, top = size.height - cutRadius,right = size.width + cutRadius, bottom = size.height + cutRadius), startAngleDegrees = 270.0f, sweepAngleDegrees = -90.0f, forceMoveTo = false)
            lineTo(cutRadius, size.height)
            arcTo(rect = Rect(left = -cutRadius, top = size.height - cutRadius, right = cutRadius, bottom = size.height + cutRadius), startAngleDegrees = 0.0f, sweepAngleDegrees = -90.0f, forceMoveTo = false)
            lineTo(0f, cornersRadius)
        })
    }
}

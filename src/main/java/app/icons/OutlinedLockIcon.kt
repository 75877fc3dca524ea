/*
 * Lazily builds a 24 by 24 dp outlined lock icon as a Compose ImageVector and caches it in a
 * top-level variable. The first read of the extension property draws four subpaths into one path
 * and stores the built vector. Every later read returns that stored vector.
 */
package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

var _lock: ImageVector? = null

public val Icons.Outlined.lock: ImageVector
    get() {
        // On a cache hit, the vector from the first read is returned as is.
        if (_lock != null) {
            return _lock!!
        }

        val builder = ImageVector.Builder("Outlined.Lock", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f)
        val pathFillType = PathFillType.NonZero
        val fill = SolidColor(Color.Black)
        val strokeLineCap = StrokeCap.Butt
        val strokeLineJoin = StrokeJoin.Bevel
        // The first subpath is the filled outer outline. The later subpaths depend on the NonZero
        // fill rule and on which way each one winds compared with this one.
        val pathNodes = PathBuilder().apply {
            moveTo(18f, 8f)
            horizontalLineToRelative(-1f)
            lineTo(17f, 6f)
            curveToRelative(0f, -2.76f, -2.24f, -5f, -5f, -5f)
            reflectiveCurveTo(7f, 3.24f, 7f, 6f)
            verticalLineToRelative(2f)
            lineTo(6f, 8f)
            curveToRelative(-1.1f, 0f, -2f, 0.9f, -2f, 2f)
            verticalLineToRelative(10f)
            curveToRelative(0f, 1.1f, 0.9f, 2f, 2f, 2f)
            horizontalLineToRelative(12f)
            curveToRelative(1.1f, 0f, 2f, -0.9f, 2f, -2f)
            lineTo(20f, 10f)
            curveToRelative(0f, -1.1f, -0.9f, -2f, -2f, -2f)
            close()
            // This subpath winds opposite to the outer outline, so under NonZero its area is left
            // unfilled.
            moveTo(9f, 6f)
            curveToRelative(0f, -1.66f, 1.34f, -3f, 3f, -3f)
            reflectiveCurveToRelative(3f, 1.34f, 3f, 3f)
            verticalLineToRelative(2f)
            lineTo(9f, 8f)
            lineTo(9f, 6f)
            close()
            // This rectangle also runs opposite to the outer outline, so the inside of the body is
            // left unfilled.
            moveTo(18f, 20f)
            lineTo(6f, 20f)
            lineTo(6f, 10f)
            horizontalLineToRelative(12f)
            verticalLineToRelative(10f)
            close()
            // This last subpath lies inside the unfilled rectangle, where the winding is zero, so
            // it adds a winding of one and is drawn filled.
            moveTo(12f, 17f)
            curveToRelative(1.1f, 0f, 2f, -0.9f, 2f, -2f)
            reflectiveCurveToRelative(-0.9f, -2f, -2f, -2f)
            reflectiveCurveToRelative(-2f, 0.9f, -2f, 2f)
            reflectiveCurveToRelative(0.9f, 2f, 2f, 2f)
            close()
        }.nodes
        // With a null stroke brush, only the black fill is drawn, so the stroke cap, join and
        // width arguments change nothing.
        _lock = builder.addPath(
            pathNodes, pathFillType, "", fill, 1.0f, null, 1.0f, 1.0f,
            strokeLineCap, strokeLineJoin, 1.0f
        ).build()
        return _lock!!
    }

/*
 * Lazily builds a 24 by 24 dp outlined info icon as a Compose ImageVector and caches it in a
 * top-level variable. The first read of the extension property draws the path and stores the
 * vector. Every later read returns the stored vector.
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

var _info: ImageVector? = null

public val Icons.Outlined.info: ImageVector
    get() {
        // On a cache hit, the vector built on the first read is returned without rebuilding it.
        if (_info != null) {
            return _info!!
        }

        val builder = ImageVector.Builder("Outlined.Info", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f)
        val pathFillType = PathFillType.NonZero
        val fill = SolidColor(Color.Black)
        val strokeLineCap = StrokeCap.Butt
        val strokeLineJoin = StrokeJoin.Bevel
        // The inner ring subpath runs opposite to the outer one, so under NonZero the band between
        // them is filled and the centre is not. The two small rectangles inside the centre then
        // get a winding of one and are filled.
        val pathNodes = PathBuilder().apply {
            moveTo(11f, 7f)
            horizontalLineToRelative(2f)
            verticalLineToRelative(2f)
            horizontalLineToRelative(-2f)
            close()
            moveTo(11f, 11f)
            horizontalLineToRelative(2f)
            verticalLineToRelative(6f)
            horizontalLineToRelative(-2f)
            close()
            moveTo(12f, 2f)
            curveTo(6.48f, 2f, 2f, 6.48f, 2f, 12f)
            reflectiveCurveToRelative(4.48f, 10f, 10f, 10f)
            reflectiveCurveToRelative(10f, -4.48f, 10f, -10f)
            reflectiveCurveTo(17.52f, 2f, 12f, 2f)
            close()
            moveTo(12f, 20f)
            curveToRelative(-4.41f, 0f, -8f, -3.59f, -8f, -8f)
            reflectiveCurveToRelative(3.59f, -8f, 8f, -8f)
            reflectiveCurveToRelative(8f, 3.59f, 8f, 8f)
            reflectiveCurveToRelative(-3.59f, 8f, -8f, 8f)
            close()
        }.nodes
        // With a null stroke brush, only the black fill shows and the stroke settings have no
        // effect.
        _info = builder.addPath(
            pathNodes, pathFillType, "", fill, 1.0f, null, 1.0f, 1.0f,
            strokeLineCap, strokeLineJoin, 1.0f
        ).build()
        return _info!!
    }

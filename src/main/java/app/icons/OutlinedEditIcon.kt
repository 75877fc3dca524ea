/*
 * Lazily builds a 24 by 24 dp outlined edit icon as a Compose ImageVector and caches it in a
 * top-level variable. The first read of the extension property draws three filled subpaths and
 * stores the finished vector. Every later read returns the stored vector without rebuilding it.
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

var _edit: ImageVector? = null

public val Icons.Outlined.edit: ImageVector
    get() {
        // On a cache hit, the vector built on the first read is returned unchanged.
        if (_edit != null) {
            return _edit!!
        }
        val builder = ImageVector.Builder("Outlined.Edit", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f)
        val pathFillType = PathFillType.NonZero
        val fill = SolidColor(Color.Black)
        val strokeLineCap = StrokeCap.Butt
        val strokeLineJoin = StrokeJoin.Bevel
        // Under the NonZero fill rule, the first subpath winds opposite to the third, which
        // surrounds it, so its area is cut out of the third shape. The second subpath sits beside
        // them and is filled whole.
        val pathNodes = PathBuilder().apply {
            moveTo(14.06f, 9.02f)
            lineToRelative(0.92f, 0.92f)
            lineTo(5.92f, 19f)
            lineTo(5f, 19f)
            verticalLineToRelative(-0.92f)
            lineToRelative(9.06f, -9.06f)
            moveTo(17.66f, 3f)
            curveToRelative(-0.25f, 0f, -0.51f, 0.1f, -0.7f, 0.29f)
            lineToRelative(-1.83f, 1.83f)
            lineToRelative(3.75f, 3.75f)
            lineToRelative(1.83f, -1.83f)
            curveToRelative(0.39f, -0.39f, 0.39f, -1.02f, 0f, -1.41f)
            lineToRelative(-2.34f, -2.34f)
            curveToRelative(-0.2f, -0.2f, -0.45f, -0.29f, -0.71f, -0.29f)
            close()
            moveTo(14.06f, 6.19f)
            lineTo(3f, 17.25f)
            lineTo(3f, 21f)
            horizontalLineToRelative(3.75f)
            lineTo(17.81f, 9.94f)
            lineToRelative(-3.75f, -3.75f)
            close()
        }.nodes
        // The stroke brush is null, so only the black fill is drawn and the stroke cap, join and
        // width arguments have no visible effect.
        _edit = builder.addPath(
            pathNodes, pathFillType, "", fill, 1.0f, null, 1.0f, 1.0f,
            strokeLineCap, strokeLineJoin, 1.0f
        ).build()
        return _edit!!
    }

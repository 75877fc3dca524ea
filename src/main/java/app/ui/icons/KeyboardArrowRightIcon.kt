/*
 * Exposes a right-pointing chevron as an extension on the auto-mirrored filled icon set. It is
 * built once as a 24 by 24 vector and cached in a private file-level variable, and autoMirror =
 * true lets it flip in right-to-left layouts.
 */
package app.ui.icons

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val Icons.AutoMirrored.Filled.KeyboardArrowRight: ImageVector
    get() {
        // After the first build, every read returns the same cached instance.
        if (_keyboardArrowRight != null) {
            return _keyboardArrowRight!!
        }
        _keyboardArrowRight = ImageVector.Builder(
            name = "AutoMirrored.Filled.KeyboardArrowRight",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
            autoMirror = true
        ).apply {
            path(
                fill = SolidColor(Color.Black),
                stroke = null,
                strokeLineWidth = 1.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 1.0f,
                pathFillType = DefaultFillType
            ) {
                // Each x is 24 minus the left arrow's x, so 15.41 becomes 8.59 and the outer tip
                // moves from 8 to 16. The outline goes to the inner tip at (13.17, 12), up through
                // (8.59, 7.41) and (10, 6), out to (16, 12), and back through (10, 18).
                moveTo(8.59f, 16.59f)
                lineTo(13.17f, 12.0f)
                lineTo(8.59f, 7.41f)
                lineTo(10.0f, 6.0f)
                lineToRelative(6.0f, 6.0f)
                lineToRelative(-6.0f, 6.0f)
                lineToRelative(-1.41f, -1.41f)
                close()
            }
        }.build()
        return _keyboardArrowRight!!
    }

private var `_keyboardArrowRight`: ImageVector? = null

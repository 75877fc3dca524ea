/*
 * Exposes a left-pointing chevron as an extension on the auto-mirrored filled icon set. It is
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

public val Icons.AutoMirrored.Filled.KeyboardArrowLeft: ImageVector
    get() {
        // After the first build, every read returns the same cached instance.
        if (_keyboardArrowLeft != null) {
            return _keyboardArrowLeft!!
        }
        _keyboardArrowLeft = ImageVector.Builder(
            name = "AutoMirrored.Filled.KeyboardArrowLeft",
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
                // The outline runs from the lower arm's end to the inner tip at (10.83, 12), up to
                // (15.41, 7.41), over to (14, 6), and down to the outer tip at (8, 12). It then
                // returns through (14, 18) to the start, so the filled band between both tips
                // forms the chevron.
                moveTo(15.41f, 16.59f)
                lineTo(10.83f, 12.0f)
                lineToRelative(4.58f, -4.59f)
                lineTo(14.0f, 6.0f)
                lineToRelative(-6.0f, 6.0f)
                lineToRelative(6.0f, 6.0f)
                lineToRelative(1.41f, -1.41f)
                close()
            }
        }.build()
        return _keyboardArrowLeft!!
    }

private var `_keyboardArrowLeft`: ImageVector? = null

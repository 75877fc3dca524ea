/*
 * Makes a Box that measures its own height, then pins it to heightFraction of that measurement.
 * The size callback writes rawHeight and measured, which trigger recomposition. The new height
 * modifier then changes the next measurement, which the callback checks to stop updating. The
 * content is always given a fill-max-size modifier, so it follows the pinned height.
 */
package app.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.dp
import uikit.utils.pxToDp

/**
 * 包裹子组件的动态高度容器
 * 主要用途:
 *  - 利用内容测量高度缩小空间
 */
@Composable
fun ShrinkChildHeightBox(
    modifier: Modifier = Modifier,
    heightFraction: Float = 1f,
    content: @Composable (Modifier) -> Unit,
) {
    var measured by remember { mutableStateOf(false) }
    // Holds pixels, and -1 until the first non-zero measurement.
    var rawHeight by remember { mutableStateOf(-1) }
    var modifier1 = modifier
        .onSizeChanged {
            if (it.height == 0) return@onSizeChanged
            // The height modifier comes after this callback in the chain, so a later report is the
            // pinned size. Once it equals rawHeight, the callback stops writing state and
            // recomposition settles.
            if (it.height == rawHeight) return@onSizeChanged
            // For example, 400px with heightFraction 0.5 gives rawHeight 200; the next report of
            // 200 matches and is ignored.
            rawHeight = (it.height * heightFraction).toInt()
            measured = true
        }
    if (measured) {
        // Skipped until the first measurement, so the first layout uses the content's natural
        // height.
        modifier1 = modifier1.height(rawHeight.pxToDp().dp)
    }
    Box(
        modifier = modifier1
    ) {
        content(Modifier.fillMaxSize())
    }
}

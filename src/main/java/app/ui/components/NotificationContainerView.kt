/*
 * Builds a modifier chain one step at a time and lays out content in a Column aligned to the top
 * and start. The theme's onSurface color is the default content color. The order of the modifier
 * steps decides what each step covers.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import app.theme.AppTheme
import unnamed.containerColor

/**
 * Clipped, padded container for notification content; clickable when [onClick] is set.
 */
@Composable
fun NotificationContainerView(
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(AppTheme.dimensions.cornerRadius),
    onClick: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    // Clipping comes first, so the background and any click ripple added later stay within shape.
    var m = modifier.clip(shape)
    m = m.background(
        color = MaterialTheme.colors.containerColor
    )
    if (onClick != null) {
        // The clickable is built on a fresh Modifier and appended to the chain so far.
        m = m.then(
            Modifier.clickable { onClick() }
        )
    }
    // Width and padding come after background and clickable. This way the padding insets the
    // content while the colored, tappable area still spans the full width.
    m = m.fillMaxWidth()
    m = m.padding(
        all = AppTheme.dimensions.padding
    )
    m = m.wrapContentHeight()

    // The caller's content still runs in the Column's ColumnScope, but only after
    // LocalContentColor has been set for it.
    val styledContent: @Composable ColumnScope.() -> Unit = {
        CompositionLocalProvider(
            LocalContentColor provides MaterialTheme.colors.onSurface
        ) {
            content()
        }
    }

    Column(
        modifier = m,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = styledContent
    )
}

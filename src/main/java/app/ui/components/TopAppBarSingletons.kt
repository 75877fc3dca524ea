/*
 * Holds shared top-bar slot content as composable lambdas stored in object properties. Each access
 * returns the same lambda instance rather than a new lambda on every recomposition. The slots
 * cover empty placeholders, a leading menu icon, a trailing close icon, an icon-button action and
 * a title text. The leading and trailing icons share the same padding and primary tint. The action
 * slot draws its icon through iconSlot.
 */
package app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Menu
import app.theme.AppTheme
import theme.titleTextColor

/**
 * 顶部栏可复用槽位 Composable 单例。
 */
internal object TopAppBarSingletons {
    /** 空槽位 */
    val topBarSlot: @Composable RowScope.() -> Unit = {}
    /**
     * This empty slot takes no RowScope receiver, unlike topBarSlot, so it fits parameters typed
     * as a plain composable.
     */
    val emptyIconSlot: @Composable () -> Unit = {}
    /**
     * This is the same empty body as emptyIconSlot, kept under a separate name for action
     * parameters.
     */
    val defaultActionsSlot: @Composable () -> Unit = {}
    /** 前导图标 */
    val leadingIconSlot: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Menu,
            contentDescription = null,
            modifier = Modifier.padding(AppTheme.dimensions.iconMedium),
            tint = MaterialTheme.colors.primary
        )
    }
    /**
     * This uses the same padding and tint as leadingIconSlot, with a close icon instead of a menu
     * icon.
     */
    val trailingIconSlot: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = null,
            modifier = Modifier.padding(AppTheme.dimensions.iconMedium),
            tint = MaterialTheme.colors.primary
        )
    }
    /** 按钮图标 */
    val iconSlot: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Favorite,
            contentDescription = null
        )
    }
    /**
     * The button content is iconSlot, so changing that icon changes this action too. The RowScope
     * receiver lets it be passed where top-bar actions are expected.
     */
    val actionSlot: @Composable RowScope.() -> Unit = {
        IconButton(
            onClick = { },
            content = iconSlot
        )
    }
    /** 标题文本 */
    val titleTextSlot: @Composable () -> Unit = {
        Text(
            text = "Pooq title",
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 1.dp),
            color = MaterialTheme.colors.titleTextColor,
            style = MaterialTheme.typography.h6
        )
    }
}

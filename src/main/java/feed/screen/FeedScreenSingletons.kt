package feed.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Declared in an object, so the lambda is created once and every use gets the same instance.
 */
internal object FeedScreenSingletons {
    /** Small 12dp icon shown as the content of an AnimatedVisibility block on the feed screen. */
    val ComposerCardAvatarPhoto: (@Composable AnimatedVisibilityScope.() -> Unit) = {
        Icon(
            imageVector = Icons.Default.ArrowUpward,
            contentDescription = null,
            modifier = Modifier.size(12.dp),
        )
    }
}

package components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.CircularProgressView

/**
 * A screen's content with the loading overlay over it while isLoading holds; the overlay takes the
 * taps, so the content can't be used until loading ends.
 */
@Composable
fun CommonScaffoldLoading(
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    Box(modifier = modifier.fillMaxSize()) {
        content()
        if (isLoading) CircularProgressView(modifier = Modifier.matchParentSize())
    }
}

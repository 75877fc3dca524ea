package app.ui.components

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The app's top bar on a Material scaffold: a title and, when asked, a back arrow. */
@Suppress("DEPRECATION")
@Composable
fun TopAppBarView(
    title: @Composable () -> Unit,
    showBack: Boolean,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    TopAppBar(
        title = title,
        modifier = modifier,
        navigationIcon = if (showBack) {
            { IconButton(onClick = onBack) { Icon(Icons.Filled.ArrowBack, contentDescription = null) } }
        } else {
            null
        },
    )
}

package app.strings

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** Resolves a string resource in the current composition's configuration. */
object StringResolver {
    @Composable
    fun resolve(@StringRes id: Int): String = stringResource(id)
}

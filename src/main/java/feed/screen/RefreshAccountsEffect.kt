/*
 * Refreshes the deep-link accounts once on entering composition; the Unit key stops reruns on
 * recomposition.
 */
package feed.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
fun RefreshAccountsEffect(feedViewModel: FeedScreenViewModel) {
    LaunchedEffect(Unit) {
        feedViewModel.deepLinkHandler.refreshAccounts()
    }
}

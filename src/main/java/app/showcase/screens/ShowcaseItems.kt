/*
 * Compose screens for browsing a component showcase. showNavItems lists names and navigates using
 * each name as the route, showItems renders each sample config through SCContainerView, and the
 * last two give the pages and templates screens.
 */
package app.showcase.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import showcase.views.SCContainerView
import showcase.views.SCContentConfig

/** The list of a level's components; a tap opens the component's page, whose route is its name. */
@Composable
fun showNavItems(items: List<String>, navController: NavHostController) {
    LazyColumn {
        // Each name is both the shown text and the route, so it must match a destination on
        // navController's graph or navigate fails.
        items(items) { name ->
            Text(
                text = name,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { navController.navigate(name) }
                    .padding(16.dp)
            )
            // A divider follows every row, the last one included.
            Divider()
        }
    }
}

/** A component's page: each of its samples in its container. */
@Composable
fun showItems(items: List<SCContentConfig>) {
    LazyColumn {
        // No key is given, so rows are keyed by position.
        items(items) { config -> SCContainerView(config) }
    }
}

@Composable
fun showPagesScreen() {
    Box(modifier = Modifier) {
        // The pages screen shows only this fixed label.
        Text(text = "PagesScreen")
    }
}

@Composable
fun showTemplatesScreen() = TemplatesScreen()

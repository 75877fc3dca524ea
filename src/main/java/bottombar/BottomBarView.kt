package bottombar

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.BottomAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

/**
 * A 56 dp bar with one equally wide item per route; a tap navigates to the item's route, popping the
 * back stack to its start.
 */
@Composable
fun BottomBarView(navController: NavController?, items: List<BottomBarItemConfig>) {
  BottomAppBar(modifier = Modifier.height(56.dp)) {
    Row(modifier = Modifier.fillMaxWidth()) {
      for (value in items) {
        BottomBarItemView(Modifier.fillMaxWidth().weight(1f), value, {
          navController?.navigate(value.route) {
            popUpTo(0)
          }
        })
      }
    }
  }
}

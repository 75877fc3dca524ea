/*
 * Draws one bottom bar entry from a config's resource ids. The caller supplies the layout modifier
 * and the tap action, and the icon and title are resolved from resources on each composition.
 */
package bottombar

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * A 24 dp icon button over a 16 dp high title, centred in a column.
 */
@Composable
fun BottomBarItemView(modifier: Modifier, config: BottomBarItemConfig, onClick: () -> Unit) {
  // The caller's modifier sizes the column, so the weight set by the row around it decides each
  // item's width.
  Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
    // Only the icon button takes onClick, so taps on the title text below do nothing.
    IconButton(onClick = onClick, modifier = Modifier.height(24.dp).width(24.dp)) {
      Icon(painter = painterResource(config.iconRes), contentDescription = "")
    }
    // The caption style with a fixed 16 dp height keeps every title row the same height under the
    // icon.
    Text(
      text = stringResource(config.titleRes),
      modifier = Modifier.height(16.dp),
      textAlign = TextAlign.Center,
      style = MaterialTheme.typography.caption,
    )
  }
}

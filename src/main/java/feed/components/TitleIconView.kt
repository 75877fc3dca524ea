/*
 * Lays out one row: an icon loaded through AsyncIconView, a small spacer, then a column with a
 * one-line title above a bold, uppercase, one-line subtitle, and optional trailing content. The
 * row height is IntrinsicSize.Min, so the row takes the height its children need at minimum rather
 * than stretching.
 */
package feed.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import app.theme.AppTheme
import app.theme.labelTextStyle
import app.ui.components.AsyncIconView
import unnamed.textPrimary
import unnamed.textSecondary
import ui.spacer.SpacerType
import ui.spacer.spacerView

@Composable
fun TitleIconView(
  modifier: Modifier = Modifier,
  titleText: String,
  subtitleText: String,
  image: String,
  titleColor: Color = MaterialTheme.colors.textPrimary,
  subtitleColor: Color = MaterialTheme.colors.textSecondary,
  content: (@Composable () -> Unit)? = null,
) {
  Row(modifier = modifier.height(IntrinsicSize.Min), verticalAlignment = Alignment.CenterVertically) {
    AsyncIconView(
      modifier = Modifier.size(AppTheme.dimensions.iconSize),
      image = image,
    )

    spacerView(type = SpacerType.Horizontal(AppTheme.dimensions.smallPadding))

    // Weight 1 gives the column all the width left after the icon, spacers and trailing content.
    // Long titles are therefore cut with an ellipsis and never push the trailing content out.
    Column(
      modifier = Modifier.weight(1F),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      Text(
        text = titleText,
        color = titleColor,
        lineHeight = TextUnit.Unspecified,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = MaterialTheme.typography.body1,
      )
      // The Box takes the column height left under the title and centers the subtitle vertically
      // in it.
      Box(modifier = Modifier.weight(1F).fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
        Text(
          text = subtitleText.uppercase(),
          color = subtitleColor,
          fontWeight = FontWeight.Bold,
          lineHeight = TextUnit.Unspecified,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1,
          style = MaterialTheme.typography.labelTextStyle,
        )
      }
    }

    // When content is null, neither the tiny spacer nor any content is added, so the column
    // reaches the end of the row.
    if (content != null) {
      spacerView(type = SpacerType.Horizontal(AppTheme.dimensions.tinyPadding))
      content.invoke()
    }
  }
}

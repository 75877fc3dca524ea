/*
 * Draws a one-line label on a colored surface using the theme's small shape. The surface height
 * comes from the tagPadding dimension, and the text sits centered vertically inside it. Colors are
 * passed in by the caller.
 */
package app.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.ui.style.AppMaterialTheme
import app.ui.style.tagStyle

@Preview
@Composable
internal fun PreviewTagView() = AppMaterialTheme {
  TagView(text = "INVOICE", textColor = MaterialTheme.colors.onPrimary, backgroundColor = MaterialTheme.colors.primary)
}

@Composable
fun TagView(
  modifier: Modifier = Modifier,
  text: String,
  textColor: Color,
  backgroundColor: Color
) = Surface(
  modifier = modifier
    .height(AppTheme.dimensions.tagPadding),
  shape = MaterialTheme.shapes.small,
  color = backgroundColor
) {
  Row(verticalAlignment = Alignment.CenterVertically) {
    // The text is uppercased using the default locale, with 8 dp on each side. Long labels are
    // limited to one line and end in an ellipsis.
    Text(
      text = text
        .uppercase(),
      modifier = Modifier
        .padding(horizontal = 8.dp)
        .align(Alignment.CenterVertically),
      color = textColor,
      overflow = TextOverflow.Ellipsis,
      maxLines = 1,
      style = MaterialTheme.typography.tagStyle
    )
  }
}

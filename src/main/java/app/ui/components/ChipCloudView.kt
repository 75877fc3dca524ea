/*
 * Lays out tag strings as chips that wrap onto a new row when the current row fills up. The
 * theme's horizontal dimension sets the spacing between chips and between rows. A themed preview
 * renders three sample tags.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.google.accompanist.flowlayout.FlowRow
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import app.ui.style.AppMaterialTheme
import theme.AppTheme

@Composable
fun ChipCloudView(
    modifier: Modifier = Modifier,
    tags: ImmutableList<String>,
    backgroundColor: Color,
    textColor: Color,
) {
    FlowRow(
        modifier = modifier,
        mainAxisSpacing = AppTheme.dimensions.horizontal,
        crossAxisSpacing = AppTheme.dimensions.horizontal,
    ) {
        // Chips follow list order and share the same colours; an empty list emits no chips.
        tags.forEach {
            ChipView(text = it, backgroundColor = backgroundColor, textColor = textColor)
        }
    }
}

@Preview(showBackground = true)
@Composable
internal fun PreviewChipCloudView() {
    AppMaterialTheme {
        ChipCloudView(
            tags = persistentListOf("Forex", "Stocks", "Crypto"),
            backgroundColor = Color.LightGray,
            textColor = Color.Black,
        )
    }
}

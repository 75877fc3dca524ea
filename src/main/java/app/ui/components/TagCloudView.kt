/*
 * Lays out a list of tags that wrap onto new lines, each drawn by TagView with one shared pair of
 * colors.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.ui.style.AppMaterialTheme
import com.google.accompanist.flowlayout.FlowRow
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * show a set of tags
 *
 * @param modifier Modifier
 * @param tags ImmutableList<String>
 * @param backgroundColor Color
 * @param textColor Color
 */
@Composable
fun TagsCloudView(
    modifier: Modifier = Modifier,
    tags: ImmutableList<String>,
    backgroundColor: Color,
    textColor: Color,
) {
    // FlowRow places tags in order and starts a new line when the next one does not fit, with 8.dp
    // between tags and between lines.
    FlowRow(
        modifier = modifier,
        mainAxisSpacing = 8.dp,
        crossAxisSpacing = 8.dp,
    ) {
        // Tags are emitted in list order without keys, so repeated strings yield repeated tags and
        // an empty list draws nothing.
        tags.forEach { tag ->
            TagView(
                text = tag,
                backgroundColor = backgroundColor,
                textColor = textColor,
            )
        }
    }
}

@Preview
@Composable
fun PreviewTagCloudView() {
    AppMaterialTheme {
        TagsCloudView(
            tags = persistentListOf("Android", "iOS", "macOS", "Windows", "Linux"),
            backgroundColor = Color.LightGray,
            textColor = Color.Black,
        )
    }
}

/*
 * Wraps the Material Card and fills its shape and colors from the current MaterialTheme unless the
 * caller overrides them. It also previews an empty card inside the app theme.
 */
package app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.style.AppMaterialTheme

@Composable
fun CardView(
    modifier: Modifier = Modifier,
    shape: Shape = MaterialTheme.shapes.medium,
    containerColor: Color = MaterialTheme.colors.surface,
    contentColor: Color = MaterialTheme.colors.onSurface,
    border: BorderStroke? = null,
    elevation: Dp = 0.dp,
    content: (@Composable () -> Unit),
){
    // containerColor becomes Card's backgroundColor. Elevation defaults to 0.dp here, so the card
    // draws flat unless a caller raises it.
    Card(
        modifier = modifier,
        shape = shape,
        backgroundColor = containerColor,
        contentColor = contentColor,
        border = border,
        elevation = elevation,
    ) {
        content()
    }
}

@Preview
@Composable
fun PreviewCardView() {
    AppMaterialTheme {
        CardView {

        }
    }
}

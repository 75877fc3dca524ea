/*
 * Draws the button label for one subscribed state: the matching text in uppercase button
 * typography and, while loading, a small spinner centred over it. ChannelSubscribeButtonView
 * creates it inside AnimatedContent and calls renderLabel with each target state.
 */
package feed.components

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class ButtonLabelContent(
    private val subscribedText: String,
    private val subscribeText: String,
    private val loading: Boolean,
    private val colorOne: Color,
    private val colorTwo: Color
) {

    @Composable
    fun renderLabel(
        scope: AnimatedContentScope,
        targetState: Boolean
    ) {
        // The Box stacks the spinner on top of the text, so the text still sets the label's size
        // while loading.
        Box(contentAlignment = Alignment.Center) {
            // Determine which text to show based on targetState
            val displayText = if (targetState) subscribedText else subscribeText

            // Capitalize text and set style

            val uppercaseText = displayText.uppercase()
            val labelTextStyle = MaterialTheme.typography.button

            Text(
                text = uppercaseText,
                color = when {
                    // While loading, the text takes colorTwo, which the caller passes as the
                    // button background. The text then blends into the button and only the
                    // spinner, drawn in colorOne, stands out.
                    !loading -> colorOne
                    else -> colorTwo
                },
                style = labelTextStyle
            )

            if (loading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(14.dp),
                    color = colorOne,
                    strokeWidth = 2.dp
                )
            }
        }
    }
}

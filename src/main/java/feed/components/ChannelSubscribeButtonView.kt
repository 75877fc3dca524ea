/*
 * Renders the subscribe button. One transition keyed on subscribed animates the background and
 * content colours, and AnimatedContent swaps the label text when the state flips. The animated
 * colours go to ButtonLabelContent, which uses them for the text and the spinner, while
 * AnimatedContentTransform sets the fade timing and size animation. While loading, the button is
 * disabled but keeps its animated colours, so only the spinner shows the state.
 */
package feed.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.interaction.MutableInteractionSource
import app.theme.AppTheme
import feed.R
import unnamed.secondaryContainer

/**
 * Subscribe/subscribed button
 */
@Composable
fun ChannelSubscribeButtonView(
    modifier : Modifier = Modifier,
    subscribed : Boolean,
    loading : Boolean = false,
    immediate : Boolean = false,
    subscribeText : String = stringResource(R.string.channel_subscribe),
    subscribedText : String = stringResource(R.string.channel_subscribed),
    onClick : () -> Unit = EmptyAction
) {

    // Both colour animations read this single transition, so they start and finish together
    // whenever subscribed changes.
    val transition = updateTransition(subscribed, label = "")

    // Determine colors for various parts based on the state
    val backgroundColor by transition.animateColor(label = "") { state ->
        if (state) MaterialTheme.colors.secondaryContainer else MaterialTheme.colors.primary
    }
    // Subscribed content uses primary, the unsubscribed background color, so the two colors swap
    // places between states.
    val contentColor by transition.animateColor(label = "") { state ->
        if (state) MaterialTheme.colors.primary else MaterialTheme.colors.onPrimary
    }

    val contentPadding = PaddingValues(
        horizontal = AppTheme.dimensions.buttonPaddingHorizontal,
        vertical = AppTheme.dimensions.buttonPaddingVertical
    )

    // The disabled colours reuse the animated ones, so turning loading on does not grey out the
    // button. All elevations are zero, so the button stays flat when pressed or disabled.
    Button(
        enabled = !loading,
        interactionSource = remember { MutableInteractionSource() },
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor,
            contentColor = contentColor,
            disabledBackgroundColor = backgroundColor,
            disabledContentColor = contentColor,
        ),
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp,
            disabledElevation = 0.dp
        ),
        onClick = { onClick() },
        modifier = modifier,
        contentPadding = contentPadding,
    ) {
        // remember(immediate) keeps one transform instance until immediate changes. The label is
        // built with contentColor as colorOne and backgroundColor as colorTwo.
        AnimatedContent(
            targetState = subscribed,
            transitionSpec = remember(immediate) { AnimatedContentTransform(immediate) },
            label = ""
        ) { targetState ->
            ButtonLabelContent(
                subscribedText = subscribedText,
                subscribeText = subscribeText,
                loading = loading,
                colorOne = contentColor,
                colorTwo = backgroundColor
            ).renderLabel(this, targetState)
        }
    }
}

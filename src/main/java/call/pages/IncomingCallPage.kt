/*
 * Renders the incoming-call screen: a caller block (title, avatar, name, optional job title and
 * reason) above a row of answer and decline buttons. IncomingCallPage reads the call details from
 * CallScreenViewModel, picks spacing from the available width, and passes both down to CallerInfo.
 * ActionButtons only receives lambdas, which forward taps to the view model's onAnswerClick and
 * onRejectClick.
 */
package call.pages

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.call.IncomingCallDetails
import app.resources2.ResourceIds2
import app.resources2.StringIds
import app.ui.style.AppMaterialTheme
import app.ui.style.AppTheme
import call.navigation.CallScreenViewModel
import ui.call.components.ActionButtonView
import ui.call.components.ButtonStyle
import ui.call.components.CallerAvatarView
import ui.spacer.SpacerType
import ui.spacer.spacerView
import unnamed.textPrimary

/**
 * Fixed edge length applied to the caller avatar through Modifier.size.
 */
val AvatarSize = 108.dp


@Composable
fun IncomingCallPage(
    modifier: Modifier = Modifier,
    viewModel: CallScreenViewModel,
) {
    // BoxWithConstraints exposes maxWidth, which drives every spacing choice below.
    BoxWithConstraints(
        modifier = modifier.fillMaxSize()
    ) {
        // Narrow screens get tighter spacing
        val isSmallHeight = remember(maxWidth) { maxWidth <= 320.dp }
        // isSmallHeight is recomputed only when maxWidth changes, because it is remembered with
        // that key. At 320dp or less, the vertical padding and the caller block gaps use the small
        // dimension and the horizontal padding is also small. At 360dp the vertical padding is
        // large and the horizontal padding is medium.
        val verticalPadding = if (isSmallHeight) {
            AppTheme.dimensions.small
        } else {
            AppTheme.dimensions.large
        }
        // Everything inside takes its MaterialTheme colours and typography from this theme with
        // isDarkTheme set to false, including the surface background of the Column.
        AppMaterialTheme(
            isDarkTheme = false
        ) {
            Surface {
                Column(
                    Modifier
                        .background(MaterialTheme.colors.surface)
                        .fillMaxSize()
                        .padding(
                            horizontal = if (isSmallHeight) {
                                AppTheme.dimensions.small
                            } else {
                                AppTheme.dimensions.medium
                            },
                            vertical = verticalPadding,
                        ),
                    verticalArrangement = Arrangement.SpaceEvenly,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The same verticalPadding is passed as spacing, so the gaps inside the caller
                    // block shrink and grow with the outer padding.
                    CallerInfo(
                        details = viewModel.callDetails,
                        spacing = verticalPadding,
                    )
                    // Both taps are forwarded to the view model; this page does not change any
                    // call state itself.
                    ActionButtons(
                        modifier = Modifier
                            .padding(top = AppTheme.dimensions.small)
                            .fillMaxWidth(),
                        onAnswer = {
                            viewModel.onAnswerClick()
                        },
                        onDecline = {
                            viewModel.onRejectClick()
                        }
                    )
                }
            }
        }
    }
}

/**
 * Stacks the caller lines, centred. The name falls back to the unknown-caller string when
 * callerName is null, while a null job title or reason leaves its element out entirely.
 */
@Composable
private fun CallerInfo(
    modifier: Modifier = Modifier,
    spacing: Dp,
    details: IncomingCallDetails,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(
                id = ResourceIds2.incomingCallTitle,
            ),
            color = MaterialTheme.colors.textPrimary,
            style = MaterialTheme.typography.h6,
        )
        spacerView(
            type = SpacerType.Vertical(spacing)
        )
        CallerAvatarView(
            modifier = Modifier.size(AvatarSize),
            text = details.callerAvatar,
        )
        spacerView(
            type = SpacerType.Vertical(AppTheme.dimensions.small)
        )
        val nameResolved = details.callerName ?: stringResource(
            id = ResourceIds2.unknownCaller
        )
        Text(
            text = nameResolved,
            color = MaterialTheme.colors.textPrimary,
            style = MaterialTheme.typography.h5,
            textAlign = TextAlign.Center
        )

        // No spacer comes before the job title; its own extraSmall top padding separates it from
        // the name.
        details.callerJobTitle?.let { jobTitleResolved ->
            Text(
                text = jobTitleResolved,
                modifier = Modifier
                    .padding(
                        top = AppTheme.dimensions.extraSmall
                    ),
                color = MaterialTheme.colors.textPrimary,
                style = MaterialTheme.typography.body2,
                textAlign = TextAlign.Center
            )
        }

        // Copying reason into a local lets the null check smart-cast it. Its spacer sits inside
        // the branch, so no trailing gap is left when there is no reason.
        val reason = details.reason
        if (reason != null) {
            spacerView(
                type = SpacerType.Vertical(spacing)
            )
            Text(
                text = reason,
                color = MaterialTheme.colors.textPrimary,
                style = MaterialTheme.typography.body2,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Answer comes first and decline second. The start padding on the first box and the end padding on
 * the second inset the pair from the row edges, while SpaceEvenly shares out the remaining width.
 */
@Composable
private fun ActionButtons(
    modifier: Modifier = Modifier,
    onAnswer: () -> Unit,
    onDecline: () -> Unit,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceEvenly,
    ) {
        Box(
            Modifier.padding(
                start = AppTheme.dimensions.small
            ),
        ) {
            // The Primary style here against Outlined for decline keeps the two actions visually
            // distinct.
            ActionButtonView(
                iconRes = StringIds.answerIcon,
                style = ButtonStyle.Primary,
                text = stringResource(ResourceIds2.answer),
                onClick = { onAnswer() },
            )
        }
        Box(
            Modifier.padding(
                end = AppTheme.dimensions.small
            ),
        ) {
            ActionButtonView(
                iconRes = StringIds.declineIcon,
                style = ButtonStyle.Outlined,
                text = stringResource(ResourceIds2.decline),
                onClick = { onDecline() },
            )
        }
    }
}

/*
 * Renders the screen for a call in progress. OngoingCallPage collects the view model's flows for
 * call status, warning visibility, audio route and mute state, and passes those values down to
 * three stateless pieces stacked in a column: caller information, a row of control buttons, and a
 * hang-up button. Clicks travel back up as lambdas that call the view model, so none of the shown
 * pieces keeps state of its own. A width of at most 320dp switches to a compact layout with
 * tighter padding.
 */
package call.pages

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.primarySurface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.call.AudioDevice2
import app.call.CallState
import app.call.IncomingCallDetails
import app.resources.DrawableIds
import app.resources2.StringIds
import app.ui.components.DialogView
import ui.spacer.spacerView
import ui.spacer.SpacerType
import app.ui.style.AppMaterialTheme
import app.ui.style.AppTheme
import call.navigation.CallScreenViewModel
import ui.call.components.ActionButtonView
import ui.call.components.ButtonStyle
import ui.call.components.CallerAvatarView
import ui.call.components.ConnectionWarningDialog
import ui.call.components.ControlButtonView
import unnamed.ColorTokens

/**
 * Fixed width given to each of the three control buttons, so all three take the same width.
 */
private val ControlButtonSize = 80.dp

/**
 * Shows the status line, then the avatar beside the name and optional job title, then an optional
 * reason. When useThemeSpacing is true, the vertical gaps use the theme spacing; otherwise they
 * use the spacing argument.
 */
@Composable
fun CallInformation(
    modifier: Modifier = Modifier,
    details: IncomingCallDetails,
    useThemeSpacing: Boolean,
    state: CallState?,
    spacing: Dp,
) {
    Column(
        modifier = modifier,
    ) {
        Column(
            modifier = Modifier,
        ) {
            // A null state, or any state other than CONNECTING and ONGOING, falls to the default
            // status text. CONNECTING appends three dots to its resource string.
            val stateText = when (state) {
                CallState.CONNECTING -> "${stringResource(StringIds.callConnecting)}..."
                CallState.ONGOING -> stringResource(StringIds.callOngoing)
                else -> stringResource(StringIds.callStatusDefault)
            }
            Text(
                text = stateText,
                color = ColorTokens.textColor(MaterialTheme.colors),
                style = MaterialTheme.typography.body2,
            )

            // This is the same choice as reasonTopPadding below. OngoingCallPage passes true only
            // in the compact layout, so wide screens get spacingLarge here.
            val topSpacing = if (useThemeSpacing) {
                AppTheme.dimensions.spacing
            } else {
                spacing
            }

            Row(
                modifier = Modifier.padding(top = topSpacing),
                horizontalArrangement = Arrangement.Center,
            ) {
                CallerAvatarView(
                    modifier = Modifier.size(72.dp),
                    text = details.callerAvatar,
                )
                spacerView(
                    type = SpacerType.Horizontal(AppTheme.dimensions.spacing),
                )

                Column {
                    // A null callerName is replaced by the fallback string. Long names are cut
                    // with an ellipsis after two lines.
                    Text(
                        text = details.callerName ?: stringResource(StringIds.callerNameFallback),
                        color = ColorTokens.textColor(MaterialTheme.colors),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = MaterialTheme.typography.h6,
                    )

                    // With no job title, the whole Text is skipped, so its small top padding
                    // leaves no gap under the name.
                    details.callerJobTitle?.let { jobTitle ->
                        Text(
                            modifier = Modifier.padding(top = AppTheme.dimensions.spacingSmall),
                            text = jobTitle,
                            color = ColorTokens.textColor(MaterialTheme.colors),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.body1,
                        )
                    }
                }
            }
        }

        // A null reason renders nothing, so no extra gap appears below the caller row.
        if (details.reason != null) {
            val reasonTopPadding = if (useThemeSpacing) {
                AppTheme.dimensions.spacing
            } else {
                spacing
            }

            Text(
                modifier = Modifier.padding(top = reasonTopPadding),
                text = details.reason,
                color = ColorTokens.textColor(MaterialTheme.colors),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.body1,
            )
        }
    }
}

/**
 * Three equal-weight rows split the width into thirds, with their buttons aligned to the start,
 * the centre and the end. The audio-output and mute buttons are enabled only while the state is
 * ONGOING. The collapse button passes no enabled value.
 */
@Composable
fun ControlPanel(
    modifier: Modifier = Modifier,
    audioDevice: AudioDevice2 = AudioDevice2.SPEAKERPHONE,
    isMuted: Boolean = false,
    state: CallState? = null,
    onAudioRouteClick: () -> Unit = {},
    onMuteClick: () -> Unit = {},
    onMoreClick: () -> Unit = {},
) {
    Row(
        modifier = modifier,
    ) {
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Start,
        ) {
            // This when has no else branch, so any new AudioDevice2 value must be given an icon
            // before this compiles. The earpiece shares the speaker icon, and only the tint below
            // tells it apart from the speakerphone.
            val routeIcon = when (audioDevice) {
                AudioDevice2.WIRED_HEADSET -> DrawableIds.icHeadset
                AudioDevice2.BLUETOOTH_HEADSET -> DrawableIds.icBluetooth
                AudioDevice2.SPEAKERPHONE, AudioDevice2.EARPIECE -> DrawableIds.icSpeaker
            }
            // Only the speakerphone gets the highlight tint. The other routes pass null and keep
            // ControlButtonView's default tint.
            val routeTint = if (audioDevice == AudioDevice2.SPEAKERPHONE) MaterialTheme.colors.primarySurface else null

            ControlButtonView(
                modifier = Modifier.width(ControlButtonSize),
                text = stringResource(StringIds.audioOutput),
                iconRes = routeIcon,
                enabled = state == CallState.ONGOING,
                iconTint = routeTint,
                onClick = { onAudioRouteClick() },
            )
        }

        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Center,
        ) {
            // The mute icon is the same whether muted or not. Only the tint, set while isMuted is
            // true, shows the current state.
            ControlButtonView(
                modifier = Modifier.width(ControlButtonSize),
                text = stringResource(StringIds.mute),
                iconRes = DrawableIds.icMute,
                enabled = state == CallState.ONGOING,
                iconTint = if (isMuted) MaterialTheme.colors.primarySurface else null,
                onClick = { onMuteClick() },
            )
        }

        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.End,
        ) {
            // The callback is named onMoreClick, but OngoingCallPage wires it to
            // viewModel.onCollapseClick.
            ControlButtonView(
                modifier = Modifier.width(ControlButtonSize),
                text = stringResource(StringIds.collapse),
                iconRes = DrawableIds.icCollapse,
                onClick = { onMoreClick() },
            )
        }
    }
}

/**
 * Centres a single primary action button. Unlike the audio and mute controls, it takes no call
 * state, so it can be pressed while connecting.
 */
@Composable
fun HangUpButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
    ) {
        ActionButtonView(
            style = ButtonStyle.Primary,
            text = stringResource(StringIds.hangUp),
            iconRes = DrawableIds.icCallEnd,
            onClick = { onClick() },
        )
    }
}

@Composable
fun OngoingCallPage(
    modifier: Modifier = Modifier,
    viewModel: CallScreenViewModel,
) {
    // Large spacing is used for the outer vertical padding and the section gaps in the wide layout
    // only.
    val spacing = AppTheme.dimensions.spacingLarge
    // Each collectAsState triggers recomposition when its flow emits, so the buttons and status
    // text follow the view model without manual refresh.
    val callStatus by viewModel.callStatus.collectAsState()
    val warningVisible by viewModel.warningVisible.collectAsState()
    val audioRoute by viewModel.selectedDevice.collectAsState()
    val isMutedState by viewModel.muted.collectAsState()

    BoxWithConstraints(modifier.fillMaxSize()) {
        // Compact layout when the measured size is at most 320dp
        val isCompact = remember(maxWidth) { maxWidth <= 320.dp }

        // The theme wraps the content inside BoxWithConstraints, so MaterialTheme.colors and
        // typography below come from AppMaterialTheme.
        AppMaterialTheme {
            val backgroundModifier = Modifier
                .background(MaterialTheme.colors.background)
                .fillMaxSize()
            // Compact screens drop from spacingLarge to spacing vertically, and from spacing to
            // compactSpacing horizontally.
            val verticalPadding = if (isCompact) AppTheme.dimensions.spacing else spacing
            val horizontalPadding = if (isCompact) {
                AppTheme.dimensions.compactSpacing
            } else {
                AppTheme.dimensions.spacing
            }

            Column(
                modifier = backgroundModifier.padding(horizontal = horizontalPadding, vertical = verticalPadding),
            ) {
                // weight(1f) gives the caller information all the height left over, which pushes
                // the controls and the hang-up button to the bottom of the screen.
                CallInformation(
                    modifier = Modifier.weight(1f),
                    details = viewModel.callDetails,
                    useThemeSpacing = isCompact,
                    state = callStatus,
                    spacing = spacing,
                )

                ControlPanel(
                    modifier = Modifier
                        .padding(top = AppTheme.dimensions.spacing)
                        .fillMaxWidth(),
                    audioDevice = audioRoute,
                    isMuted = isMutedState,
                    state = callStatus,
                    onAudioRouteClick = { viewModel.onChangeAudioDeviceClick() },
                    onMuteClick = { viewModel.toggleMute() },
                    onMoreClick = { viewModel.onCollapseClick() },
                )

                // The gap above the hang-up button follows the same compact rule as the outer
                // vertical padding.
                HangUpButton(
                    modifier = Modifier
                        .padding(top = if (isCompact) AppTheme.dimensions.spacing else spacing)
                        .fillMaxWidth(),
                    onClick = { viewModel.endCall() },
                )

                // Both dismissing the dialog and pressing its close button call hideWarning. Once
                // the warningVisible flow turns false, the next recomposition removes the dialog.
                if (warningVisible) {
                    DialogView(
                        onDismiss = { viewModel.hideWarning() },
                    ) {
                        ConnectionWarningDialog(
                            onClose = { viewModel.hideWarning() },
                        )
                    }
                }
            }
        }
    }
}

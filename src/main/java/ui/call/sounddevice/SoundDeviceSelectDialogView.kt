/*
 * Draws the body of a dialog for choosing the sound output: a heading, a spacer and a radio group
 * with one item per audio device. Each item's id is the device's enum name. Its label comes from
 * devices, except for three devices that use localized strings. A click turns the id back into a
 * device and passes it to onClick.
 */
package ui.call.sounddevice

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.call.AudioDevice2 as AudioDevice
import app.resources2.ResourceIds2
import app.theme.Text
import app.theme.AppTheme as ThemeColors
import app.ui.components.RadioButtonGroupView
import app.ui.components.RadioButtonItem
import app.ui.style.AppTheme
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.toImmutableList
import androidx.compose.ui.res.stringResource
import ui.spacer.SpacerType
import ui.spacer.spacerView

@Composable
internal fun SoundDeviceSelectDialogView(
    modifier: Modifier = Modifier,
    selected: AudioDevice,
    devices: ImmutableMap<AudioDevice, String>,
    onClick: (AudioDevice) -> Unit
) = Column(
    modifier = modifier.padding(
        top = AppTheme.dimensions.topSpacing,
        bottom = AppTheme.dimensions.bottomSpacing
    ),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    // The heading's side padding reuses the topSpacing dimension.
    Text(
        text = stringResource(ResourceIds2.sound_via),
        modifier = Modifier.padding(
            horizontal = AppTheme.dimensions.topSpacing
        ),
        style = ThemeColors.typography.heading
    )

    spacerView(type = SpacerType.Vertical(AppTheme.dimensions.bottomSpacing))

    // Items follow the map's iteration order. Since map keys are unique, exactly one item is
    // selected when selected is a key of devices, and none otherwise.
    val options: ImmutableList<RadioButtonItem> = devices.map { (audioDevice, name) ->
        RadioButtonItem(
            id = audioDevice.name,
            text = when (audioDevice) {
                // The wired headset, speakerphone and earpiece use string resources in place of
                // their map names.
                AudioDevice.WIRED_HEADSET -> stringResource(ResourceIds2.wired_headset)
                AudioDevice.SPEAKERPHONE -> stringResource(ResourceIds2.speaker)
                AudioDevice.EARPIECE -> stringResource(ResourceIds2.net_sound_autioout_earpiece)
                else -> name
            },
            selected = selected == audioDevice
        )
    }.toImmutableList()

    // The id is matched by name against AudioDevice.entries, so "EARPIECE" yields
    // AudioDevice.EARPIECE; an id that matches no entry calls nothing.
    RadioButtonGroupView(
        items = options,
        onClick = { value ->
            AudioDevice.entries.find { it.name == value }?.let(onClick)
        }
    )
}

/*
 * Renders one showcase entry from an SCContentConfig. A green row has 8 dp horizontal spacers on
 * each side of a column. The column stacks a black divider, name and Android-name labels, optional
 * validation and platform labels, and the config's own content in a padded box. Each label is read
 * from a string resource and formatted with a config value, so its wording comes from those
 * resources.
 */
package showcase.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import resources.R
import ui.spacer.SpacerType
import ui.spacer.spacerView

@Composable
fun SCContainerView(config: SCContentConfig) {
    return Row(
        modifier = Modifier
            .background(color = Color.Green)
    ) {
        spacerView(type = SpacerType.Horizontal(8.dp))

        Column(
            horizontalAlignment = Alignment.Start
        ) {
            // A 1 dp full-width divider with a black background marks the top of each entry.
            Divider(
                modifier = Modifier
                    .height(height = 1.dp)
                    .fillMaxWidth()
                    .background(color = Color.Black)
            )

            spacerView(type = SpacerType.Vertical(8.dp))

            // Each label passes one config value into its format string resource.
            Text(
                text = stringResource(R.string.sc_name_format, config.name),
                color = Color.Black,
                style = MaterialTheme.typography.overline,
            )

            Text(
                text = stringResource(R.string.sc_android_name_format, config.androidName),
                color = Color.Black,
                style = MaterialTheme.typography.overline,
            )

            // This label appears only when isValidated is false. The not-validated resource is
            // passed as the argument of the validation format string.
            if (!config.isValidated) {
                val validationMessage: String = stringResource(
                    R.string.sc_validation_format,
                    stringResource(R.string.sc_not_validated)
                )

                Text(
                    text = validationMessage,
                    color = Color.Black,
                    style = MaterialTheme.typography.overline,
                )
            }

            // This label is shown only when isPlatformUnique is true, which SCContentConfig
            // defaults to false. The platform resource fills the unique-format string.
            if (config.isPlatformUnique) {
                val platform: String = stringResource(R.string.sc_platform)

                val uniquePlaceholder = stringResource(R.string.sc_platform_unique_format, platform)
                Text(
                    text = uniquePlaceholder,
                    color = Color.Black,
                    style = MaterialTheme.typography.overline,
                )
            }

            // The 8 dp padding keeps the caller's content inset from the labels and the column
            // edges.
            Box(
                modifier = Modifier
                    .padding(8.dp)
            ) {
                config.content()
            }

            spacerView(type = SpacerType.Vertical(8.dp))
        }

        spacerView(type = SpacerType.Horizontal(8.dp))
    }
}

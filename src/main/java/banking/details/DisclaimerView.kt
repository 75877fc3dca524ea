/*
 * Shows a tappable disclaimer card whose header toggles an expandable list of notice items. One
 * remembered Boolean drives both the chevron and the expansion. Each toggle flips it first and
 * then passes the new value to onClick, so callers get the state after the change. The state lives
 * only in this composition, so the card starts collapsed and resets if it leaves composition.
 */
package banking.details

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import app.deposit.steps.DisclaimerData
import app.ui.style.AppTheme
import app.ui.components.ExpandableContentView
import app.ui.components.RotatingChevronIcon
import app.ui.components.NotificationItemView
import ui.spacer.SpacerType
import ui.spacer.SpacerView

@Composable
fun DisclaimerView(
    modifier: Modifier = Modifier,
    disclaimerData: DisclaimerData,
    onClick: (Boolean) -> Unit
) {
    // Starts false and is never read from disclaimerData, so the card always opens collapsed.
    var checked by remember { mutableStateOf(false) }

    // Clip comes before background and clickable, so the fill and the touch area follow the
    // rounded corners. Padding comes last, so the padded area is also tappable.
    Column(modifier = modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(AppTheme.dimensions.spacing))
        .background(MaterialTheme.colors.background)
        .clickable { checked = !checked; onClick(checked) }
        .padding(AppTheme.dimensions.spacing)
    ) {
        Row {
            // Используем NotificationItemView для заголовка
            NotificationItemView(
                modifier = Modifier.weight(1f),
                text = stringResource(disclaimerData.title),
                textStyle = MaterialTheme.typography.body1
            )
            // Uses the same flip-then-report steps as the card's own click handler.
            RotatingChevronIcon(expanded = checked, onClick = { checked = !checked; onClick(checked) })
        }
        ExpandableContentView(
            expanded = checked,
        ) {
            Column {
                SpacerView(type = SpacerType.Vertical(AppTheme.dimensions.sectionSpacing))
                // Each item brings its own spacing, so the first item sits sectionSpacing plus
                // spacing below the header. An empty items list leaves only the section gap.
                disclaimerData.items.forEach { item ->
                    SpacerView(type = SpacerType.Vertical(AppTheme.dimensions.spacing))
                    NotificationItemView(
                        icon = item.iconRes,
                        text = item.messageRes,
                        subtitleRes = item.descriptionRes
                    )
                }
            }
        }
    }
}

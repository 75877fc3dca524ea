/*
 * Renders the details step as a full-height column: a scrollable upper part holding a disclaimer
 * card, the banking detail fields and a notice row, and a fixed large button at the bottom that
 * calls onDone. All shown text and fields come from step.data, except the button label, which is a
 * string resource. The step object also acts as the notification controller of the
 * NotificationHost that wraps the whole layout.
 */
package app.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources2.R
import app.theme.AppTheme
import app.theme.iconTint
import app.ui.components.ButtonView
import app.ui.components.SizeVariant.LargeVariant
import app.bonuses4.OurDetailsStep
import banking.details.BankingDetailsView
import payments.notifications.view.NotificationHost
import ui.spacer.SpacerType
import ui.spacer.SpacerView

/**
 *
 * Отображает контент шага Реквизиты.
 *
 * */
@Composable
fun OurDetailsView(
    modifier: Modifier = Modifier,
    step: OurDetailsStep,
    onDone: () -> Unit,
) {
    // Read into a local so the texts below can be referenced briefly.
    val data = step.data

    // The same step is passed here, so its type has to satisfy NotificationHost's controller
    // parameter as well as provide the data.
    NotificationHost(notificationController = step) {
        // With SpaceBetween and the weighted inner column taking all spare height, the button
        // always sits at the bottom edge.
        Column(
            modifier = modifier
                .fillMaxSize()
                .padding(horizontal = AppTheme.dimensions.spacing),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // weight(1f) limits this column to the height left after the button, so long content
            // scrolls instead of pushing the button off screen.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .weight(1f)
            ) {
                // clip comes before background, so the surface colour follows the rounded corners
                // rather than filling a square.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .clip(RoundedCornerShape(AppTheme.dimensions.spacing))
                        .background(MaterialTheme.colors.surface)
                        .padding(AppTheme.dimensions.contentPadding)
                ) {
                    Text(
                        text = data.disclaimerText
                    )
                }
                SpacerView(
                    type = SpacerType.Vertical(AppTheme.dimensions.spacing)
                )
                // The pay system code is passed as the event name of the banking details view.
                BankingDetailsView(
                    details = data.detailsFields,
                    eventName = step.data.paysystemCode,
                )
                SpacerView(
                    type = SpacerType.Vertical(AppTheme.dimensions.spacing)
                )
                Row {
                    // A null contentDescription marks the icon as decorative for accessibility,
                    // and its width reuses the standard spacing value.
                    Icon(
                        painter = painterResource(R.drawable.ic_notice),
                        contentDescription = null,
                        modifier = Modifier.width(AppTheme.dimensions.spacing),
                        tint = MaterialTheme.colors.iconTint
                    )
                    SpacerView(
                        type = SpacerType.Horizontal(AppTheme.dimensions.spacingSmall)
                    )
                    Text(
                        text = data.paymentProofSaveNotice,
                        color = MaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.body2
                    )
                }

                // The small trailing gap keeps the notice text from ending flush against the
                // button area when scrolled to the bottom.
                SpacerView(
                    type = SpacerType.Vertical(AppTheme.dimensions.spacingSmall)
                )
            }

            // Sits outside the scrolling column, so it stays visible whatever the content height.
            ButtonView(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = AppTheme.dimensions.spacing),
                text = stringResource(R.string.our_details_button),
                size = LargeVariant,
                onClick = { onDone() }
            )
        }
    }
}

/*
 * Renders a bottom-sheet panel that lists the email, full name, phone number and postal address
 * from a ShippingInfo as label and value rows, with a back button at the end. The composable keeps
 * no state of its own. It reads every value from the nullable shippingInfo on each recomposition
 * and passes its only user action to cancelAction. All rows sit in one Column, one below the next,
 * separated by theme spacers and thin dividers, and each value is pushed to the right edge against
 * its label.
 */
package app.promotions.dialogs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.resources.R
import unnamed.dividerColor
import app.theme.textPrimary
import app.ui.components.ButtonView
import app.ui.components.HandleBottomSheetView
import app.ui.components.SizeVariant
import app.ui.style.AppTheme
import ui.spacer.SpacerType
import ui.spacer.spacerView
import com.lanrevex.network.api.models.promotions.response.ShippingInfo
import androidx.compose.ui.unit.dp

/**
 * The modifier applies only to the outer Column. When shippingInfo is null, the title, every label
 * and the button still appear, and only the values are blank.
 */
@Composable
fun UserDeliveryInfoBottomDialog(
    modifier: Modifier = Modifier,
    shippingInfo : ShippingInfo?,
    cancelAction: () -> Unit
)
{
    // The horizontal padding insets every child by the same amount, so rows and dividers line up.
    // Centring only affects children narrower than the full width, such as the handle.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                horizontal = AppTheme.dimensions.spacing
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HandleBottomSheetView()
        spacerView(type = SpacerType.Vertical(AppTheme.dimensions.medium))
        Text(
            text = stringResource(R.string.shipping_address),
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.overline
        )
        spacerView(type = SpacerType.Vertical(AppTheme.dimensions.small))
        Text(
            text = stringResource(R.string.text_in_app_support),
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.body2
        )
        spacerView(type = SpacerType.Vertical(AppTheme.dimensions.spacing))
        // The label has no width modifier, so it is measured at its natural width first. The value
        // Text then fills the remaining width, and TextAlign.End puts it flush right.
        Row(modifier = Modifier.fillMaxWidth()) {
            Text(
                color = MaterialTheme.colors.textPrimary,
                text = stringResource(R.string.email_shipping),
                style = MaterialTheme.typography.button
            )
            spacerView(type = SpacerType.Horizontal(AppTheme.dimensions.small))
            // If shippingInfo or its email is null, no value Text is emitted and the row shows
            // only its label.
            shippingInfo?.email?.let { Text(text = it, modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.End, style = MaterialTheme.typography.button) }
        }
        spacerView(type = SpacerType.Vertical(AppTheme.dimensions.small))
        // Each divider is drawn 1.dp thick, with equal small spacers above and below.
        Divider(color = MaterialTheme.colors.dividerColor, thickness = 1.dp)
        spacerView(type = SpacerType.Vertical(AppTheme.dimensions.small))
        Row(modifier = Modifier.fillMaxWidth()) {
            Text(
                color = MaterialTheme.colors.textPrimary,
                text = stringResource(R.string.full_name_shipping),
                style = MaterialTheme.typography.button
            )
            spacerView(type = SpacerType.Horizontal(AppTheme.dimensions.small))
            // Same rule as the email row: a null fullName leaves only the label.
            shippingInfo?.fullName?.let { Text(text = it, modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.End, style = MaterialTheme.typography.button) }
        }
        spacerView(type = SpacerType.Vertical(AppTheme.dimensions.small))
        Divider(color = MaterialTheme.colors.dividerColor, thickness = 1.dp)
        spacerView(type = SpacerType.Vertical(AppTheme.dimensions.small))
        Row(modifier = Modifier.fillMaxWidth()) {
            Text(
                color = MaterialTheme.colors.textPrimary,
                text = stringResource(R.string.phone_shipping),
                style = MaterialTheme.typography.button
            )
            spacerView(type = SpacerType.Horizontal(AppTheme.dimensions.small))
            // A null phoneNumber likewise drops the value and keeps the label.
            shippingInfo?.phoneNumber?.let { Text(text = it, modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.End, style = MaterialTheme.typography.button) }
        }
        spacerView(type = SpacerType.Vertical(AppTheme.dimensions.small))
        Divider(color = MaterialTheme.colors.dividerColor, thickness = 1.dp)
        spacerView(type = SpacerType.Vertical(AppTheme.dimensions.small))
        Row(
            modifier = Modifier
                .padding(bottom = AppTheme.dimensions.small)
                .fillMaxWidth()
        ) {
            // The label is capped at 110.dp, so a long label wraps instead of squeezing the
            // three-line address text beside it. The 0.dp minimum sets no lower bound.
            Text(
                color = MaterialTheme.colors.textPrimary,
                text = stringResource(R.string.address_shipping),
                modifier = Modifier.widthIn(min = 0.dp, max = 110.dp),
                style = MaterialTheme.typography.button
            )
            spacerView(type = SpacerType.Horizontal(AppTheme.dimensions.small))
            // A null shippingInfo or field leaves its part empty. Unlike the rows above, this row is
            // always shown.
            Text(
                text = "${shippingInfo?.deliveryAddress.orEmpty()},\n${shippingInfo?.country.orEmpty()}\n${shippingInfo?.postalCode.orEmpty()}",
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.button
            )
        }
        spacerView(type = SpacerType.Vertical(AppTheme.dimensions.spacing))
        // The button only calls cancelAction. Closing the sheet is left to whatever that callback
        // does.
        ButtonView(
            text = stringResource(R.string.back_button),
            size = SizeVariant.LargeVariant,
            onClick = { cancelAction() }
        )
        // This spacer keeps the same gap below the button as above it.
        spacerView(type = SpacerType.Vertical(AppTheme.dimensions.spacing))
    }
}

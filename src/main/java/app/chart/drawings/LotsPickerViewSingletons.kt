/*
 * Keeps composable lambdas as fields of one object, so every caller gets the same lambda instance
 * instead of a new one built on each recomposition. Two of them draw the decrease and increase
 * icons. One places a caller-supplied text field under an uppercase label. One shows a
 * LotsPickerView with a fixed sample value and empty callbacks.
 */
package app.chart.drawings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources2.ResourceIds2
import app.resources2.StringIds
import app.theme.AppTheme
import app.theme.ColorTokens
import ui.spacer.SpacerType
import ui.spacer.spacerView
import com.lanrevex.customs.LotsPicker

internal object LotsPickerViewSingletons {
    /**
     * The tint is read from the current MaterialTheme colors when the icon is composed, so it
     * follows the active theme.
     */
    val decreaseIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(StringIds.decreaseIcon),
            contentDescription = "decrease",
            tint = ColorTokens.iconTint(MaterialTheme.colors),
        )
    }

    val increaseIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(StringIds.increaseIcon),
            contentDescription = "increase",
            tint = ColorTokens.iconTint(MaterialTheme.colors),
        )
    }

    /**
     * The caller supplies innerTextField and decides what it draws; this lambda only centers it in
     * a full-width column beneath the label.
     */
    val innerTextFieldLambda: @Composable (@Composable () -> Unit) -> Unit = { innerTextField ->
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Kotlin's uppercase() is locale-invariant, so the label's casing does not vary with
            // the device locale.
            Text(
                text = stringResource(ResourceIds2.pickerLabel).uppercase(),
                color = ColorTokens.iconTint(MaterialTheme.colors),
                style = MaterialTheme.typography.overline,
                textAlign = androidx.compose.ui.text.style.TextAlign.Center,
            )
            // The spacer keeps the theme's spacing gap between the label and the field.
            spacerView(type = SpacerType.Vertical(AppTheme.dimensions.spacing))
            innerTextField()
        }
    }

    val sliderLambda: @Composable () -> Unit = {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacing),
        ) {
            // The lots value is fixed at 0.01, and the callbacks discard every change and
            // validation result the picker reports.
            LotsPickerView(
                lots = 0.01,
                onLotsChange = { _: Double, _: LotsPicker.InputMethod ->
                },
                onValidationChange = { _: Boolean ->
                },
            )
        }
    }
}

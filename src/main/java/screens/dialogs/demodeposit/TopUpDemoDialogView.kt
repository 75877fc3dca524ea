/*
 * Renders a title, one amount field and Cancel/Submit buttons, holding the typed amount as local
 * string state. Each edit passes through isValidAmount, so the field only ever holds a blank or a
 * whole number from 0 to 1,000,000. Submit turns that into an Int for onSubmit, and Cancel only
 * calls onDismiss.
 */
package screens.dialogs.demodeposit

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import app.ui.components.ButtonView
import app.ui.components.OutlinedTextField
import app.ui.components.SizeVariant
import app.ui.style.AppTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import app.resources.R
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import ui.spacer.SpacerType
import ui.spacer.spacerView

/**
 * Dialog body for entering a demo top-up amount.
 */
@Composable
fun TopUpDemoDialogView(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
    onSubmit: (depositCount: Int) -> Unit = {}
) {

    // Starts blank, which isValidAmount accepts, and survives recomposition through remember.
    var amount by remember {
        mutableStateOf("")
    }
    var amountErrorVisible by remember {
        mutableStateOf(false)
    }


    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            text = stringResource(R.string.account_topup_demo_title),
            style = MaterialTheme.typography.titleLarge,
        )
        spacerView(type = SpacerType.Vertical(AppTheme.spacing.titleGap))


        // An invalid edit is discarded rather than shown, so typing 1000001 after 100000 leaves
        // the field at 100000. The Number keyboard only suggests digits, and pasted text such as
        // 12a is still caught by the check.
        OutlinedTextField(
            value = amount,
            onValueChange = {
                amountErrorVisible = true
                if (it.isValidAmount())
                    amount = it
            },
            label = stringResource(R.string.account_topup_demo_amount_label),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        )

        spacerView(type = SpacerType.Vertical(AppTheme.spacing.fieldGap))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {

            ButtonView(
                modifier = Modifier,
                text = stringResource(R.string.account_topup_demo_cancel),
                size = SizeVariant.XLargeVariant,
            ) {
                onDismiss()
            }

            spacerView(type = SpacerType.Horizontal(AppTheme.spacing.buttonGap))

            // A blank field submits 0 through the toIntOrNull fallback. Any other stored text
            // already parses, because the edit check admits only in-range integers.
            ButtonView(
                modifier = Modifier,
                text = stringResource(R.string.account_topup_demo_submit),
                size = SizeVariant.MediumVariant,
                onClick = {
                    onSubmit(amount.toIntOrNull() ?: 0)
                }
            )
        }
    }
}

/**
 * Blank counts as valid so the field can be cleared. Otherwise the text must parse as an Int in
 * 0..1_000_000. For example, -5 parses but is out of range, 2.5 and 12a do not parse, and digit
 * strings too long for an Int give null, so all of these return false.
 */
fun String.isValidAmount(): Boolean {
    if (isBlank()) return true
    val intRange = 0..1_000_000
    val num = toIntOrNull()

    return num != null && num in intRange
}

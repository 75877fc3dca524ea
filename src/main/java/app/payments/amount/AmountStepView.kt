/*
 * Draws the amount step in Compose from the step's state flows, so each change in the step redraws
 * the view. Every user action goes back to the step: picking a currency, typing, or tapping a
 * preset chip. onDone runs both from the keyboard's Done action and from the button.
 */
package app.payments.amount

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import app.bonuses4.AmountStep
import app.deposit.steps.AmountType
import app.resources2.ResourceIds2
import app.theme.AppTheme
import app.ui.components.ButtonView
import app.ui.components.ChipView
import app.ui.components.SizeVariant
import payments.inputs.SelectFieldView
import payments.inputs.TextFieldView

/**
 * The amount step: the currency, the amount with its limits or the converted sum under it, the
 * preset amounts of the currency as chips, and the button that goes on.
 */
@Composable
fun AmountStepView(modifier: Modifier = Modifier, step: AmountStep, onDone: () -> Unit) {
    // Collecting these as state recomposes the view whenever the step changes the currency, the
    // amount text, or the field's error flag and message.
    val currency by step.selectedCurrencyState.collectAsState()
    val text by step.amountField.collectTextAsState()
    val isError by step.amountField.decoration.error.collectAsState()
    val helper by step.amountField.decoration.message.collectAsState()

    Column(
        modifier = modifier.fillMaxSize().padding(AppTheme.dimensions.contentPadding),
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.itemSpacing),
    ) {
        // The picker works only with names. A chosen name maps back to the first currency that has
        // it, so two currencies sharing a name always resolve to the first one. A name with no
        // match changes nothing.
        SelectFieldView(
            modifier = Modifier.fillMaxWidth(),
            value = currency?.name.orEmpty(),
            options = step.getCurrencyList().map { it.name.orEmpty() },
            onSelect = { name -> step.getCurrencyList().firstOrNull { it.name == name }?.let(step::selectCurrency) },
        )
        TextFieldView(
            modifier = Modifier.fillMaxWidth(),
            value = text,
            placeholder = step.amountField.decoration.label(),
            isError = isError,
            helperText = helper,
            onValueChange = step::setAmount,
            onDone = onDone,
            keyboardOptions = KeyboardOptions(
                keyboardType = if (step.data.amountType == AmountType.Integer) KeyboardType.Number else KeyboardType.Decimal,
                imeAction = ImeAction.Done,
            ),
        )
        Row(horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.small)) {
            // One chip is drawn per preset, and tapping it hands that preset's amount string to
            // onPresetClicked.
            step.getPaymentMethods().forEach { preset ->
                ChipView(
                    modifier = Modifier.clickable { step.onPresetClicked(preset.amount) },
                    text = preset.amount,
                )
            }
        }
        // The button calls the same onDone as the keyboard's Done action, so both ways of going on
        // behave alike.
        ButtonView(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(ResourceIds2.label_continue),
            size = SizeVariant.SmallVariant,
            onClick = onDone,
        )
    }
}

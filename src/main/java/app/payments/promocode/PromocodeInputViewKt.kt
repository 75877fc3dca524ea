/*
 * Shows a promo code entry form: a title, one text field and two buttons. PromocodeInputView reads
 * the entered text, the error flag and the helper text from a PromoCodeInput as Compose state. It
 * passes them, together with that input's handlers, to PromocodeInputUI, which draws the form.
 * Typed text goes back through onTextChanged. Both the keyboard Done action and the Activate
 * button call onActivatePressed, and Later calls onDismissPressed. When the form first appears,
 * the text field takes focus and the keyboard opens.
 */
package app.payments.promocode

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import payments.inputs.TextFieldView
import app.resources.R
import app.ui.components.ButtonView
import app.ui.components.SizeVariant
import app.form.input.PromoCodeInput
import app.ui.style.AppTheme as AppStyleTheme
import ui.spacer.SpacerView
import ui.spacer.SpacerType
import kotlinx.coroutines.delay

/**
 * Each value below is read through a State delegate, so a change to any of the three recomposes
 * this view and redraws the form with the new values.
 */
@Composable
fun PromocodeInputView(
    modifier: Modifier = Modifier,
    promocodeInput: PromoCodeInput
) {
    val promocode by promocodeInput.collectTextAsState()
    val isError by promocodeInput.decoration.isErrorState()
    val helper by promocodeInput.decoration.helperState()

    PromocodeInputUI(
        modifier = modifier,
        promocode = promocode,
        isError = isError,
        helper = helper,
        onPromocodeChange = promocodeInput::onTextChanged,
        activatePromocode = promocodeInput::onActivatePressed,
        dismiss = promocodeInput::onDismissPressed
    )
}

/**
 * Keeps no state of its own apart from the focus objects, so everything it shows comes from its
 * parameters.
 */
@Composable
fun PromocodeInputUI(
    modifier: Modifier,
    promocode: String?,
    isError: Boolean,
    helper: String,
    onPromocodeChange: (String) -> Unit,
    activatePromocode: () -> Unit,
    dismiss: () -> Unit
) {
    // remember keeps one FocusRequester across recompositions, so the object attached to the text
    // field is the same one the effect asks for focus.
    val focusRequester = remember { FocusRequester() }

    val focusManager = LocalFocusManager.current

    // This can be null when no keyboard controller is available, which is why the show call below
    // uses a safe call.
    val softwareKeyboardController = LocalSoftwareKeyboardController.current

    // Drop any old focus, then show the keyboard and focus the promo code field
    LaunchedEffect(key1 = Unit) {
        focusManager.clearFocus()
        // The wait suspends the effect's coroutine without blocking the UI. If the view leaves
        // composition during the wait, the coroutine is cancelled and neither step below runs.
        delay(100)
        softwareKeyboardController?.show()
        focusRequester.requestFocus()
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "Promo code activation",
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.h6
        )

        SpacerView(type = SpacerType.Vertical(AppStyleTheme.dimens.titleSpacing))

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 3.dp, end = 3.dp)
                .align(Alignment.Start)
        ) {
            TextFieldView(
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester),
                value = promocode ?: "",
                placeholder = stringResource(R.string.prompt_enter_promocode),
                helperText = helper,
                isError = isError,
                onValueChange = onPromocodeChange,
                onDone = activatePromocode,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                intrinsicSize = IntrinsicSize.Max
            )
        }

        SpacerView(type = SpacerType.Vertical(AppStyleTheme.dimens.fieldSpacing))

        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Later is always enabled, so the form can be dismissed at any time.
            ButtonView(
                Modifier.wrapContentWidth(),
                text = "Later",
                size = SizeVariant.XLargeVariant,
                enabled = true,
                onClick = dismiss
            )
            ButtonView(
                Modifier.wrapContentWidth(),
                text = "Activate",
                size = SizeVariant.MediumVariant,
                enabled = promocode.isNullOrEmpty().not(),
                onClick = activatePromocode
            )
        }
    }
}

/*
 * Renders an input field that focuses itself and opens the keyboard, with an animated placeholder
 * label and helper text. renderTextFieldInput collects the text, error flag and helper from a
 * BaseActionInput and passes them to renderSingleTextField, which draws the field and calls
 * renderHelper. Each edit goes back through input::onTextChanged and returns as the new collected
 * value. Pressing the keyboard's Done action calls the caller's onDone.
 */
package payments.inputs

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import kotlinx.coroutines.delay
import app.theme.AppTheme
import ui.spacer.spacerView
import ui.spacer.SpacerType
import app.form.input.BaseActionInput
import app.theme.ColorTokens

/**
 * Shows helper text under the field, colored by error state. An empty helper renders nothing, not
 * even the spacer.
 */
@Composable
private fun renderHelper(
    modifier: Modifier = Modifier,
    text: String,
    isError: Boolean
) {
    // The color animates even while the helper is hidden, so helper text that later appears starts
    // from the current error or normal color.
    val color by animateColorAsState(
        targetValue = if (isError) MaterialTheme.colors.error else ColorTokens.helperText(MaterialTheme.colors),
        label = ""
    )

    // The spacer sits inside this check, so an empty helper leaves no extra gap below the field.
    if (text.isNotEmpty()) {
        spacerView(type = SpacerType.Vertical(AppTheme.dimensions.spacingSmall))
        Text(
            text = text,
            modifier = modifier.padding(horizontal = AppTheme.dimensions.spacing),
            color = color,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption,
        )
    }
}

@Composable
fun renderSingleTextField(
    modifier: Modifier = Modifier,
    text: String,
    onNewInput: (String) -> Unit,
    keyboardType: KeyboardType,
    textFieldWidth: IntrinsicSize,
    textColor: Color,
    label: String,
    helper: String,
    isError: Boolean = false,
    onDone: () -> Unit
) {
    // remember keeps one FocusRequester across recompositions. It must be the same instance that
    // the focusRequester modifier attaches to the field below.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val keyboardController: SoftwareKeyboardController? = LocalSoftwareKeyboardController.current
    
    // Keyed on Unit, so this runs once when the composable enters composition, not on each
    // recomposition. If no keyboard controller is available, the null-safe call skips showing the
    // keyboard and only focus is requested.
    LaunchedEffect(Unit) {
        // Drop any existing focus, then focus this field after a short delay
        focusManager.clearFocus()
        delay(100)
        keyboardController?.show()
        focusRequester.requestFocus()
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The field is controlled. It always shows the text argument and only forwards edits to
        // onNewInput. If the caller does not feed the change back into text, typing has no visible
        // effect.
        BasicTextField(
            value = text,
            onValueChange = onNewInput,
            modifier = Modifier
                .padding(AppTheme.dimensions.spacing)
                .width(textFieldWidth)
                .focusRequester(focusRequester),
            textStyle = MaterialTheme.typography.body1.copy(color = textColor),
            keyboardOptions = KeyboardOptions(
                autoCorrect = false,
                keyboardType = keyboardType,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    onDone()
                }
            ),
            cursorBrush = SolidColor(MaterialTheme.colors.secondary),
            decorationBox = { innerTextField ->
                // Label is shown as a placeholder while the field is empty
                AnimatedVisibility(
                    visible = text.isEmpty(),
                    enter = expandVertically() + fadeIn(),
                    exit = shrinkVertically() + fadeOut()
                ) {
                    Text(
                        text = label,
                        modifier = Modifier.wrapContentSize(),
                        maxLines = 1,
                        style = MaterialTheme.typography.body1.copy(
                            color = ColorTokens.helperText(MaterialTheme.colors)
                        )
                    )
                }
                innerTextField()
            }
        )
        
        // Helper text below the field, hidden when empty
        renderHelper(text = helper, isError = isError)
    }
}

/**
 * Adapts a BaseActionInput to renderSingleTextField. Its state values are read here, so changes to
 * them recompose the field.
 */
@Composable
fun renderTextFieldInput(
    modifier: Modifier = Modifier,
    input: BaseActionInput,
    textFieldWidth: IntrinsicSize,
    onDone: () -> Unit
) {
    val value by input.collectTextAsState()
    val isError by input.decoration.isErrorState()
    val helper by input.decoration.helperState()
    // Error takes precedence over emptiness. An empty value with isError true is shown in the
    // error color. A non-empty value such as "12" with no error is shown in primary.
    val textColor by animateColorAsState(
        targetValue = when {
            isError -> MaterialTheme.colors.error
            value.isEmpty() -> ColorTokens.helperText(MaterialTheme.colors)
            else -> MaterialTheme.colors.primary
        },
        label = ""
    )

    // The bound reference sends each edit to the input's onTextChanged. The field shows the new
    // text only once collectTextAsState emits it.
    renderSingleTextField(
        modifier = modifier,
        text = value,
        onNewInput = input::onTextChanged,
        keyboardType = input.keyboardType,
        textFieldWidth = textFieldWidth,
        textColor = textColor,
        label = input.decoration.label,
        helper = helper,
        isError = isError,
        onDone = onDone
    )
}

/*
 * Renders an outlined text input that chooses a plain or password field from TextFieldType and
 * shows an optional hint below it. The label's text style animates between body1 and caption
 * according to focus and emptiness. The wrapper reads focus from the same interaction source it
 * hands to the inner field, so the label animation and the hint highlight follow the field's real
 * focus. Password visibility is held inside PasswordTextField with rememberSaveable, so it is kept
 * when the state is saved and restored.
 */
package app.ui.components

import androidx.compose.material.TextFieldColors

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.lerp
import androidx.compose.ui.text.style.TextAlign
import theme.AppTheme
import theme.AppThemeTokens

/**
 * Takes the label as a String and builds the composable label itself; the inner calls pass
 * textStyle and shape, so they resolve to the Material OutlinedTextField rather than to this
 * function.
 */
@Composable
fun OutlinedTextField(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    label: String = "",
    hint: String? = null,
    enabled: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    isError: Boolean = false,
    singleLine: Boolean = true,
    trailingIcon: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    type: TextFieldType = TextFieldType.Default,
    textAlign: TextAlign = TextAlign.Start,
    readOnly: Boolean = false,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: TextFieldColors = AppTextFieldColors.outlinedTextFieldColors(),
) {

    // The focus flag drives both the label animation target and the hint's isHighlighted flag.
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Three states are used instead of a focus boolean because an unfocused field with text must
    // keep its label small. For example, typing "a" and then leaving the field gives
    // UnfocusedNotEmpty, so the progress stays at 1f.
    val transition = updateTransition(
        targetState = if (isFocused) {
            TextFieldFocusState.Focused
        } else if (value.isEmpty()) {
            TextFieldFocusState.UnfocusedEmpty
        } else {
            TextFieldFocusState.UnfocusedNotEmpty
        },
        label = "TextFieldInputState"
    )

    // 1f moves the label to its small style, 0f keeps it at the text style
    val labelProgress by transition.animateFloat(
        transitionSpec = { tween(durationMillis = 150) },
        label = "LabelProgress"
    ) { state ->
        when (state) {
            // Focused and UnfocusedNotEmpty both map to 1f, so moving between them does not
            // animate the label.
            TextFieldFocusState.Focused -> 1f
            TextFieldFocusState.UnfocusedEmpty -> 0f
            TextFieldFocusState.UnfocusedNotEmpty -> 1f
        }
    }

    // Interpolates the whole text style by labelProgress. At 0.5, halfway through the 150 ms
    // tween, the font size lies midway between the body1 and caption sizes.
    val labelStyle = lerp(
        MaterialTheme.typography.body1,
        MaterialTheme.typography.caption,
        labelProgress
    )
    // The lambda reads labelStyle, so each animation frame recomposes the Text with the new style.
    // The default empty label still renders a Text.
    val labelContent: @Composable () -> Unit = {
        Text(
            text = label,
            style = labelStyle
        )
    }

    Column(modifier = modifier) {
        // The Password branch does not forward trailingIcon, leadingIcon, readOnly or textAlign,
        // because it supplies its own visibility toggle as the trailing icon.
        when (type) {
            TextFieldType.Default -> {
                DefaultTextField(
                    value = value,
                    onValueChange = onValueChange,
                    enabled = enabled,
                    keyboardOptions = keyboardOptions,
                    keyboardActions = keyboardActions,
                    isError = isError,
                    singleLine = singleLine,
                    label = labelContent,
                    trailingIcon = trailingIcon,
                    leadingIcon = leadingIcon,
                    readOnly = readOnly,
                    textAlign = textAlign,
                    interactionSource = interactionSource,
                    colors = colors,
                )
            }

            TextFieldType.Password -> {
                PasswordTextField(
                    value = value,
                    enabled = enabled,
                    keyboardOptions = keyboardOptions,
                    keyboardActions = keyboardActions,
                    label = labelContent,
                    onValueChange = onValueChange,
                    isError = isError,
                    singleLine = singleLine,
                    interactionSource = interactionSource,
                    colors = colors,
                )
            }

            else -> {}
        }
        // A hint appears only when it is non-null; it reflects the error flag and is highlighted
        // while the field is focused.
        hint?.let {
            HintView(
                text = it,
                isError = isError,
                isHighlighted = isFocused,
            )
        }
    }

}

/**
 * Forces full width and applies textAlign by copying the body1 style, so alignment changes only
 * the text inside the field, not the label.
 */
@Composable
fun DefaultTextField(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    enabled: Boolean,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    isError: Boolean,
    singleLine: Boolean,
    label: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    readOnly: Boolean,
    textAlign: TextAlign = TextAlign.Start,
    interactionSource: MutableInteractionSource,
    colors: TextFieldColors = AppTextFieldColors.outlinedTextFieldColors(),
) {
    // The textStyle and shape arguments match only the Material overload, so this call does not
    // recurse into the wrapper above.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        readOnly = readOnly,
        textStyle = MaterialTheme.typography.body1.copy(textAlign = textAlign),
        label = label,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        isError = isError,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        interactionSource = interactionSource,
        shape = MaterialTheme.shapes.small,
        colors = colors,
    )
}

@Composable
private fun PasswordTextField(
    modifier: Modifier = Modifier,
    value: String,
    enabled: Boolean,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions,
    label: @Composable (() -> Unit)? = null,
    onValueChange: (String) -> Unit,
    isError: Boolean,
    singleLine: Boolean,
    interactionSource: MutableInteractionSource,
    colors: TextFieldColors = AppTextFieldColors.outlinedTextFieldColors(),
) {
    // Visibility starts hidden and is restored after the saved state comes back.
    var passwordVisible by rememberSaveable { mutableStateOf(false) }
    // The caller's keyboard options are kept except for keyboardType, which is always overridden
    // to Password. The text is masked by PasswordVisualTransformation unless passwordVisible is
    // true.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        textStyle = MaterialTheme.typography.body1,
        keyboardOptions = keyboardOptions.copy(keyboardType = KeyboardType.Password),
        visualTransformation = if (passwordVisible) {
            VisualTransformation.None
        } else {
            PasswordVisualTransformation()
        },
        shape = MaterialTheme.shapes.small,
        colors = colors,
        trailingIcon = {
            val image = if (passwordVisible) Icons.Filled.Visibility else Icons.Filled.VisibilityOff
            IconButton(onClick = { passwordVisible = !passwordVisible }) {
                // Shows Visibility while the text is shown and VisibilityOff while it is masked. A
                // tap flips passwordVisible, which recomposes the field with the other visual
                // transformation.
                Icon(
                    imageVector = image,
                    contentDescription = "",
                    modifier = Modifier.padding(end = AppThemeTokens.dimens.iconPadding)
                )
            }
        },
        label = label,
        isError = isError,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        interactionSource = interactionSource,
    )
}

/**
 * Uses an empty value, so the field starts in UnfocusedEmpty with progress 0f and draws the label
 * in the body1 style.
 */
@Composable
fun PreviewOutlinedTextFieldView() {
    AppTheme {
        OutlinedTextField(
            value = "",
            onValueChange = {},
            label = "Label",
        )
    }
}

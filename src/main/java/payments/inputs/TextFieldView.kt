/*
 * Renders a single-line text input with an animated placeholder and an optional helper line
 * beneath it. The caller owns the text: each edit goes out through onValueChange, the field shows
 * only what comes back as value, and the keyboard's Done action calls onDone. Colors for the text
 * and the helper are worked out again from value and isError on each recomposition and animate
 * toward the new target.
 */
package payments.inputs

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import unnamed.hintText as hint
import ui.spacer.SpacerType
import ui.spacer.spacerView
import theme.AppTheme

@Composable
fun TextFieldView(
    modifier: Modifier = Modifier,
    value: String,
    placeholder: String = "",
    isError: Boolean = false,
    helperText: String? = null,
    onValueChange: (String) -> Unit,
    onDone: () -> Unit,
    keyboardOptions: KeyboardOptions,
    intrinsicSize: IntrinsicSize = IntrinsicSize.Min,
    visualTransformation: VisualTransformation = VisualTransformation.None,
) {
    val valueColor by animateColorAsState(
        targetValue = when {
            // Order matters here: blank is checked before error, so a value of "   " with isError
            // true still animates to the hint color, and the error tint appears only once there is
            // non-blank text.
            value.isBlank() -> MaterialTheme.colors.hint
            isError -> MaterialTheme.colors.error
            else -> MaterialTheme.colors.onSurface
        },
        label = "",
    )
    // Unlike the text color, this one depends on isError alone, so the helper turns red even while
    // the field is blank.
    val helperColor by animateColorAsState(
        targetValue = if (isError) MaterialTheme.colors.error else MaterialTheme.colors.hint,
        label = "helperTextColor",
    )
    Column(modifier = modifier, horizontalAlignment = Alignment.Start) {
        // The height follows the intrinsicSize argument, which defaults to Min, instead of a fixed
        // size.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.height(intrinsicSize),
            textStyle = MaterialTheme.typography.body1.copy(color = valueColor),
            keyboardOptions = keyboardOptions,
            keyboardActions = KeyboardActions(onDone = { onDone() }),
            singleLine = true,
            visualTransformation = visualTransformation,
            cursorBrush = SolidColor(MaterialTheme.colors.primary),
        ) { innerTextField ->
            // The placeholder is shown only while the field is empty
            AnimatedVisibility(
                visible = value.isEmpty(),
                enter = expandVertically() + fadeIn(),
                exit = shrinkVertically() + fadeOut(),
            ) {
                // Visibility checks isEmpty while the text color checks isBlank, so a single space
                // hides this placeholder and is itself drawn in the hint color.
                Text(
                    text = placeholder,
                    modifier = Modifier.wrapContentWidth(),
                    maxLines = 1,
                    style = MaterialTheme.typography.body1.copy(color = MaterialTheme.colors.hint),
                )
            }
            // The decoration lambda must call innerTextField, or the editable text and cursor are
            // never drawn.
            innerTextField()
        }
        // Both null and "" skip the spacer and the helper, so the column then holds only the
        // field.
        if (!helperText.isNullOrEmpty()) {
            spacerView(
                modifier = Modifier,
                type = SpacerType.Vertical(AppTheme.dimensions.spacing),
            )
            Text(
                text = helperText,
                color = helperColor,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.caption,
            )
        }
    }
}

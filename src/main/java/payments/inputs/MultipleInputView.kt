/*
 * Stacks the given fields in a full-width column, choosing each one's keyboard action.
 */
package payments.inputs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction

import app.form.input.DetailsField

import ui.spacer.spacerView
import ui.spacer.SpacerType

import theme.AppTheme

@Composable
internal fun MultipleInputView(modifier: Modifier = Modifier, inputs: List<DetailsField<out Any>>) {
    Column(modifier) {
        // With three inputs, indices 0 and 1 get Next and index 2 gets Done; an empty list draws
        // nothing.
        inputs.forEachIndexed { index, item ->
            InputView(
                Modifier.fillMaxWidth(),
                item,
                if (index == inputs.lastIndex) ImeAction.Done else ImeAction.Next
            )
            // A spacer follows every field, the last one included.
            spacerView(type = SpacerType.Vertical(AppTheme.spacing.two))
        }
    }
}

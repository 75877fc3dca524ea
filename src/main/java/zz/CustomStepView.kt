/*
 * Lays out one custom payment step as a padded column that fills the screen, with the step's
 * fields above and a full-width continue button below.
 */
package zz

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.bonuses4.CustomStep
import app.resources2.ResourceIds2
import app.theme.AppTheme
import app.ui.components.ButtonView
import app.ui.components.SizeVariant
import payments.inputs.MultipleInputView

/** A step of the payment system's own fields: the fields, one under another, and the button that goes on. */
@Composable
internal fun CustomStepView(modifier: Modifier = Modifier, step: CustomStep, onDone: () -> Unit) {
    Column(
        modifier = modifier.fillMaxSize().padding(AppTheme.dimensions.contentPadding),
        verticalArrangement = Arrangement.SpaceBetween,
    ) {
        // With weight(1f) the fields take all the height the button leaves, and they scroll inside
        // it, so a long list never pushes the button off screen.
        MultipleInputView(
            modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()),
            inputs = step.fields,
        )
        // The button only calls onDone. Nothing here reads or checks the values in the fields.
        ButtonView(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(ResourceIds2.label_continue),
            size = SizeVariant.SmallVariant,
            onClick = onDone,
        )
    }
}

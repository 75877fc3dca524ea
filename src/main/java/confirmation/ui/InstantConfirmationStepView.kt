/*
 * Builds the instant-deposit confirmation screen from an InstantConfirmationStep, which is also
 * handed to NotificationHost as its notification controller. The step drives everything shown: its
 * loading state flow toggles a fading progress indicator, its data supplies the detail fields and
 * the optional instruction, and its showInstruction and doDeposit methods receive the button
 * clicks. The details scroll in the upper part while the button panel stays below them.
 */
package confirmation.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import payments.notifications.view.NotificationHost
import banking.details.BankingDetailsView
import app.ui.style.AppTheme
import app.util2.annotatedText
import app.resources2.ResourceIds2
import app.bonuses4.InstantConfirmationStep
import app.ui.components.SizeVariant
import app.ui.components.ButtonView
import ui.spacer.spacerView
import ui.spacer.SpacerType

@Composable
internal fun InstantConfirmationStepView(modifier: Modifier = Modifier, step: InstantConfirmationStep) {
    // Created here and passed into the details column, which is the only part of the screen that
    // scrolls.
    val scrollState = rememberScrollState()
    // Collected as Compose state, so each new value of step.loading recomposes this function and
    // updates the progress overlay's visibility.
    val isLoading by step.loading.collectAsState()
    NotificationHost(
        modifier       = modifier,
        notificationController = step
    ) {
        Column(
            modifier            = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            ConfirmationDetailsView(scrollState = scrollState, step = step)
            ConfirmationButtonsView(step = step)
        }
        // Declared after the Column inside the host content and aligned to the bottom center,
        // where it fades in while isLoading is true and fades out when it turns false; the content
        // is the shared lambda from ConfirmationStepLambdas.
        AnimatedVisibility(
            visible  = isLoading,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter    = fadeIn(),
            exit     = fadeOut(),
            content  = ConfirmationStepLambdas.instance.animatedVisibilityContent
        )
    }
}

/**
 * Presents complete information of the entered payment details.
 *
 * @param scrollState scroll state of the column
 * @param step        instance of the confirmation step
 */
@Composable
private fun ColumnScope.ConfirmationDetailsView(scrollState: ScrollState, step: InstantConfirmationStep) {
    // weight(1f) comes before verticalScroll, so the column gets the height left over by the
    // buttons as a bounded area to scroll within; weight is reachable only because this function
    // extends ColumnScope.
    Column(modifier = Modifier
        .weight(1f)
        .padding(horizontal = AppTheme.dimens.defaultSpacing)
        .verticalScroll(state = scrollState)
    ) {
        BankingDetailsView(
            details        = step.data.detailsFields,
        )
        spacerView(type = SpacerType.Fixed(AppTheme.dimens.defaultSpacing))
        //Additional information text view.
        Text(
            text     = annotatedText(stringResource(ResourceIds2.confirmationNote)),
            modifier = Modifier
                .background(MaterialTheme.colors.background, RoundedCornerShape(AppTheme.dimens.defaultSpacing))
                .padding(horizontal = AppTheme.dimens.innerSpacing, vertical = AppTheme.dimens.defaultSpacing)
        )
        // Trailing gap, so when the details are scrolled to the end the note does not meet the
        // button panel.
        spacerView(type = SpacerType.Fixed(AppTheme.dimens.defaultSpacing))
    }
}

/**
 * Shows the buttons for confirming the payment.
 *
 * @param step instance of the confirmation step
 */
@Composable
private fun ConfirmationButtonsView(step: InstantConfirmationStep) {
    // The surface background sets the button panel apart from the scrolling details above it.
    Column(modifier = Modifier
        .background(color = MaterialTheme.colors.surface)
        .padding(AppTheme.dimens.defaultSpacing)
    ) {
        //Show deposit instruction button if deposit instructions available.
        val instructions = step.data.instruction
        // The local val allows the smart cast to non-null, and the click lambda captures that
        // value, so showInstruction gets the instruction read at this composition.
        if (instructions != null) {
            ButtonView(
                text         = stringResource(ResourceIds2.depositInstructions),
                size         = SizeVariant.LargeVariant,
                modifier     = Modifier.fillMaxWidth(),
                onClick      = { step.showInstruction(instructions) }
            )
            //Add a spacer between the two buttons.
            spacerView(type = SpacerType.Fixed(AppTheme.dimens.defaultSpacing))
        }
        //Deposit button.
        ButtonView(
            text        = stringResource(ResourceIds2.deposit),
            size = SizeVariant.SmallVariant,
            contentBefore = ConfirmationStepLambdas.instance.iconContent,
            modifier    = Modifier.fillMaxWidth(),
            onClick     = { step.doDeposit() }
        )
    }
}

/*
 * Picks and draws the screen for one deposit step, with a fallback button for any step that has no
 * screen of its own. showStep checks the runtime subtype of the step and hands the modifier and
 * step to the matching view. Only some of those views also receive onDone; EmptyStepView always
 * does, so an unmatched step can still be completed.
 */
package app.deposit.stepped

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.details.OurDetailsView
import app.payments.transfertype.TransferTypesStepView
import app.deposit.steps.StepData
import app.ui.style.AppTheme
import app.resources2.ResourceIds2
import app.bonuses4.AmountStep
import app.bonuses4.BankOptionItem
import app.bonuses4.BonusesStep
import app.bonuses4.CustomStep
import app.bonuses4.DepositStep
import app.bonuses4.InstantConfirmationStep
import app.bonuses4.LocalConfirmationStep
import app.bonuses4.OurDetailsStep
import app.bonuses4.PaymentStep
import app.bonuses4.TransferTypeStep
import app.ui.components.ButtonView
import app.ui.components.SizeVariant
import app.payments.amount.AmountStepView
import payments.banks.ui.BankStepView
import bonuses.BonusesStepView
import confirmation.ui.InstantConfirmationStepView
import confirmation.ui.LocalConfirmationStepView
import crypto.step.ui.CryptoStepView
import zz.CustomStepView

/**
 * Fills all the space it is given and centres one full-width small button; a click only forwards
 * to onDone, with no other state changed.
 */
@Composable
fun EmptyStepView(modifier: Modifier = Modifier, onDone: () -> Unit) {
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        ButtonView(
            modifier = Modifier.fillMaxWidth().padding(AppTheme.dimensions.contentPadding),
            size = SizeVariant.SmallVariant,
            text = stringResource(ResourceIds2.cc),
            onClick = { onDone() }
        )
    }
}

/**
 * Branches are tested top to bottom, and the first subtype the step matches wins, so order matters
 * if one step class implements more than one of these types. BankOptionItem,
 * InstantConfirmationStep, PaymentStep and LocalConfirmationStep views get no onDone here, so for
 * them the callback (empty by default) is never passed on.
 */
@Composable
internal fun showStep(
    modifier: Modifier = Modifier,
    step: DepositStep<out StepData>,
    onDone: () -> Unit = {}
) {
    // Any subtype not listed falls to the else branch and shows the centred fallback button.
    when (step) {
        is AmountStep -> AmountStepView(modifier, step, onDone)
        is BonusesStep -> BonusesStepView(modifier, step, onDone)
        is BankOptionItem -> BankStepView(modifier, step)
        is TransferTypeStep -> TransferTypesStepView(modifier, step, onDone)
        is InstantConfirmationStep -> InstantConfirmationStepView(modifier, step)
        is CustomStep -> CustomStepView(modifier, step, onDone)
        is OurDetailsStep -> OurDetailsView(modifier, step, onDone)
        is PaymentStep -> CryptoStepView(modifier, step)
        is LocalConfirmationStep -> LocalConfirmationStepView(modifier, step)
        else -> EmptyStepView(modifier, onDone)
    }
}

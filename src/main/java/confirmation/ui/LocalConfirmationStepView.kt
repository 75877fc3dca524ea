/*
 * Renders a deposit confirmation screen for a LocalConfirmationStep: optional banking details, an
 * attention note, input fields, a proof-image upload area, a deposit button and two dialogs. The
 * step holds the screen's state and actions, and the composables here only read its properties and
 * call its methods. Image picking goes in a loop: the step emits an Intent on imagePickerFlow, the
 * activity-result launcher starts it, and the returned data goes back to step.onImagePicked.
 * Whether the example image dialog is open is local composable state, while the proof reminder
 * dialog's visibility comes from step.isProofReminderVisible.
 */
package confirmation.ui

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.bonuses4.LocalConfirmationStep
import app.resources.R
import app.ui.style.AppTheme
import app.util.handleEvent
import app.ui.components.ButtonView
import app.ui.components.SizeVariant
import example.ExampleImageView
import payments.inputs.MultipleInputView
import banking.details.BankingDetailsView
import uikit.utils.clickableNoRipple
import ui.spacer.SpacerType
import ui.spacer.spacerView

@Composable
fun LocalConfirmationStepView(
    modifier: Modifier = Modifier,
    step: LocalConfirmationStep,
) {
    val scrollState = rememberScrollState()
    // Lives only in this composition through remember, so the step never sees it. ExtraFieldsView
    // sets it through onExampleClick, and the dialog below clears it.
    var isExampleShown by remember { mutableStateOf(false) }

    // The step receives a picked image only when the result carries an Intent. A result with null
    // data, such as from a cancelled picker, never reaches onImagePicked.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
    ) { result: ActivityResult ->
        result.data?.let(step::onImagePicked)
    }
    // Each Intent the step emits is started through the launcher above, which must already exist
    // because this lambda captures it.
    step.imagePickerFlow.handleEvent { intent ->
        launcher.launch(intent)
    }

    // The outer column paints the background, and the inner column takes all of its height through
    // weight(1f). This gives verticalScroll a bounded height to scroll within.
    Column(
        modifier = modifier
            .background(MaterialTheme.colors.background),
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(scrollState),
        ) {
            // takeIf gives null when the details have no items, so the card is left out entirely
            // rather than drawn empty.
            val fields = step.data.detailsFields.takeIf { it.items.isNotEmpty() }
            if (fields != null) {
                // Only the bottom corners are rounded, and padding is added at the sides and
                // bottom only, so the card's top edge stays straight.
                BankingDetailsView(
                    modifier = Modifier
                        .background(
                            color = MaterialTheme.colors.surface,
                            shape = RoundedCornerShape(
                                bottomStart = AppTheme.dimensions.cornerRadius,
                                bottomEnd = AppTheme.dimensions.cornerRadius,
                            ),
                        )
                        .padding(horizontal = AppTheme.dimensions.medium)
                        .padding(bottom = AppTheme.dimensions.medium),
                    details = fields,
                    showTopDivider = false,
                    showBottomDivider = false,
                )
            }
            spacerView(type = SpacerType.Vertical(AppTheme.dimensions.medium))
            // ExtraFieldsView emits its surface column, the deposit button and possibly the
            // reminder dialog into this scrolling column, so the deposit button scrolls along with
            // the fields.
            ExtraFieldsView(
                step = step,
                onExampleClick = {
                    isExampleShown = true
                },
            )
        }
    }

    // Both the dialog's dismiss request and the image's close action reset the flag, so either one
    // closes it.
    if (isExampleShown) {
        // Turning off the platform default width lets the example image fill the window, leaving
        // only the medium padding around it.
        Dialog(
            onDismissRequest = { isExampleShown = false },
            properties = DialogProperties(usePlatformDefaultWidth = false),
        ) {
            ExampleImageView(
                modifier = Modifier
                    .padding(AppTheme.dimensions.medium)
                    .fillMaxSize()
                    .clip(RoundedCornerShape(AppTheme.dimensions.medium)),
                url = step.exampleProofUrlState,
                onClose = { isExampleShown = false },
            )
        }
    }
}


/**
 * Each button runs its own action and then onDismissRequest, so the caller needs no separate close
 * handling. For example, tapping Skip calls onSkip and then onDismissRequest.
 */
@Composable
fun PaymentProofReminderDialog(
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit,
    onUploadProofClick: () -> Unit,
    onSkip: () -> Unit,
) {
    Dialog(onDismissRequest = onDismissRequest) {
        Column(
            modifier = modifier
                .background(
                    MaterialTheme.colors.surface,
                    RoundedCornerShape(AppTheme.dimensions.medium),
                ),
        ) {
            Text(
                text = stringResource(R.string.information),
                modifier = Modifier.padding(AppTheme.dimensions.medium),
                style = MaterialTheme.typography.h6,
            )
            Text(
                text = stringResource(R.string.proof_of_payment_text),
                modifier = Modifier.padding(horizontal = AppTheme.dimensions.medium),
                style = MaterialTheme.typography.body2,
            )
            spacerView(type = SpacerType.Vertical(AppTheme.dimensions.medium))
            ButtonView(
                modifier = Modifier
                    .padding(horizontal = AppTheme.dimensions.medium)
                    .fillMaxWidth(),
                text = stringResource(R.string.upload_document),
                size = SizeVariant.SmallVariant,
                onClick = {
                    onUploadProofClick()
                    onDismissRequest()
                },
            )
            ButtonView(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(AppTheme.dimensions.medium),
                text = stringResource(R.string.skip),
                size = SizeVariant.LargeVariant,
                onClick = {
                    onSkip()
                    onDismissRequest()
                },
            )
        }
    }
}

/**
 * Emits a surface card holding the heading, the info box, the step's inputs and the upload area,
 * followed by the deposit button and the conditional reminder dialog. All of these go into the
 * caller's column.
 */
@Composable
private fun ExtraFieldsView(
    step: LocalConfirmationStep,
    onExampleClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .background(
                MaterialTheme.colors.surface,
                RoundedCornerShape(AppTheme.dimensions.medium),
            )
            .padding(AppTheme.dimensions.medium),
    ) {
        Text(
            text = stringResource(R.string.attention),
            style = MaterialTheme.typography.h6,
        )
        spacerView(type = SpacerType.Vertical(AppTheme.dimensions.medium))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .clip(RoundedCornerShape(AppTheme.dimensions.medium))
                .background(MaterialTheme.colors.background)
                .padding(AppTheme.dimensions.small),
        ) {
            Text(
                text = stringResource(R.string.payment_details_included),
            )
        }
        spacerView(type = SpacerType.Vertical(AppTheme.dimensions.medium))
        // Shows whatever inputs step.fields provides; entering and validating values are left to
        // MultipleInputView.
        MultipleInputView(
            inputs = step.fields,
        )
        spacerView(type = SpacerType.Vertical(AppTheme.dimensions.large))
        ImageUploadView(
            step = step,
            onExampleClick = onExampleClick,
        )
    }
    // This button sits outside the surface card, so it appears below the card with its own medium
    // padding.
    ButtonView(
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppTheme.dimensions.medium),
        text = stringResource(R.string.deposit),
        size = SizeVariant.SmallVariant,
        onClick = { step.confirmDeposit() },
    )
    // The dialog stays visible for as long as the step reports it. Closing it depends on
    // dismissProofReminder changing isProofReminderVisible.
    if (step.isProofReminderVisible) {
        PaymentProofReminderDialog(
            onDismissRequest = { step.dismissProofReminder() },
            onUploadProofClick = { step.onUploadProofClicked() },
            onSkip = { step.skipProofUpload() },
        )
    }
}

/**
 * The ColumnScope receiver makes align(Alignment.CenterHorizontally) available for the example
 * link. The view shows either a preview of the chosen proof or an upload button, never both.
 */
@Composable
fun ColumnScope.ImageUploadView(
    modifier: Modifier = Modifier,
    step: LocalConfirmationStep,
    onExampleClick: () -> Unit,
) {
    // Reading step.proofImage into a local val lets the null check smart-cast it for the bitmap
    // argument.
    val proofImage = step.proofImage
    if (proofImage != null) {
        // clearProof is expected to reset proofImage, which makes the next recomposition switch
        // back to the upload button branch.
        SelectedPhotoDocumentView(
            modifier = modifier.height(100.dp),
            bitmap = proofImage,
            onCancel = { step.clearProof() },
        )
    } else {
        ButtonView(
            modifier = modifier.fillMaxWidth(),
            text = stringResource(R.string.upload_document),
            size = SizeVariant.LargeVariant,
            onClick = { step.onUploadProofClicked.invoke() },
        )
        spacerView(type = SpacerType.Vertical(AppTheme.dimensions.small))
        // The link is hidden while the example URL is empty. Tapping it reaches
        // LocalConfirmationStepView, which opens the example dialog with that same URL.
        if (step.exampleProofUrlState.isNotEmpty()) {
            Text(
                text = stringResource(R.string.example).uppercase(),
                modifier = Modifier
                    .clickableNoRipple {
                        onExampleClick()
                    }
                    .align(Alignment.CenterHorizontally),
                color = MaterialTheme.colors.primary,
                style = MaterialTheme.typography.subtitle1,
            )
        }
    }
}

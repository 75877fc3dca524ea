/*
 * Renders a crypto deposit payment step in Compose. CryptoStepView stacks a scrollable header and
 * info area above a pinned pay button, and overlays a progress bar at the bottom. All state and
 * actions come from the PaymentStep passed in: the views read step.state, cryptoInfo, disclaimer
 * and isProgressVisible, and call back onLoadInfo, setDisclaimerChecked and onOpenPaymentLink.
 * CryptoInfoView appears only once cryptoInfo is non-null and shows the minimum amount, a copy
 * button, the address and the disclaimer. CryptoButtonView is always shown and forwards the
 * payment link, or an empty string while no info is loaded.
 */
package crypto.step.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Done
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import app.R
import app.util2.parseHtmlToAnnotatedString
import app.theme.AppTheme
import app.theme.accent
import app.ui.components.ButtonView
import app.ui.components.SizeVariant
import com.lanrevex.data.feature.payments.deposits.model.CryptoCurrencyInfoResponse
import payments.notifications.view.NotificationHost
import banking.details.DisclaimerView
import payment.components.PaymentStepHeader
import app.bonuses4.PaymentStep
import ui.spacer.SpacerType
import ui.spacer.SpacerView

@Composable
@Suppress(
    "LongMethod",
    "ComplexMethod"
)
fun CryptoStepView(
    modifier: Modifier = Modifier,
    step: PaymentStep,
) {
    // Keyed on Unit, so the effect runs once when the view enters composition and not on each
    // recomposition. The load also happens only when the state's shouldLoadInfo flag asks for it.
    LaunchedEffect(Unit) {
        if (step.state.shouldLoadInfo) {
            step.onLoadInfo()
        }
    }

    NotificationHost(notificationController = step) {
        Box(modifier) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.SpaceBetween,
            ) {
                // weight(1f) gives this scroll area all the height left after the button. Long
                // content therefore scrolls while the button stays pinned at the bottom.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = AppTheme.dimens.contentPadding)
                        .verticalScroll(rememberScrollState()),
                ) {
                    PaymentStepHeader(
                        state = step.state.header,
                        onCheckedChange = { step.setDisclaimerChecked(it) },
                    )
                    SpacerView(type = SpacerType.Fixed(AppTheme.dimens.contentPadding))
                    // Until cryptoInfo is non-null, only the header is shown above the button.
                    step.cryptoInfo?.let {
                        CryptoInfoView(
                            step = step,
                            info = it,
                        )
                    }
                }
                CryptoButtonView(
                    step = step,
                )
            }

            // Declared after the Column inside the Box, so the bar is drawn on top of the content
            // along the bottom edge. It fades in and out as isProgressVisible changes.
            AnimatedVisibility(
                visible = step.isProgressVisible,
                modifier = Modifier.align(Alignment.BottomCenter),
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            }
        }
    }
}

@Composable
@Suppress("LongMethod")
fun CryptoInfoView(
    modifier: Modifier = Modifier,
    step: PaymentStep,
    info: CryptoCurrencyInfoResponse,
) {
    // The SegWit address is preferred when the currency has one
    val address = info.segWitAddress ?: info.address
    // The clipboard is read here during composition because CompositionLocal.current cannot be
    // called inside the non-composable onClick lambda.
    val clipboardManager = LocalClipboardManager.current

    Column(modifier) {
        Text(
            text =
                "${stringResource(R.string.crypto_minimum_amount)} ${info.minimumAmountFormatted}",
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1,
        )

        // The label uses the SegWit text whenever segWitAddress is non-null, which is the same
        // condition that picks the copied address. This keeps the label and the copied value
        // consistent; for example, with only a plain address, both the label and the copy use the
        // plain address.
        ButtonView(
            modifier = Modifier.fillMaxWidth(),
            text = info.segWitAddress?.let { stringResource(R.string.crypto_copy_segwit_address) }
                ?: stringResource(R.string.crypto_copy_address),
            size = SizeVariant.LargeVariant,
            contentBefore = { Icon(imageVector = Icons.Default.Done, contentDescription = null) },
            onClick = { clipboardManager.setText(AnnotatedString(address)) },
        )

        Text(
            text = address,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1,
        )

        SpacerView(type = SpacerType.Fixed(AppTheme.dimens.itemSpacing))

        // The notice appears only when a SegWit address exists. Its string resource is parsed from
        // HTML into annotated text before display.
        if (info.segWitAddress != null) {
            Text(
                text = stringResource(R.string.crypto_segwit_notice).parseHtmlToAnnotatedString(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = AppTheme.dimens.itemSpacing),
                color = MaterialTheme.colors.accent,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption,
            )
        }

        DisclaimerView(
            Modifier.padding(vertical = AppTheme.dimens.sectionSpacing),
            step.disclaimer,
            onClick = {},
        )
    }
}

@Composable
fun CryptoButtonView(
    modifier: Modifier = Modifier,
    step: PaymentStep,
) {
    // The caller's modifier comes first in the chain, so it wraps the full-width padded button. On
    // click, a missing cryptoInfo or paymentLink is turned into an empty string by orEmpty(), so
    // onOpenPaymentLink always receives a non-null value.
    ButtonView(
        modifier = modifier.fillMaxWidth().padding(AppTheme.dimens.contentPadding),
        text = stringResource(R.string.crypto_pay),
        size = SizeVariant.SmallVariant,
        contentBefore = { Icon(imageVector = Icons.Default.ArrowForward, contentDescription = null) },
        onClick = {
            step.onOpenPaymentLink(
                step.cryptoInfo?.paymentLink.orEmpty(),
            )
        },
    )
}

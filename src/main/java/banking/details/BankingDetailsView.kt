/*
 * Renders deposit banking details as a column of label/value rows, with optional dividers and a
 * copy icon on rows that ask for one. BankingDetailsView lays out each item and passes that row's
 * label, copy text and event name to CopyIcon. CopyIcon puts the copy text on the clipboard,
 * reports an analytics event when an event name is given, and briefly recolours itself to show
 * that the copy happened.
 */
package banking.details

import app.analytics.AnalyticsListener
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign

import com.lanrevex.model.deposits.DetailsFields

import app.analytics.events.DepositBankDetailsCopiedEvent

import kotlinx.coroutines.delay

import org.koin.compose.koinInject

import resources.R

import ui.spacer.SpacerType
import ui.spacer.spacerView

import theme.AppTheme

import unnamed.textSecondary

/**
 * showTopDivider defaults to showSeparators, so turning separators off also drops the top divider
 * unless it is passed explicitly. A null details or null item list renders only the requested top
 * and bottom dividers.
 */
@Composable
fun BankingDetailsView(
    modifier: Modifier = Modifier,
    details: DetailsFields?,
    showSeparators: Boolean = true,
    showTopDivider: Boolean = showSeparators,
    showBottomDivider: Boolean = false,
    eventName: String? = null,
) {
    val items = details?.items
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (showTopDivider) {
            Divider()
        }
        // Each item is destructured by position into label, value, showCopyIcon and copyText, so
        // this order must match the item type's component order. Inner dividers go only before
        // items after the first: with three items and both the top divider and separators on,
        // three dividers are drawn.
        items?.forEachIndexed { index, (label, value, showCopyIcon, copyText) ->
            if (showSeparators && index > 0) {
                Divider()
            }
            // Rows are padded more when separators are shown and more tightly when they are
            // hidden.
            val verticalPadding =
                if (showSeparators) AppTheme.dimensions.paddingRegular else AppTheme.dimensions.paddingCompact
            Row(
                modifier = Modifier
                    .padding(vertical = verticalPadding)
                    .wrapContentHeight()
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // The label takes 45% of the row width, and the nested Row below fills the rest.
                Text(
                    text = label,
                    modifier = Modifier.fillMaxWidth(0.45f),
                    color = MaterialTheme.colors.textSecondary,
                    style = MaterialTheme.typography.body2,
                )

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    // The value takes 80% of the remaining width, which leaves room for the spacer
                    // and the copy icon.
                    Text(
                        text = value,
                        modifier = Modifier.fillMaxWidth(0.8f),
                        color = MaterialTheme.colors.onSurface,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.body2,
                    )
                    if (showCopyIcon) {
                        spacerView(type = SpacerType.Horizontal(AppTheme.dimensions.paddingRegular))
                        CopyIcon(label = label, copyText = copyText, eventName = eventName)
                    }
                }
            }
        }
        if (showBottomDivider) {
            Divider()
        }
    }
}

@Composable
private fun CopyIcon(
    modifier: Modifier = Modifier,
    label: String,
    copyText: String,
    eventName: String?,
) {
    val clipboardManager = LocalClipboardManager.current
    val analyticsListener = koinInject<AnalyticsListener>()
    // isCopied only drives the icon tint and is reset after each press.
    var isCopied by remember { mutableStateOf(false) }
    // pointerInput(Unit) keeps one gesture coroutine across recompositions, so these wrappers let
    // the press handler read the latest label, text and event name instead of the values from the
    // first composition.
    val currentLabel by rememberUpdatedState(label)
    val currentCopyText by rememberUpdatedState(copyText)
    val currentEventName by rememberUpdatedState(eventName)

    val iconTint by animateColorAsState(
        targetValue = if (isCopied) MaterialTheme.colors.primary else MaterialTheme.colors.textSecondary,
        label = "",
    )
    Icon(
        contentDescription = null,
        modifier = modifier
            .size(AppTheme.dimensions.iconSize)
            .pointerInput(Unit) {
                // onPress runs when the finger goes down, so the copy and the analytics event
                // happen even if the press is later cancelled. The tint stays highlighted until
                // the press ends, then for the theme's animation duration, and then reverts.
                detectTapGestures(
                    onPress = {
                        currentEventName?.let {
                            // The event is sent only when an event name is present, and that name
                            // is used as paysystemCode.
                            analyticsListener.onEvent(
                                DepositBankDetailsCopiedEvent(
                                    paysystemCode = it,
                                    fieldName = currentLabel,
                                ))
                        }
                        clipboardManager.setText(AnnotatedString(currentCopyText))
                        isCopied = true
                        tryAwaitRelease()
                        delay(AppTheme.animations.durationMillis)
                        isCopied = false
                    },
                )
            },
        painter = painterResource(R.drawable.ic_copy),
        tint = iconTint,
    )
}

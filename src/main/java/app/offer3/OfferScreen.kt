/*
 * Draws an offer screen with a header row (status tag, title, valid period and image) and a bottom
 * sheet layered over it that holds the status-specific body, a description, a help card and a
 * terms link. OfferScreen collects offerFlow and loadingFlow from OfferViewModel; until offerFlow
 * holds a response, the status tag, the period text and the status body are left out. BottomSheet
 * sets its peek height from the space its content leaves free in the parent, so the collapsed
 * sheet covers the area below the header. Two local flags, set from HelpCard's arrow icons, open
 * help dialogs assembled from string resources. ShowOfferState and StatusOfferView both map the
 * raw status string through OfferStatus.of, treat disabled like expired, and draw nothing for any
 * other result.
 */
package app.offer3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lanrevex.network.api.models.offer.OfferResponse
import offerformat.formatValidPeriod
import offer.states.ActivatedState
import offer.states.AvailableState
import offer.states.ExpiredState
import offer.states.OfferStatus
import offer.states.RefundState
import unnamed.dividerColor
import unnamed.hintText
import unnamed.iconTint
import unnamed.statusAvailable
import unnamed.statusExpired
import unnamed.statusWaitingForRefund
import app.resources2.R
import app.theme.AppTheme
import app.ui.style.AppMaterialTheme
import app.ui.style.topLarge
import app.ui.components.CircularProgressView
import app.ui.components.TagView
import ui.spacer.spacerView
import ui.spacer.SpacerType
import app.offer.dialogs.showHelpDialog

/**
 * Wraps BottomSheetScaffold so the collapsed sheet's peek height is measured rather than fixed:
 * after the content is laid out, the peek becomes whatever height the parent has left below the
 * content. The sheet body is placed in a Column, and the scaffold background takes color, which
 * OfferScreen passes as transparent.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BottomSheet(
    color: Color = MaterialTheme.colors.surface,
    sheetContent: @Composable () -> Unit,
    content: @Composable () -> Unit
) {
    // The sheet starts Collapsed, so on first display only the peek height computed below is
    // visible.
    val scaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberBottomSheetState(
            BottomSheetValue.Collapsed
        )
    )
    val density = LocalDensity.current
    // Starts at 0.dp, so the first frame shows no peek. onGloballyPositioned writes the measured
    // value after layout, and because this is snapshot state, the write triggers a recomposition
    // with the real peek height.
    var sheetHeight by remember {
        mutableStateOf(0.dp)
    }

    BottomSheetScaffold(
        sheetContent = {
            Column {
                sheetContent()
            }
        },
        scaffoldState = scaffoldState,
        sheetShape = MaterialTheme.shapes.topLarge,
        sheetPeekHeight = sheetHeight,
        backgroundColor = color,
        content = {
            Box(modifier = Modifier.onGloballyPositioned { layoutCoordinates ->
                // The sheet peeks over the space the content leaves free in its parent
                val parent = layoutCoordinates.parentLayoutCoordinates
                // Converts both pixel heights to dp with the current density before subtracting.
                // Example: a parent 800dp tall with content 200dp tall gives a 600dp peek. If
                // there are no parent coordinates, the peek falls back to 0.dp.
                sheetHeight = if (parent != null) {
                    with(density) {
                        parent.size.height.toDp() - layoutCoordinates.size.height.toDp()
                    }
                } else {
                    0.dp
                }
            }) {
                content()
            }
        },
    )
}

/**
 * Bordered card with two rows. Each row has an icon, a title with an arrow beside it, and a body
 * text. Only the arrow images are clickable: the first arrow calls onDismiss and the second calls
 * onLearnMore. OfferScreen wires these to its help dialog and refund dialog.
 */
@Composable
fun HelpCard(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
    onLearnMore: () -> Unit
) {
    // Elevation 0 with a 2dp divider-coloured border, so the card is set apart by its outline
    // rather than by a shadow.
    Surface(
        modifier = modifier
            .padding(vertical = AppTheme.dimensions.padding)
            .fillMaxWidth()
            .wrapContentHeight(),
        border = BorderStroke(2.dp, MaterialTheme.colors.dividerColor),
        elevation = 0.dp
    ) {
        Column(
            modifier = Modifier.padding(AppTheme.dimensions.padding),
            verticalArrangement = Arrangement.Top
        ) {
            Row {
                // Here the padding comes after the 24dp size, so the top padding is taken from
                // inside the 24dp box. The icon is drawn smaller and pushed down within that box.
                Image(
                    painter = painterResource(id = R.drawable.ic_offer_help),
                    contentDescription = null,
                    modifier = Modifier
                        .width(24.dp)
                        .height(24.dp)
                        .padding(top = AppTheme.dimensions.spacingSmall)
                )
                spacerView(
                    type = SpacerType.Horizontal(AppTheme.dimensions.padding)
                )
                Column {
                    Row {
                        Text(
                            text = stringResource(R.string.offer_help_title),
                            modifier = Modifier,
                            style = MaterialTheme.typography.subtitle1
                        )
                        spacerView(
                            type = SpacerType.Horizontal(AppTheme.dimensions.spacingSmall)
                        )
                        // Tapping this arrow calls onDismiss; in OfferScreen that sets
                        // showTermsDialog and opens the help dialog.
                        Image(
                            painter = painterResource(id = R.drawable.ic_arrow_right),
                            contentDescription = null,
                            modifier = Modifier.clickable {
                                onDismiss()
                            },
                            colorFilter = ColorFilter.tint(MaterialTheme.colors.iconTint)
                        )
                    }
                    spacerView(type = SpacerType.Vertical(AppTheme.dimensions.margin))
                    Text(
                        text = stringResource(R.string.offer_help_card_text),
                        style = MaterialTheme.typography.body2
                    )
                }
            }
            spacerView(type = SpacerType.Vertical(AppTheme.dimensions.spacingMedium))
            Row {
                // Here the padding comes before the size, so it adds space above the icon, which
                // keeps its full 24dp. This differs from the first row's icon.
                Image(
                    painter = painterResource(id = R.drawable.ic_offer_refund),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = AppTheme.dimensions.margin)
                        .width(24.dp)
                        .height(24.dp)
                )
                spacerView(
                    type = SpacerType.Horizontal(AppTheme.dimensions.padding)
                )
                Column {
                    Row {
                        Text(
                            text = stringResource(R.string.offer_refund_title),
                            modifier = Modifier,
                            style = MaterialTheme.typography.subtitle1
                        )
                        spacerView(
                            type = SpacerType.Horizontal(AppTheme.dimensions.spacingSmall)
                        )
                        // Tapping this arrow calls onLearnMore; in OfferScreen that sets
                        // showRefundDialog and opens the refund dialog.
                        Image(
                            painter = painterResource(id = R.drawable.ic_arrow_right),
                            contentDescription = null,
                            modifier = Modifier.clickable {
                                onLearnMore()
                            },
                            colorFilter = ColorFilter.tint(MaterialTheme.colors.iconTint)
                        )
                    }
                    spacerView(type = SpacerType.Vertical(AppTheme.dimensions.margin))
                    Text(
                        text = stringResource(R.string.offer_refund_card_text),
                        style = MaterialTheme.typography.body2
                    )
                }
            }
        }
    }
}

/**
 * Composes the whole offer page inside a full-size Box: the BottomSheet with its header content
 * and sheet content, then an optional progress overlay. The two dialogs are composed after the
 * themed Box and are driven by local flags that HelpCard flips. tradingNavigation is passed down
 * to the status-specific body; termsNavigation runs from the terms link.
 */
@Composable
fun OfferScreen(
    modifier: Modifier = Modifier,
    viewModel: OfferViewModel,
    tradingNavigation: () -> Unit,
    termsNavigation: () -> Unit
) {
    // Created here and handed to the sheet's scrolling Column, so the scroll position survives
    // recompositions of that lambda.
    val scrollState = rememberScrollState()
    // Local remembered flags: each dialog is shown while its flag is true and is hidden by its own
    // dismissListener.
    var showTermsDialog by remember { mutableStateOf(false) }
    var showRefundDialog by remember { mutableStateOf(false) }
    // Both flows are read as state, so each new emission recomposes the screen. offerResponse is
    // accessed with ?.let below, so parts that need the response are skipped while it is null.
    val offerResponse by viewModel.offerFlow.collectAsState()
    val isLoading by viewModel.loadingFlow.collectAsState()

    AppMaterialTheme(false) {
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.background)
        ) {
            // Transparent scaffold background lets the outer Box's background colour show behind
            // the header content.
            BottomSheet(
                color = Color.Transparent,
                sheetContent = {
                    AppMaterialTheme(false) {
                        // Clipping the Box to the same top shape keeps the scrolled content and
                        // the handle inside the sheet's rounded top corners.
                        Box(modifier = Modifier.clip(MaterialTheme.shapes.topLarge)) {
                            Column(modifier = Modifier.verticalScroll(scrollState)) {
                                Surface(
                                    shape = MaterialTheme.shapes.topLarge,
                                    elevation = 0.dp
                                ) {
                                    Column(
                                        modifier = Modifier.padding(horizontal = AppTheme.dimensions.screenPadding)
                                    ) {
                                        spacerView(
                                            type = SpacerType.Vertical(AppTheme.dimensions.spacingLarge)
                                        )
                                        // The status-specific body appears only once a response
                                        // has arrived. Its activation action is the screen's
                                        // tradingNavigation.
                                        offerResponse?.let { response ->
                                            ShowOfferState(
                                                status = response.status,
                                                viewModel = viewModel,
                                                offerState = response,
                                                activationAction = tradingNavigation
                                            )
                                        }
                                        Text(
                                            text = stringResource(R.string.offer_description),
                                            style = MaterialTheme.typography.body2
                                        )
                                        HelpCard(
                                            onDismiss = { showTermsDialog = true },
                                            onLearnMore = { showRefundDialog = true }
                                        )
                                        // The click uses its own interaction source with
                                        // indication set to null, so tapping the terms text shows
                                        // no ripple. The click is reported to the view model
                                        // before navigation runs.
                                        Text(
                                            modifier = Modifier
                                                .align(Alignment.CenterHorizontally)
                                                .clickable(
                                                    interactionSource = remember { MutableInteractionSource() },
                                                    indication = null
                                                ) {
                                                    viewModel.trackTermsClick()
                                                    termsNavigation()
                                                },
                                            text = stringResource(R.string.offer_terms_button).uppercase(),
                                            style = MaterialTheme.typography.button,
                                            color = MaterialTheme.colors.primary
                                        )
                                        spacerView(
                                            type = SpacerType.Vertical(AppTheme.dimensions.screenPadding)
                                        )
                                    }
                                }
                            }
                            // Placed after the scrolling Column in the same Box and aligned
                            // TopCenter, so this 40x4dp bar is drawn on top of the sheet's top
                            // edge and stays put while the content scrolls.
                            Divider(
                                modifier = Modifier
                                    .padding(top = AppTheme.dimensions.spacingSmall)
                                    .align(Alignment.TopCenter)
                                    .size(40.dp, 4.dp)
                                    .clip(MaterialTheme.shapes.small),
                                color = MaterialTheme.colors.dividerColor
                            )
                        }
                    }
                },
                content = {
                    AppMaterialTheme(true) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = AppTheme.dimensions.screenPadding)
                        ) {
                            Column(
                                modifier = Modifier
                                    .width(156.dp)
                                    .weight(1f)
                            ) {
                                spacerView(type = SpacerType.Vertical(AppTheme.dimensions.padding))
                                // The status tag is shown only when a response is present;
                                // otherwise the title moves up, with only the spacers above it.
                                offerResponse?.let { response ->
                                    StatusOfferView(status = response.status)
                                }
                                spacerView(type = SpacerType.Vertical(AppTheme.dimensions.spacingSmall))
                                Text(
                                    modifier = Modifier.wrapContentWidth(),
                                    text = stringResource(R.string.offer_title),
                                    style = MaterialTheme.typography.h6,
                                    color = MaterialTheme.colors.onBackground,
                                    maxLines = 3,
                                    minLines = 1
                                )
                                spacerView(type = SpacerType.Vertical(AppTheme.dimensions.spacingSmall))
                                // Joins the formatted period and the suffix resource with a single
                                // space, and is shown only when a response exists.
                                offerResponse?.let { response ->
                                    Text(
                                        text = formatValidPeriod(response.validPeriod) + " " +
                                            stringResource(R.string.offer_valid_period_suffix),
                                        color = MaterialTheme.colors.hintText,
                                        style = MaterialTheme.typography.caption
                                    )
                                }
                            }
                            // A fixed 150x150dp image whose bottom padding sits inside that size,
                            // so the picture is drawn in a shorter area. Its height, together with
                            // the text column's, sets the content height that BottomSheet
                            // subtracts from the parent.
                            Image(
                                painter = painterResource(id = R.drawable.img_offer),
                                contentDescription = null,
                                modifier = Modifier
                                    .height(150.dp)
                                    .width(150.dp)
                                    .padding(bottom = AppTheme.dimensions.spacingMedium),
                                contentScale = ContentScale.Fit
                            )
                        }
                    }
                }
            )
            // Drawn last inside the Box, so while loading the progress view lies over both the
            // header and the sheet.
            if (isLoading) {
                AppMaterialTheme(true) {
                    CircularProgressView()
                }
            }
        }
    }

    // Shown while showTermsDialog is true; dismissing the dialog clears the flag, which removes it
    // on the next composition.
    if (showTermsDialog) {
        showHelpDialog(
            titleHelp = stringResource(R.string.offer_help_title),
            bodyHelp = buildString {
                append(stringResource(R.string.offer_help_intro))
                append("\n\n")
                append("  •  ").append(stringResource(R.string.offer_help_point_first)).append("\n")
                append("  •  ").append(stringResource(R.string.offer_help_point_second)).append("\n")
                append("  •  ").append(stringResource(R.string.offer_help_point_third)).append("\n\n")
                append(stringResource(R.string.offer_help_outro))
            },
            dismissListener = { showTermsDialog = false }
        )
    }

    if (showRefundDialog) {
        showHelpDialog(
            titleHelp = stringResource(R.string.offer_refund_title),
            bodyHelp = buildString {
                append(stringResource(R.string.offer_refund_intro))
                append("\n\n")
                append(stringResource(R.string.offer_refund_outro))
            },
            dismissListener = { showRefundDialog = false }
        )
    }
}

/**
 * Chooses the sheet body from the status string. Expired and disabled both show ExpiredState. Any
 * other result of OfferStatus.of draws nothing. All non-empty branches get the view model and the
 * same activation action, which is passed in under different parameter names.
 */
@Composable
fun ShowOfferState(status: String, viewModel: OfferViewModel, offerState: OfferResponse, activationAction: () -> Unit) {
    when (OfferStatus.of(status)) {
        OfferStatus.OFFER_AVAILABLE -> {
            AvailableState(viewModel = viewModel)
        }

        OfferStatus.OFFER_ACTIVATED -> {
            // The activated branch is the only one that receives the full OfferResponse.
            ActivatedState(offer = offerState, viewModel = viewModel, tradingNavigation = activationAction)
        }

        OfferStatus.OFFER_WAITING_FOR_REFUND -> {
            RefundState(
                viewModel = viewModel,
                activationAction = activationAction
            )
        }

        OfferStatus.OFFER_EXPIRED -> {
            ExpiredState(
                viewModel = viewModel,
                tradingNavigation = activationAction
            )
        }

        OfferStatus.OFFER_DISABLED -> {
            ExpiredState(
                viewModel = viewModel,
                tradingNavigation = activationAction
            )
        }

        else -> {}
    }
}

/**
 * Draws the status tag above the title, with the same status mapping as ShowOfferState. Every tag
 * uses onSurface text. Disabled reuses the expired label and colour, and an unmatched status draws
 * no tag.
 */
@Composable
fun StatusOfferView(modifier: Modifier = Modifier, status: String) {
    AppMaterialTheme(false) {
        when (OfferStatus.of(status)) {
            OfferStatus.OFFER_AVAILABLE -> {
                TagView(
                    modifier = modifier,
                    text = stringResource(R.string.offer_status_available),
                    textColor = MaterialTheme.colors.onSurface,
                    backgroundColor = MaterialTheme.colors.statusAvailable
                )
            }

            OfferStatus.OFFER_ACTIVATED -> {
                TagView(
                    modifier = modifier,
                    text = stringResource(R.string.offer_status_activated),
                    textColor = MaterialTheme.colors.onSurface,
                    backgroundColor = MaterialTheme.colors.primary
                )
            }

            OfferStatus.OFFER_WAITING_FOR_REFUND -> {
                TagView(
                    modifier = modifier,
                    text = stringResource(R.string.offer_status_waiting_for_refund),
                    textColor = MaterialTheme.colors.onSurface,
                    backgroundColor = MaterialTheme.colors.statusWaitingForRefund
                )
            }

            OfferStatus.OFFER_EXPIRED -> {
                TagView(
                    modifier = modifier,
                    text = stringResource(R.string.offer_status_expired),
                    textColor = MaterialTheme.colors.onSurface,
                    backgroundColor = MaterialTheme.colors.statusExpired
                )
            }

            OfferStatus.OFFER_DISABLED -> {
                TagView(
                    modifier = modifier,
                    text = stringResource(R.string.offer_status_expired),
                    textColor = MaterialTheme.colors.onSurface,
                    backgroundColor = MaterialTheme.colors.statusExpired
                )
            }

            else -> {}
        }
    }
}

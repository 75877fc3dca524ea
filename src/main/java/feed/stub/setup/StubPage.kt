/*
 * Renders a full-screen page with two variants, a stub state and a subscribed state, chosen by a
 * SetupStatus held in local Compose state. StubPage owns that state and derives isStub from it. It
 * passes isStub and screen-height-dependent styles down to StubHeader, StubBody and StubFooter,
 * which each pick their drawable, strings or button size from it. Clicking the footer button in
 * the stub state calls onSubscribeClicked, switches the state to STUB_SUBSCRIBED and reports the
 * screen again, which recomposes every section into the subscribed variant.
 */
package feed.stub.setup

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.activity.compose.BackHandler
import app.feed3.SetupStatus
import app.resources2.R
import app.ui.components.ButtonView
import app.ui.components.SizeVariant
import app.ui.style.AppTheme
import app.ui.text.annotatedText
import unnamed.ColorTokens
import app.theme.AppTheme as ThemeAppTheme

/**
 * Shows a 60dp icon and a title of up to three lines, both chosen by isStub; titleStyle comes from
 * the caller so the header shrinks along with the body on short screens.
 */
@Composable
fun StubHeader(
    isStub: Boolean,
    titleStyle: TextStyle
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        Image(
            painter = painterResource(
                if (isStub) R.drawable.ic_ab_volume_stub
                else R.drawable.ic_ab_volume_stub_subscribed
            ),
            contentDescription = null,
            modifier = Modifier
                .size(60.dp)
                .align(Alignment.Start)
        )

        Text(
            text = stringResource(
                if (isStub) R.string.ab_volume_stub_header_title
                else R.string.ab_volume_stub_subscribed_header_title
            ),
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(top = ThemeAppTheme.dimensions.extraLarge)
                .align(Alignment.Start),
            color = ColorTokens.textPrimary(AppTheme.colors),
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = titleStyle
        )
    }
}

@Composable
fun StubBody(
    isStub: Boolean,
    titleStyle: TextStyle,
    subtitleStyle: TextStyle,
    bottomPadding: Dp
) {
    // The bottom padding is supplied by StubPage and is smaller on compact screens, keeping the
    // body clear of the footer button.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(top = ThemeAppTheme.dimensions.extraLarge, bottom = bottomPadding)
    ) {
        // The body title goes through annotatedText, while the subtitle below is shown as a plain
        // string.
        Text(
            text = annotatedText(
                stringResource(
                    if (isStub) R.string.ab_volume_stub_body_title
                    else R.string.ab_volume_stub_subscribed_body_title
                )
            ),
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            color = ColorTokens.textPrimary(AppTheme.colors),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = titleStyle
        )

        Text(
            text = stringResource(
                if (isStub) R.string.ab_volume_stub_body_subtitle
                else R.string.ab_volume_stub_subscribed_body_subtitle
            ),
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(top = ThemeAppTheme.dimensions.medium),
            color = ColorTokens.textPrimary(AppTheme.colors),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = subtitleStyle
        )
    }
}

@Composable
fun StubFooter(
    isStub: Boolean,
    onStubClick: () -> Unit,
    onNonStubClick: () -> Unit
) {
    // The button is SmallVariant in the stub state and LargeVariant in the subscribed state.
    // onClick reads isStub from the latest composition, so once the page switches to subscribed,
    // the same button calls onNonStubClick instead.
    ButtonView(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(top = ThemeAppTheme.dimensions.extraLarge),
        text = stringResource(
            if (isStub) R.string.ab_volume_stub_button
            else R.string.ab_volume_stub_subscribed_button
        ),
        size = if (isStub) SizeVariant.SmallVariant else SizeVariant.LargeVariant,
        onClick = {
            if (isStub) onStubClick()
            else onNonStubClick()
        }
    )
}

@Composable
fun StubPage(
    modifier: Modifier = Modifier,
    initialAbTestVolume: SetupStatus,
    isStubEligible: Boolean,
    setBackButtonVisibility: (Boolean) -> Unit,
    trackScreenOpened: (Boolean) -> Unit,
    onSubscribeClicked: () -> Unit,
    openAccountsList: () -> Unit
) {
    // The status survives recompositions; initialAbTestVolume is read only on first composition,
    // so later changes to that argument are ignored while this page stays composed.
    val abVolumeState = remember { mutableStateOf(initialAbTestVolume) }
    val isStub = abVolumeState.value == SetupStatus.STUB

    // Keyed on the combined flag, so the callback reruns only when the flag flips. For example,
    // eligible plus STUB gives true; after the subscribe click sets STUB_SUBSCRIBED, it reruns
    // with false.
    LaunchedEffect(isStubEligible && isStub) {
        setBackButtonVisibility(isStubEligible && isStub)
    }

    // Swallows system back presses while the back button is hidden
    BackHandler(enabled = !(isStubEligible && isStub)) {}

    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    // remember has no key, and screenHeight is a plain value rather than state, so isCompact keeps
    // the result from the first composition. A 640dp height gives true, and 800dp gives false.
    val isCompact = remember {
        derivedStateOf { screenHeight < 700.dp }
    }

    // Short screens get smaller text styles and spacing
    val titleStyle = if (!isCompact.value) AppTheme.typography.headline else AppTheme.typography.title
    val subtitleStyle = if (!isCompact.value) AppTheme.typography.title else AppTheme.typography.subtitle
    val bottomPadding = if (!isCompact.value) ThemeAppTheme.dimensions.large else ThemeAppTheme.dimensions.small

    // Runs once per entry into composition and passes true when the page opens already past the
    // stub state. The subscribe click reports true on its own.
    LaunchedEffect(Unit) {
        trackScreenOpened(isStub.not())
    }

    // SpaceBetween pins the header to the top and the footer button to the bottom, with the body
    // in between.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(AppTheme.colors.surface)
            .padding(ThemeAppTheme.dimensions.medium),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        StubHeader(isStub, titleStyle)
        StubBody(isStub, titleStyle, subtitleStyle, bottomPadding)
        // onSubscribeClicked runs before the state changes, so the callback still sees the page in
        // its stub variant.
        StubFooter(
            isStub = isStub,
            onStubClick = {
                onSubscribeClicked()
                abVolumeState.value = SetupStatus.STUB_SUBSCRIBED
                trackScreenOpened(true)
            },
            onNonStubClick = openAccountsList
        )
    }
}

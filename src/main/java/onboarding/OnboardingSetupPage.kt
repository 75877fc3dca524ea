/*
 * Shows the onboarding setup slides as a horizontal pager, with a page indicator and one action
 * button below it. OnboardingSetupPage reads the slide list and slide index from
 * SetupScreenViewModel and passes them, with callbacks, to the stateless
 * OnboardingSetupPageContent. The slide index moves in both directions: a new index from the view
 * model scrolls the pager, and each page the pager settles on is reported back to the view model
 * through onSlideChanged and onPageChanged. Back presses step the view model's index back one
 * slide.
 */
package onboarding

import ui.spacer.SpacerType
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.components.AsyncImageView
import app.ui.components.SizeVariant.SmallVariant
import app.ui.components.ButtonView
import app.ui.components.DotsIndicatorView
import kotlin.math.abs
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.launch
import app.feed3.FeedOnboardingSlide
import resources.R
import feed.setup.SetupScreenViewModel
import ui.spacer.spacerView
import ui.spacer.SpacerType.ColumnWeight
import ui.spacer.SpacerType.Vertical
import textformat.annotatedStringOf
import theme.AppTheme

@Composable
internal fun OnboardingSetupPage(
        modifier: Modifier = Modifier,
        viewModel: SetupScreenViewModel,
) {
    // Both values are collected as Compose state, so any new emission from either flow recomposes
    // the page and its content.
    val slides by viewModel.getSlidesFlow().collectAsState()
    val slideIndex by viewModel.getSlideIndexFlow().collectAsState()

    // Re-runs on every index change and calls setVisible with false only on the first slide (index
    // 0) and with true on every other slide.
    LaunchedEffect(slideIndex) { viewModel.setVisible(slideIndex != 0) }

    // The handler is always enabled, so while this page is composed a system back press goes to
    // decrementSlideIndex and is not passed on.
    BackHandler { viewModel.decrementSlideIndex() }

    OnboardingSetupPageContent(
            modifier = modifier,
            slides = slides,
            pageIndex = slideIndex,
            onButtonClicked = { viewModel.onNextClicked() },
            onSlideChanged = { viewModel.setSlideIndex(it) },
            onPageChanged = { viewModel.updateFirstItemState(it, true) },
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun OnboardingSetupPageContent(
        modifier: Modifier = Modifier,
        slides: ImmutableList<FeedOnboardingSlide>,
        pageIndex: Int,
        onButtonClicked: () -> Unit,
        onSlideChanged: (page: Int) -> Unit,
        onPageChanged: (page: Int) -> Unit = {},
) {
    // initialPage is used only when the state is first created; later index changes reach the
    // pager through the effect keyed on pageIndex below.
    val pagerState = rememberPagerState(pageCount = { slides.size }, initialPage = pageIndex)
    val coroutineScope = rememberCoroutineScope()
    val isDarkTheme = isSystemInDarkTheme()

    // Reports each slide that is shown.
    LaunchedEffect(Unit) { snapshotFlow { pagerState.currentPage }.collect { onPageChanged(it) } }

    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    // Compares the screen height with 660dp; for example, a 640dp screen uses medium spacing,
    // headlineSmall titles and bodyMedium subtitles.
    val isSmallHeight by remember { derivedStateOf { screenHeight < 660.dp } }
    val spacerH = if (isSmallHeight) AppTheme.dimensions.spacingMedium else AppTheme.dimensions.spacingLarge
    val titleStyle =
            if (isSmallHeight) MaterialTheme.typography.headlineSmall else MaterialTheme.typography.headlineMedium
    val subtitleStyle =
            if (isSmallHeight) MaterialTheme.typography.bodyMedium else MaterialTheme.typography.bodyLarge

    // Restarts whenever pageIndex changes. A jump of more than one page snaps without animation:
    // going from page 0 to 3 gives a difference of 3 and calls scrollToPage, while going from 0 to
    // 1 animates.
    LaunchedEffect(pageIndex) {
        coroutineScope.launch {
            if (abs(pagerState.currentPage - pageIndex) > 1) {
                pagerState.scrollToPage(pageIndex)
            } else {
                pagerState.animateScrollToPage(pageIndex)
            }
        }
    }

    // Reports each current page to onSlideChanged, including the first one, which is how swipes
    // reach the caller's slide index.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect { onSlideChanged(it) }
    }

    Column(
            modifier = modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // beyondViewportPageCount is set to the number of slides, so every page is composed and
        // starts loading its image before it is swiped into view.
        HorizontalPager(
                state = pagerState,
                modifier = Modifier.weight(1f),
                beyondViewportPageCount = slides.size,
        ) { page ->
            BoxWithConstraints {
                // Scales with the page's own height; on a 600dp page the top gap is 72dp.
                val topSpacerHeight = maxHeight * 0.12f

                Column(
                        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
                ) {
                    spacerView(type = Vertical(topSpacerHeight))
                    // The image URL is chosen from the system dark-theme setting, and the same
                    // placeholder drawable is shown while loading and on error.
                    AsyncImageView(
                            modifier = Modifier.fillMaxWidth(),
                            url =
                                    if (isDarkTheme) slides[page].darkThemeImageUrl
                                    else slides[page].lightThemeImageUrl,
                            contentScale = ContentScale.FillWidth,
                            error = painterResource(R.drawable.image_placeholder),
                            placeholder = painterResource(R.drawable.image_placeholder),
                    )

                    Column(modifier = Modifier.padding(spacerH)) {
                        // minLines reserves three title lines and two subtitle lines, so slides
                        // with shorter text keep the same block height.
                        Text(
                                text = annotatedStringOf(slides[page].titleHtml),
                                minLines = 3,
                                style = titleStyle,
                        )

                        Text(
                                modifier = Modifier.padding(top = spacerH),
                                text = annotatedStringOf(slides[page].subTextHtml),
                                minLines = 2,
                                style = subtitleStyle,
                        )
                    }
                    spacerView(type = ColumnWeight(this))
                }
            }
        }

        // The dots indicator and the spacing above it appear only when there is more than one
        // slide.
        if (slides.size > 1) {
            spacerView(type = Vertical(AppTheme.dimensions.spacingLarge))
            DotsIndicatorView(
                    count = slides.size,
                    selectedIndex = pagerState.currentPage,
            )
        }
        spacerView(type = Vertical(AppTheme.dimensions.spacingExtraLarge))
        // The label comes from the pager's current page, not from pageIndex, so it changes as soon
        // as a swipe settles on a new page.
        ButtonView(
                modifier =
                        Modifier.padding(
                                        start = AppTheme.dimensions.spacingLarge,
                                        end = AppTheme.dimensions.spacingLarge,
                                        top = AppTheme.dimensions.spacingExtraLarge,
                                        bottom = AppTheme.dimensions.spacingLarge,
                                )
                                .fillMaxWidth(),
                text = slides[pagerState.currentPage].buttonText,
                size = SmallVariant,
                onClick = { onButtonClicked() },
        )
    }
}

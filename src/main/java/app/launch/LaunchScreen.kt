/*
 * SHOWS A FOUR-PAGE ONBOARDING CAROUSEL WITH STORY-STYLE PROGRESS BARS ABOVE IT AND SIGN-UP AND
 * LOG-IN BUTTONS BELOW. LAUNCHSCREEN OWNS THE PAGER STATE, THE PAUSE FLAG AND THE SELECTED INDEX.
 * EACH PROGRESSSTORYINDICATOR READS THE SAME PAGER STATE, FILLS ITS BAR WHILE ITS PAGE IS CURRENT
 * AND THEN SCROLLS THE PAGER ITSELF. TAPS ON THE PAGER WRITE THE SELECTED INDEX, WHICH AN EFFECT
 * TURNS INTO A SCROLL, AND THE SETTLED PAGE IS FED BACK INTO THAT INDEX SO BOTH PATHS AGREE.
 * HOLDING A FINGER DOWN SETS THE PAUSE FLAG, WHICH STOPS THE ACTIVE BAR UNTIL RELEASE.
 */
package app.launch

import analytics.Analytics
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.components.ButtonView
import app.ui.components.SizeVariant
import app.ui.components.progressTrack
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import resources.DrawableIds
import app.resources2.StringIds
import ui.spacer.SpacerType
import ui.spacer.SpacerView
import theme.AppTheme

/**
 * BUILDS THE LAUNCH CAROUSEL. EACH CALLBACK RUNS RIGHT AFTER THE MATCHING VIEWMODEL METHOD HAS
 * BEEN CALLED.
 */
@Composable
fun LaunchScreen(
    modifier: Modifier = Modifier,
    viewModel: LaunchScreenViewModel,
    signUpCallBack: () -> Unit,
    logInCallBack: () -> Unit
) {
    // THE CONTENT THAT WE WANT TO DISPLAY
    val pages = listOf(
        LaunchScreenContent(
            titleTextId = StringIds.launchIntroTitle,
            bodyTextId = StringIds.launchIntroBody,
            imageId = DrawableIds.launchIntro,
            analyticsEvent = "launch_screen_acme"
        ),
        LaunchScreenContent(
            titleTextId = StringIds.launchPractiseTitle,
            bodyTextId = StringIds.launchPractiseBody,
            imageId = DrawableIds.launchPractise,
            analyticsEvent = "launch_screen_practise"
        ),
        LaunchScreenContent(
            titleTextId = StringIds.launchDepositTitle,
            bodyTextId = StringIds.launchDepositBody,
            imageId = DrawableIds.launchDeposit,
            analyticsEvent = "launch_screen_deposit"
        ),
        LaunchScreenContent(
            titleTextId = StringIds.launchTradeTitle,
            bodyTextId = StringIds.launchTradeBody,
            imageId = DrawableIds.launchTrade,
            analyticsEvent = "launch_screen_trade"
        )
    )
    // WIDTH OF THE SCREEN, USED TO TELL LEFT AND RIGHT TAPS APART
    var stillStarting by remember {
        // STARTS AT 1 RATHER THAN 0 SO THE TAP MATH HAS A NONZERO DIVISOR BEFORE THE FIRST LAYOUT
        // PASS REPORTS THE REAL WIDTH.
        mutableStateOf(value = 1)
    }
    val pagerState = rememberPagerState(pageCount = {
        pages.size
    })

    // TRUE ONLY WHILE A PRESS ON THE PAGER IS HELD. EVERY INDICATOR RECEIVES IT, BUT ONLY THE
    // ACTIVE ONE USES IT AS AN EFFECT KEY.
    var pauseCurrentTab by remember { mutableStateOf(false) }
    // TARGET PAGE FOR TAP NAVIGATION. WRITING IT IS HOW A TAP MOVES THE PAGER.
    var selectedTagIndex by remember {
        mutableStateOf(value = 0)
    }

    // RUNS ON FIRST COMPOSITION WITH INDEX 0 AND AGAIN WHENEVER THE INDEX CHANGES, ANIMATING THE
    // PAGER TO THAT PAGE.
    LaunchedEffect(key1 = selectedTagIndex, block = {
        pagerState.animateScrollToPage(selectedTagIndex)
    })
    // KEEPS THE STORED INDEX IN STEP WITH THE PAGE THE PAGER SETTLES ON, INCLUDING AUTO-ADVANCE.
    LaunchedEffect(key1 = pagerState.settledPage, block = {
        selectedTagIndex = pagerState.settledPage
    })
    // LOGS ONE SHOW EVENT FOR PAGE 0 ON FIRST COMPOSITION AND ONE EACH TIME THE CURRENT PAGE
    // CHANGES, USING THAT PAGE'S ANALYTICSEVENT AS THE BANNER NAME.
    LaunchedEffect(key1 = pagerState.currentPage, block = {
        Analytics.trackEvent(name = "af_show", params = mapOf(
            "screen" to "launch_screen",
            "banner" to pages[pagerState.currentPage].analyticsEvent
        ))
    })

    // THE WIDTH IS READ HERE, ON THE FULL COLUMN BEFORE THE HORIZONTAL PADDING, AND STORED FOR THE
    // TAP HANDLER.
    Column(
        modifier = modifier
            .fillMaxSize()
            .onGloballyPositioned { stillStarting = it.size.width }
            .padding(horizontal = AppTheme.dimensions.screenPadding)
    ) {
        SpacerView(type = SpacerType.Vertical(AppTheme.dimensions.spacing))
        Row(modifier = Modifier.fillMaxWidth()) {
            // ONE BAR PER PAGE, EACH TAKING AN EQUAL SHARE OF THE ROW. ONLY THE BAR WHOSE INDEX
            // MATCHES THE CURRENT PAGE ANIMATES.
            for (index in 0 until pages.size) {
                ProgressStoryIndicator(
                    modifier = Modifier.weight(weight = 1f),
                    pauseCurrentTab = pauseCurrentTab,
                    isActive = pagerState.currentPage == index,
                    pagerState = pagerState,
                    activeSegmentRange = index
                )
                // GAPS GO BETWEEN BARS ONLY, SO FOUR PAGES GIVE THREE GAPS.
                if (index != pages.size - 1) {
                    SpacerView(type = SpacerType.Horizontal(AppTheme.dimensions.indicatorGap))
                }
            }
        }
        SpacerView(type = SpacerType.Vertical(AppTheme.dimensions.spacing))
        // SWIPING IS TURNED OFF, SO PAGES CHANGE ONLY THROUGH TAPS AND THE ACTIVE INDICATOR'S
        // AUTO-ADVANCE.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .weight(weight = 1f)
                .pointerInput(Unit) {
                    // EVERY PRESS PAUSES THE ACTIVE BAR UNTIL RELEASE OR CANCEL. A PRESS HELD 200
                    // MS OR MORE ONLY PAUSES AND NEVER CHANGES PAGE.
                    detectTapGestures(onPress = { offset ->
                        val pressStartTime = System.currentTimeMillis()
                        pauseCurrentTab = true
                        tryAwaitRelease()
                        // A SHORT TAP ON THE RIGHT HALF GOES TO THE NEXT PAGE, ON THE LEFT HALF TO THE PREVIOUS ONE
                        if (System.currentTimeMillis() - pressStartTime < 200L) {
                            // THE TAP POSITION AS A PERCENT OF THE STORED WIDTH: WITH A WIDTH OF
                            // 1080 AND A TAP AT X = 600 THIS GIVES ABOUT 55.6, SO THE NEXT PAGE IS
                            // CHOSEN. EXACTLY 50 COUNTS AS LEFT.
                            if (offset.x / stillStarting * 100 > 50f) {
                                val nextPage = pagerState.currentPage + 1
                                // ON THE LAST PAGE A RIGHT TAP DOES NOTHING. UNLIKE AUTO-ADVANCE,
                                // TAPS DO NOT WRAP AROUND.
                                if (nextPage < pagerState.pageCount) {
                                    selectedTagIndex = nextPage
                                }
                            } else {
                                val previousPage = pagerState.currentPage - 1
                                // ON THE FIRST PAGE A LEFT TAP DOES NOTHING.
                                if (previousPage >= 0) {
                                    selectedTagIndex = previousPage
                                }
                            }
                        }
                        pauseCurrentTab = false
                    })
                },
            userScrollEnabled = false
        ) { currentPage ->
            Column(modifier = Modifier.fillMaxSize()) {
                Text(
                    text = stringResource(id = pages[currentPage].titleTextId),
                    style = MaterialTheme.typography.h5
                )
                SpacerView(type = SpacerType.Vertical(AppTheme.dimensions.spacing))
                Text(
                    text = stringResource(id = pages[currentPage].bodyTextId),
                    style = MaterialTheme.typography.body1
                )
                SpacerView(type = SpacerType.Vertical(AppTheme.dimensions.spacing))
                // THE IMAGE BOX FILLS THE SPACE LEFT UNDER THE TEXT AND CENTERS A FIXED 296 DP
                // IMAGE IN IT.
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Image(
                        painterResource(pages[currentPage].imageId),
                        contentDescription = null,
                        modifier = Modifier.size(296.dp),
                        contentScale = ContentScale.Fit
                    )
                }
                SpacerView(type = SpacerType.Vertical(AppTheme.dimensions.screenPadding))
            }
        }
        Column(modifier = Modifier) {
            SpacerView(type = SpacerType.Vertical(AppTheme.dimensions.spacing))
            // EACH BUTTON NOTIFIES THE VIEWMODEL FIRST AND THEN HANDS NAVIGATION TO THE CALLER.
            ButtonView(text = stringResource(id = StringIds.signUp),
                size = SizeVariant.MediumVariant,
                onClick = {
                    viewModel.onSignUpClicked()
                    signUpCallBack()
                })
            SpacerView(type = SpacerType.Vertical(AppTheme.dimensions.spacing))
            ButtonView(text = stringResource(id = StringIds.logIn), size = SizeVariant.SmallVariant, onClick = {
                viewModel.onLogInClicked()
                logInCallBack()
            })
            SpacerView(type = SpacerType.Vertical(AppTheme.dimensions.spacing))
        }
    }
}

/**
 * DRAWS ONE PROGRESS BAR FOR THE PAGE AT INDEX ACTIVESEGMENTRANGE. THE BAR IS FULL IF THAT PAGE IS
 * BEHIND THE CURRENT ONE, EMPTY IF IT IS AHEAD, AND FILLING OVER TIME IF IT IS THE CURRENT PAGE.
 */
@Composable
fun ProgressStoryIndicator(
    modifier: Modifier = Modifier,
    pauseCurrentTab: Boolean,
    isActive: Boolean,
    pagerState: PagerState,
    activeSegmentRange: Int
) {
    Row(modifier = modifier) {
        // RAW PROGRESS FROM 0 TO 1, KEPT ACROSS RECOMPOSITIONS SO A PAUSED BAR RESUMES WHERE IT
        // STOPPED.
        var animationProgress by remember { mutableStateOf(0f) }
        val animatedProgress by animateFloatAsState(
            targetValue = animationProgress,
            animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec,
            label = ""
        )

        if (isActive) {
            // KEYED ON THE PAUSE FLAG, SO A PRESS CANCELS THIS EFFECT AND A RELEASE STARTS A FRESH
            // ONE THAT CONTINUES FROM THE STORED PROGRESS.
            LaunchedEffect(key1 = pauseCurrentTab) {
                // IF THE ANIMATION PROGRESS IS 1, THEN RESET
                if (animationProgress == 1f) {
                    animationProgress = 0f
                }
                // WHEN CURRENT ANIMATION IS NOT INTERRUPTED, CONTINUE
                while (animationProgress < 1f && this.isActive && !pauseCurrentTab) {
                    // ABOUT 100 STEPS OF 0.01 EVERY 60 MS FILL THE BAR IN ROUGHLY 6 SECONDS OF
                    // UNPAUSED TIME.
                    animationProgress += 0.01f
                    delay(60)
                }
                // WHEN CURRENT ANIMATION IS INTERRUPTED, STOP EXECUTING
                if (!this.isActive || pauseCurrentTab) return@LaunchedEffect
                // AFTER A FULL BAR THE EFFECT WAITS 200 MS, THEN MOVES ON. FROM THE LAST PAGE
                // (INDEX 3 OF 4) IT WRAPS BACK TO PAGE 0.
                delay(200)
                val nextPage = pagerState.currentPage + 1
                if (nextPage == pagerState.pageCount) {
                    pagerState.animateScrollToPage(0)
                }
                else {
                    pagerState.animateScrollToPage(nextPage)
                }
            }
        }
        else {
            // INACTIVE BARS ARE SET DIRECTLY DURING COMPOSITION, SO A BAR THAT LOSES FOCUS SNAPS
            // TO FULL OR EMPTY. A FULL BAR THAT BECOMES ACTIVE AGAIN AFTER A LEFT TAP IS RESET TO
            // 0 BY THE EFFECT ABOVE.
            if (activeSegmentRange < pagerState.currentPage) {
                // THE TAB HAS ALREADY BEEN SEEN, NOTHING TO ANIMATE
                animationProgress = 1f
            } else {
                // THIS IS COMING UP, RESET
                animationProgress = 0f
            }
        }

        // ACTIVE BARS USE THE SMOOTHED VALUE. INACTIVE ONES SHOW THE RAW VALUE, SO THEY JUMP
        // WITHOUT ANIMATING.
        val progress = if (isActive) animatedProgress else animationProgress
        LinearProgressIndicator(
            progress = progress,
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colors.primary,
            backgroundColor = MaterialTheme.colors.progressTrack,
            strokeCap = StrokeCap.Round
        )
    }
}

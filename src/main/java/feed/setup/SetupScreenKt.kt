/*
 * Shows a multi-step feed setup flow inside a Scaffold, driven by state flows from
 * SetupScreenViewModel. Depending on those flows it shows a loader, a NavHost of onboarding,
 * symbols, patterns and stub pages, or a no-data message. The view model emits routes to move
 * between pages, but they are only observed after the NavHost branch has been composed once. On
 * entry, each page pushes its bottom bar, top bar and back button settings to the view model's
 * screenController. A footer button saves symbols on step 1 or patterns on step 2, and errors
 * appear as short snackbars.
 */
package feed.setup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.resources.R
import app.theme.AppTheme
import app.ui.components.ButtonView
import app.ui.components.CircularProgressView
import app.ui.components.HeaderType
import app.ui.components.SizeVariant
import app.ui.effects.collectAsEffect
import app.ui.effects.observeAsEffect
import com.lanrevex.data.error.ApiException
import app.feed3.MarketPatterns
import app.feed3.SymbolsWithCategories
import feed.screen.FeedScreenViewModel
import feed.setup.Route.Stub as StubRoute
import feed.setup.Route.Loader as LoaderRoute
import feed.setup.Route.Onboarding as OnboardingRoute
import feed.setup.Route.Patterns as PatternsRoute
import feed.setup.Route.Symbols as SymbolsRoute
import feed.stub.setup.StubPage
import onboarding.OnboardingSetupPage
import patterns.setup.PatternsSetupPage
import feed.symbols.setup.SymbolsSetupPage

/**
 * Every view model flow is collected as State, so any change recomposes the screen. The readers
 * that use !! throw if their flow holds null when it is read.
 */
@Composable
fun SetupScreen(
    modifier: Modifier = Modifier,
    onBottombarVisible: (Boolean) -> Unit,
    setupScreenViewModel: SetupScreenViewModel,
    parentViewModel: FeedScreenViewModel
) {
    // The flow read here is canGoBackFlow, and it only decides whether the Skip action appears in
    // the onboarding top bar.
    val hasSelectedSymbolFlow =
        setupScreenViewModel.canGoBackFlow.collectAsState()
    val step = setupScreenViewModel.stepFlow.collectAsState()
    val symbols = setupScreenViewModel.hasSymbolsFlow.collectAsState()
    val symbolsWithCategories =
        setupScreenViewModel.symbolCatalogFlow.collectAsState()
    val patterns = setupScreenViewModel.patternsFlow.collectAsState()
    val showLoader = setupScreenViewModel.isLoadingFlow.collectAsState()
    // Holds the HeaderType from sessionFlow. Search hides both the bottom bar and the symbols page
    // header.
    val headerTypeLoading =
        setupScreenViewModel.sessionFlow.collectAsState()

    val navController = rememberNavController()

    // Starts false and is set true the first time the NavHost branch composes. No line here sets
    // it back to false.
    val backButtonVisible = remember { mutableStateOf(false) }

    // Reads the State inside the lambda, so the Skip action follows canGoBackFlow even after the
    // lambda has been handed to screenController.
    val topbarLambda: @Composable RowScope.() -> Unit = {
        SkipAction(
            visible = hasSelectedSymbolFlow.readBooleanState(),
            onOnboardingSkipClicked = setupScreenViewModel::onOnboardingSkipClicked
        )
    }

    // Hides the bottom bar when the screen leaves composition, so the bottom bar shown by the
    // symbols page does not outlive it.
    DisposableEffect(Unit) {
        onDispose {
            setupScreenViewModel.screenController.setBottomBarVisible(
                false
            )
        }
    }

    LaunchedEffect(Unit) {
        // snapshotFlow emits each time the header type changes. For example, Search gives
        // onBottombarVisible(false) and any other type gives true.
        snapshotFlow { headerTypeLoading.readLoadingState() }.collect { h ->
            onBottombarVisible(h != HeaderType.Search)
        }
    }

    val scaffoldState = rememberScaffoldState()

    // An ApiException is unwrapped to its originalError. An error with a null message shows no
    // snackbar.
    setupScreenViewModel.getErrorFlow().collectAsEffect { e ->
        val ex = if (e is ApiException) e.originalError else e
        ex.message?.let {
            scaffoldState.snackbarHostState.showSnackbar(it, duration = SnackbarDuration.Short)
        }
    }

    // Navigation events are handled only once the NavHost has been composed
    if (backButtonVisible.readIsBackButtonVisible()) {
        // Passes each emitted route straight to navController.navigate.
        setupScreenViewModel.getNavigationRoutes().observeAsEffect {
            navController.navigate(it)
        }
    }
    Scaffold(
        modifier = modifier,
        scaffoldState = scaffoldState,
        snackbarHost = { SnackbarHost(it) },
        backgroundColor = MaterialTheme.colors.background
    ) { innerPadding ->
        if (showLoader.readEnabledState()) {
            // The loader takes precedence over every other branch while isLoadingFlow is true.
            Box(Modifier.padding(top = 52.dp), contentAlignment = Alignment.Center) {
                CircularProgressView()
            }
        } else if (!(symbolsWithCategories.readSymbolsStateOf()?.symbols.isNullOrEmpty() &&
                    step.readIntegerState() == 1)
        ) {
            // This branch is taken unless the catalog's symbols are null or empty and the step is
            // also 1. For example, step 2 with an empty catalog still shows the NavHost.
            // innerPadding is applied both here and on the NavHost.
            Box(Modifier.padding(innerPadding).fillMaxSize(), contentAlignment = Alignment.TopCenter) {
                // The start route is the empty Loader destination, so nothing is drawn until the
                // view model emits a route.
                NavHost(
                    navController = navController,
                    startDestination = LoaderRoute.route,
                    modifier = Modifier.padding(innerPadding),
                ) {
                    // On entry, the onboarding page refreshes the can-go-back state, hides the
                    // bottom bar and installs the Skip action in the top bar.
                    composable(OnboardingRoute.route) {
                        LaunchedEffect(Unit) {
                            setupScreenViewModel.updateCanGoBack()
                            setupScreenViewModel.screenController.setBottomBarVisible(false)
                            setupScreenViewModel.screenController.setTopbarActions(topbarLambda)
                        }
                        // Clears the top bar actions when the onboarding page leaves, so Skip does
                        // not carry over to later pages.
                        DisposableEffect(Unit) {
                            onDispose {
                                setupScreenViewModel.screenController.setTopbarActions {}
                            }
                        }
                        OnboardingSetupPage(
                             viewModel = setupScreenViewModel
                        )
                    }
                    // The bottom bar is shown here, and the back button follows onboardingEnabled.
                    composable(SymbolsRoute.route) {
                        LaunchedEffect(Unit) {
                            setupScreenViewModel.screenController.setBottomBarVisible(true)
                            setupScreenViewModel.setBackButtonVisibility(setupScreenViewModel.onboardingEnabled)
                        }
                        SymbolsSetupPage(
                            symbols = symbolsWithCategories.readSymbolsStateOf(),
                            hideHeader = headerTypeLoading.readLoadingState() == HeaderType.Search,
                            onScrollOffsetChanged = setupScreenViewModel::onScrollOffsetChanged,
                            onSymbolSet = setupScreenViewModel::trackSymbolStateChanged
                        ) {
                            // This trailing lambda is the page's back action, which returns the
                            // view model to the previous step.
                            setupScreenViewModel.setPreviousStep()
                        }
                    }
                    // On the patterns page the back button is always shown.
                    composable(PatternsRoute.route) {
                        LaunchedEffect(Unit) {
                            setupScreenViewModel.setBackButtonVisibility(true)
                        }
                        PatternsSetupPage(
                            patterns = patterns.readPatternsStateOf(),
                            isSelected = setupScreenViewModel.patternButtonVisible,
                            onScrollOffsetChanged = setupScreenViewModel::onScrollOffsetChanged,
                            onPatternSet = setupScreenViewModel::trackPatternsStateChanged,
                        ) {
                            setupScreenViewModel.setPreviousStep()
                        }
                    }
                    // readFlagState throws if hasSymbolsFlow still holds null when this page
                    // composes.
                    composable(StubRoute.route) {
                        StubPage(
                            initialAbTestVolume = setupScreenViewModel.abVolumeValue,
                            isStubEligible = symbols.readFlagState(),
                            setBackButtonVisibility = setupScreenViewModel::setBackButtonVisibility,
                            trackScreenOpened = setupScreenViewModel::trackStubScreenOpened,
                            onSubscribeClicked = setupScreenViewModel::onStubSubscribeClicked,
                            openAccountsList = setupScreenViewModel::openAccountsList
                        )
                    }
                    // Empty placeholder route that serves as the NavHost start destination.
                    composable(LoaderRoute.route) {}
                }
                // Writes state during composition. After the first write the value stays true, so
                // it triggers no further recomposition.
                backButtonVisible.setBackButtonVisible(true)
                // A null step or step 0 shows no button. Step 2 shows "get started", and any other
                // non-zero step shows "next".
                step.readIntegerState()?.let { stepValue ->
                    if (stepValue != 0) {
                        ButtonView(
                            // At the page's foot, over the room the pages leave below their lists
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .fillMaxWidth()
                                .padding(
                                    start = AppTheme.dimensions.paddingMedium,
                                    end = AppTheme.dimensions.paddingMedium,
                                    bottom = AppTheme.dimensions.paddingMedium
                                )
                                .shadow(
                                    elevation = AppTheme.elevations.button,
                                    shape = MaterialTheme.shapes.small
                                ),
                            text = stringResource(if (stepValue == 2) R.string.button_get_started else R.string.buttons_next),
                            size = SizeVariant.SmallVariant,
                            onClick = {
                                when (stepValue) {
                                    // Only steps 1 and 2 have a click action; a "next" button on
                                    // any other step does nothing.
                                    1 -> setupScreenViewModel.saveUserSymbols()
                                    // parentViewModel is passed in so saving patterns can reach
                                    // the enclosing feed screen's view model.
                                    2 -> setupScreenViewModel.saveUserPatterns(parentViewModel)
                                }
                            }
                        )
                    }
                }
            }
        } else {
            // Shown when there are no symbols on step 1, filling the surface with a centred
            // no-data message.
            Column(Modifier.fillMaxSize().background(MaterialTheme.colors.surface)) {
                Text(
                    modifier = Modifier
                        .padding(
                            start = AppTheme.dimensions.paddingMedium,
                            top = AppTheme.dimensions.paddingLarge,
                            end = AppTheme.dimensions.paddingMedium
                        )
                        .fillMaxWidth(),
                    text = stringResource(R.string.no_stub_data),
                    style = MaterialTheme.typography.body1,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Renders nothing when visible is false. Otherwise it shows a text "skip" button with 20dp of end
 * padding.
 */
@Composable
fun SkipAction(
    modifier: Modifier = Modifier,
    visible: Boolean,
    onOnboardingSkipClicked: () -> Unit,
) {
    if (visible) {
        IconButton(
            onClick = onOnboardingSkipClicked,
            modifier = modifier.padding(end = 20.dp)
        ) { Text(text = stringResource(R.string.skip)) }
    }
}

/**
 * Throws NullPointerException if the State holds null. readFlagState and readEnabledState behave
 * the same way.
 */
private fun State<Boolean?>.readBooleanState() = value!!

/**
 * Unlike the Boolean readers, this one passes null through, and the caller treats null as "no
 * step".
 */
private fun State<Int?>.readIntegerState() = value

private fun State<Boolean?>.readFlagState() = value!!

/**
 * Returns null while no catalog is available, which the no-data check counts as an empty symbol
 * list.
 */
private fun State<SymbolsWithCategories?>.readSymbolsStateOf() = value

private fun State<MarketPatterns?>.readPatternsStateOf() = value

private fun State<Boolean?>.readEnabledState() = value!!

/**
 * Throws if the header type is null, which would fail both the bottom bar effect and the symbols
 * page.
 */
private fun State<HeaderType?>.readLoadingState() = value!!

private fun MutableState<Boolean>.readIsBackButtonVisible() = value

private fun MutableState<Boolean>.setBackButtonVisible(b: Boolean) {value = b}

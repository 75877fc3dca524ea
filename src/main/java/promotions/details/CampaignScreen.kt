/*
 * Builds the campaign details screen in Compose from the state flows of CampaignViewModel.
 * CampaignScreen shows a progress indicator until a campaign arrives, a landscape view in
 * landscape orientation, and otherwise a navigation graph whose routes come from the view model's
 * navigation events. That graph holds the details page, the terms page and four bottom-sheet
 * dialogs. GiveawayDetails draws the campaign image and a collapsible sheet whose peek height
 * BottomSheet measures from its content, and it plays a one-shot confetti animation while loading
 * is in the Started state.
 */
package promotions.details

import android.annotation.SuppressLint
import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import coil.compose.AsyncImage
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.bottomSheet
import com.lanrevex.screens.newpromotions.details.CampaignViewModel
import com.lanrevex.screens.newpromotions.details.LoadState
import app.ui.components.BottomSheetLayoutView
import app.ui.components.ButtonView
import app.ui.components.CircularProgressView
import app.ui.components.DialogView
import app.ui.components.SizeVariant
import app.promotions.dialogs.SendDetailsBottomDialog
import app.promotions.dialogs.TicketsBottomDialog
import app.promotions.dialogs.UserDeliveryInfoBottomDialog
import app.promotions.dialogs.WinnersBottomDialog
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import landscape.CampaignLandscapeView
import com.google.accompanist.navigation.material.rememberBottomSheetNavigator
import res.R
import routes.Route.DetailsRoute
import routes.Route.SendDetailsDialogRoute
import routes.Route.TermsRoute
import routes.Route.TicketsDialogRoute
import routes.Route.UserDeliveryInfoRoute
import routes.Route.WinnersDialogRoute
import ui.spacer.SpacerType
import ui.spacer.spacerView
import screens.newpromotions.terms.TermsAndConditionsScreen
import theme.AppTheme
import app.ui.style.topLarge
import app.promotions.paging.TicketsViewModel
import app.promotions.paging.WinnersViewModel

/**
 * Shows [sheetContent] in a collapsed bottom sheet above [content]; the peek height is the
 * space between the bottom of the content and the bottom of its parent.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BottomSheet(
    backgroundColor: Color = MaterialTheme.colors.background,
  sheetContent: @Composable () -> Unit,
  content: @Composable () -> Unit,
) {
  // The sheet starts collapsed, so only the measured peek height of the sheet shows until the user
  // drags it.
  val scaffoldState =
      rememberBottomSheetScaffoldState(bottomSheetState = rememberBottomSheetState(BottomSheetValue.Collapsed))
  val density = LocalDensity.current
  // The peek height starts at zero and changes after each layout pass of the content, which
  // recomposes the scaffold with the new value.
  var sheetPeekHeight by remember { mutableStateOf(0.dp) }
  BottomSheetScaffold(sheetContent = {
    Column { sheetContent() }
  }, scaffoldState = scaffoldState, sheetShape = MaterialTheme.shapes.topLarge,
      sheetPeekHeight = sheetPeekHeight, backgroundColor = backgroundColor) { Box(modifier = Modifier.onGloballyPositioned { coordinates ->
    val parent = coordinates.parentLayoutCoordinates
    sheetPeekHeight =
        if (parent != null) {
          // Each size is converted to dp on its own, then subtracted. For example, with a parent
          // of 2000 px, content of 1400 px and density 2.5, the result is 800 dp minus 560 dp, a
          // peek of 240 dp.
          with(density) { parent.size.height.toDp() - coordinates.size.height.toDp() }
        } else {
          // Without a parent layout there is no space to measure, so the sheet gets no peek
          // height.
          0.dp
        }
  }) { content() } }
}

/** Shows the campaign screen with its navigation graph. */
@OptIn(ExperimentalMaterialNavigationApi::class)
@SuppressLint("StateFlowValueCalledInComposition")
@Composable
fun CampaignScreen(modifier: Modifier = Modifier, detailsViewModel: CampaignViewModel) {
  val campaign by detailsViewModel.campaign.collectAsState()
  val bottomSheetNavigator = rememberBottomSheetNavigator()
  // The controller is built with the bottom sheet navigator so that destinations declared with
  // bottomSheet render as modal sheets instead of full screens.
  val navController = rememberNavController(bottomSheetNavigator)

  val shippingInfo by detailsViewModel.shippingInfo.collectAsState()
  val detailsState by detailsViewModel.detailsState.collectAsState()

  val configuration = LocalConfiguration.current

  // The constant key starts the collector once when this enters composition and cancels it when it
  // leaves. launchIn(this) ties the collection to the effect's scope, and each emitted route is
  // pushed onto the back stack.
  LaunchedEffect("navigation") {
    detailsViewModel.navigationEvents.onEach { route -> navController.navigate(route) }.launchIn(this)
  }
  Box(modifier = modifier.fillMaxSize()) {
    AppTheme(isDynamicColor = true) {
      // Loading takes precedence over orientation, so the landscape view only appears once a
      // campaign is present.
      if (campaign == null) {
        CircularProgressView(color = MaterialTheme.colors.background)
      } else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        CampaignLandscapeView(data = detailsViewModel.playerComponent)
      } else {
        NavHost(navController = navController, startDestination = DetailsRoute.route) {
          composable(route = DetailsRoute.route) { GiveawayDetails(bottomSheetNavigator, detailsViewModel) }
          composable(route = TermsRoute.route) {
            TermsAndConditionsScreen(
                text = campaign?.rule,
                onBack = { navController.popBackStack() },
            )
          }
          // viewModel() is scoped to this sheet's back stack entry, so the factory runs once per
          // entry. The tickets passed in are the value of detailsViewModel.tickets at that moment,
          // not a live stream.
          bottomSheet(route = TicketsDialogRoute.route) {
            val viewModel =
                viewModel<TicketsViewModel>(
                    factory =
                        object : ViewModelProvider.Factory {
                          // The factory must return the generic T, so the concrete view model is
                          // cast unchecked.
                          @Suppress("UNCHECKED_CAST")
                          override fun <T : ViewModel> create(modelClass: Class<T>): T {
                            return TicketsViewModel(
                                detailsViewModel.slug,
                                detailsViewModel.tickets.value,
                            )
                                as T
                          }
                        },
                )
            TicketsBottomDialog(ticketsViewModel = viewModel, actionCancel = { navController.popBackStack() })
          }
          // Missing arguments or a missing bundle become empty strings here, so the check below
          // catches both.
          bottomSheet(route = WinnersDialogRoute.route) { backStackEntry ->
            val prizeSlug = backStackEntry.arguments?.getString("prizeSlug") ?: ""
            val prizeTitle = backStackEntry.arguments?.getString("prizeTitle") ?: ""
            // If either argument is empty, the sheet composes nothing and no winners view model is
            // created.
            if (prizeTitle.isEmpty() || prizeSlug.isEmpty()) {
              return@bottomSheet
            }
            val viewModel =
                viewModel<WinnersViewModel>(
                    factory =
                        object : ViewModelProvider.Factory {
                          @Suppress("UNCHECKED_CAST")
                          override fun <T : ViewModel> create(modelClass: Class<T>): T {
                            // The winners list is keyed by both the campaign slug and the prize
                            // slug read from the route.
                            return WinnersViewModel(detailsViewModel.slug, prizeSlug) as T
                          }
                        },
                )
            WinnersBottomDialog(showWinnersViewModel = viewModel, prizeTitle = prizeTitle)
          }
          bottomSheet(route = UserDeliveryInfoRoute.route) {
            UserDeliveryInfoBottomDialog(
                shippingInfo = shippingInfo,
                cancelAction = { navController.popBackStack() },
            )
          }
          bottomSheet(route = SendDetailsDialogRoute.route) {
            SendDetailsBottomDialog(
                sendDetailsDialogInteractor = detailsViewModel.sendDetailsData,
                cancelAction = { navController.popBackStack() },
            )
          }
        }
        // dismissError is called from composition, not from an effect, so it runs on every
        // recomposition while detailsState stays true.
        if (detailsState) {
          detailsViewModel.dismissError()
          AppTheme(isDynamicColor = false) {
            // Dismissing outside the dialog and pressing its button both go through closeDialog.
            DialogView(onDismiss = { detailsViewModel.closeDialog() }) {
              Text(
                  text = stringResource(R.string.campaign_dialog_title),
                  style = MaterialTheme.typography.h6,
              )
              // Title and message are separated by theme dimensions, so the spacing follows
              // AppTheme rather than fixed values.
              spacerView(type = SpacerType.Vertical(AppTheme.dimensions.titleSpacing))
              Text(
                  text = stringResource(R.string.campaign_dialog_message),
                  style = MaterialTheme.typography.body1,
              )
              spacerView(type = SpacerType.Vertical(AppTheme.dimensions.messageSpacing))
              ButtonView(
                  text = stringResource(R.string.campaign_dialog_button),
                  size = SizeVariant.LargeVariant,
                  onClick = { detailsViewModel.closeDialog() },
              )
            }
          }
        }
      }
    }
  }
}

/** Renders the giveaway details and the related effects. */
@OptIn(ExperimentalMaterialNavigationApi::class, ExperimentalMaterialApi::class)
@Composable
fun GiveawayDetails(bottomSheetNavigator: BottomSheetNavigator, detailsViewModel: CampaignViewModel) {
  val campaign by detailsViewModel.campaign.collectAsState()
  val loadState by detailsViewModel.loadState.collectAsState()

  // The back button is hidden and the message cleared while the details page is shown. The
  // DisposableEffect below restores back visibility when this page leaves composition, for example
  // on navigating to the terms route.
  LaunchedEffect("toolbar") {
    detailsViewModel.setBackVisible(false)
    detailsViewModel.setMessage("")
  }

  DisposableEffect("toolbar") { onDispose { detailsViewModel.setBackVisible(true) } }
  AppTheme(isDynamicColor = false) {
    BottomSheetLayoutView(bottomSheetNavigator = bottomSheetNavigator) {
      Box(
          modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background),
      ) {
        // The local copy lets the smart cast to non-null work, because the delegated campaign
        // property cannot be smart cast.
        val image = campaign?.image
        if (image != null) {
          // The image has a fixed 150 dp height and fills that height, so its width follows the
          // image's aspect ratio and it stays centred at the top.
          AsyncImage(
              model = image,
              contentDescription = null,
              modifier = Modifier
                .height(150.dp)
                .wrapContentWidth()
                .align(Alignment.TopCenter),
              alignment = Alignment.TopCenter,
              contentScale = ContentScale.FillHeight,
          )
        }
        // The sheet is only built once a campaign exists, because both of its blocks read from the
        // view model's campaign data.
        if (campaign != null) {
          BottomSheet(
              backgroundColor = Color.Transparent,
              sheetContent = { CampaignDescriptionBlock(detailsViewModel) },
              content = { CampaignMainBlock(detailsViewModel = detailsViewModel) },
          )
        }
        // Confetti covers the whole box while the load state is Started, and the callback reports
        // the end of the animation back to the view model.
        if (loadState is LoadState.Started) {
          LottieKonfettiView(
              modifier = Modifier.fillMaxSize(),
              action = { detailsViewModel.setShowConfetti(false) },
          )
        }
      }
    }
  }
}


/** Plays the confetti animation once and calls [action] when it has finished. */
@Composable
fun LottieKonfettiView(modifier: Modifier = Modifier, action: () -> Unit) {
  // The composition is null until the raw resource is parsed, and the animation draws nothing
  // until then.
  val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.konfetti_lottie))

  // With a single iteration, progress runs from 0 to 1 once and then stays at 1.
  val progress by
      animateLottieCompositionAsState(
          composition = composition,
          iterations = 1,
      )
  LottieAnimation(
      composition = composition,
      progress = { progress },
      modifier = modifier,
      contentScale = ContentScale.Crop,
  )
  // The check runs in composition, so action is invoked again on any recomposition while progress
  // stays at 1F. Callers must tolerate repeated calls or remove this view once it has finished.
  if (progress == 1F) {
    action()
  }
}

/*
 * Shows a single feed channel: a page whose body switches between the channel's post list and a
 * not-found view, and whose toolbar shows the channel's title. ChannelPage collects the view
 * model's channel-info, loading and subscription flows and the post controller's setup flow as
 * Compose state, so any change recomposes it. A keyed effect rewrites the toolbar whenever channel
 * info or subscription state changes. When loading is false, the page asks the post controller to
 * load the channel and offers a retry through ChannelNotFoundView.
 */
package app.feed.channel

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.ResourceIds2
import app.setup.SetupState
import app.setup.isCompleted
import app.setup.isSetupCompleted
import app.ui.components.ButtonView
import app.ui.components.EmptyView
import app.ui.components.SizeVariant
import app.resources2.DrawableIds as Drawables
import feed.channels.ChannelsComponent
import feed.channels.ScreenType
import feed.components.FeedPostSubscribeButtonView
import feed.components.SubscriptionState
import feed.components.TitleIconView

/**
 * Fallback shown when the channel cannot be displayed; both variants share the same retry action
 * and differ only in their strings and in whether an icon is passed.
 */
@Composable
private fun ChannelNotFoundView(
    id: Int,
    isSetupCompleted: Boolean,
    controller: ChannelPostsController,
) {
    // Calls retry with the id this view was given, so each button retries the same channel that
    // ChannelPage is showing.
    fun onChannelNotFoundButtonClick() {
        controller.retry(id)
    }

    // A completed setup gets the not-found wording; any other non-loading setup state gets the
    // alternative wording with the empty-state icon.
    if (isSetupCompleted) {
        val modifier =
            Modifier.verticalScroll(rememberScrollState())
        val title = stringResource(app.resources2.ResourceIds2.resId2131954225)
        val message = stringResource(app.resources2.ResourceIds2.resId2131954223)
        // The icon keeps its default here
        EmptyView(
            modifier,
            title,
            message
        ) {
            ButtonView(
                text = stringResource(app.resources2.ResourceIds2.resId2131954224),
                size = SizeVariant.SmallVariant,
                onClick = ::onChannelNotFoundButtonClick
            )
        }
    } else {
        val modifier = Modifier.verticalScroll(rememberScrollState())

        val title = stringResource(app.resources2.ResourceIds2.resId2131952492)
        val message = stringResource(app.resources2.ResourceIds2.resId2131952490)
        val icon = Drawables.emptyStateIcon

        EmptyView(
            modifier,
            title,
            message,
            icon
        ) {
            ButtonView(
                text = stringResource(app.resources2.ResourceIds2.resId2131952491),
                size = SizeVariant.SmallVariant,
                onClick = ::onChannelNotFoundButtonClick
            )
        }
    }
}

@Composable
fun ChannelPage(
    modifier: Modifier = Modifier,
    channelPageViewModel: ChannelPageViewModel,
    channelPostsController: ChannelPostsController,
    channelsController: ChannelsComponent
) {
    // The id is converted to Int once and reused for post display, retry, loading and subscription
    // toggling.
    val channelId = channelPageViewModel.channelId.toInt()

    val channelInfoState = channelPageViewModel.channelInfoFlow.collectAsState()
    val isLoadingState = channelPageViewModel.loadingFlow.collectAsState()
    val subscriptionState =
        channelPageViewModel.subscriptionStateFlow.collectAsState()
    val setupState = channelPostsController.setupFlow.collectAsState()

    // Resolved here because stringResource is composable and cannot be called inside the
    // LaunchedEffect coroutine; the effect reads the captured value instead.
    val defaultTitle = stringResource(ResourceIds2.resId2131952495)

    // Intercepts the back press while composed: back leaves the channel for the feed page below.
    BackHandler(
        onBack = {
            channelPostsController.parentViewModel.navigateBack()
        }
    )

    // Restarts whenever channel info or subscription state changes. With no channel info it falls
    // back to the plain title; otherwise it installs composable title content.
    LaunchedEffect(channelInfoState.value, subscriptionState.value) {
        if (channelInfoState.value == null) {
            channelPageViewModel.toolbarInteractor.setTitle(defaultTitle)
        }

        channelInfoState.value?.let { channel ->
            channelPageViewModel.toolbarInteractor.setTitleContent {
                TitleIconView(
                    Modifier.padding(end = 9.dp),
                    channel.title,
                    "@" + channel.author.name,
                    channel.icon
                ) {
                    // Setup state is collected inside the title content itself, so the subscribe
                    // button fades in or out as setup completes without restarting the outer
                    // effect.
                    AnimatedVisibility(channelPostsController.setupFlow.collectAsState().value.isSetupCompleted()) {
                        // The click flips the state: SUBSCRIBED becomes SUBSCRIBE, and any other
                        // value becomes SUBSCRIBED. The view model is updated first, then the
                        // channels component toggles the subscription for this id.
                        FeedPostSubscribeButtonView(
                            onClick = {
                                val newState =
                                    if (subscriptionState.value == SubscriptionState.SUBSCRIBED) {
                                        SubscriptionState.SUBSCRIBE
                                    } else {
                                        SubscriptionState.SUBSCRIBED
                                    }
                                channelPageViewModel.setSubscriptionState(newState)
                                channelsController.toggleChannelSubscription(channelId, ScreenType.Channel)
                            },
                            state = channelPageViewModel.subscriptionStateFlow
                        )
                    }
                }
            }
        }

        // Runs on every restart, so the toolbar is shown again after each title change.
        channelPageViewModel.toolbarInteractor.setToolbarVisible(true)
    }


    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        val channelInfo = channelInfoState.value
        val isLoading = isLoadingState.value

        // Posts appear only when channel info is present and the loading value is exactly true.
        // When neither branch matches, the box renders nothing.
        when {
            channelInfo != null && isLoading == true -> {
                ChannelPostsView(
                    modifier = modifier,
                    channelPostsController = channelPostsController,
                    index = channelId
                )
            }

            isLoading == false -> {
                // Shadows the outer state holder with its current value so the smart cast in the
                // next check applies.
                val setupState = setupState.value

                // While setup is still loading, no fallback is drawn, but the load below is still
                // launched.
                if (setupState !is SetupState.SetupLoading) {
                    ChannelNotFoundView(
                        id = channelId,
                        isSetupCompleted = setupState.isCompleted(),
                        controller = channelPostsController
                    )
                }

                // Keyed on the id, so the load runs once per channel while this branch stays
                // composed and is cancelled if the branch leaves composition.
                LaunchedEffect(channelId) {
                    channelPostsController.loadChannel(channelId)
                }
            }
        }
    }

}

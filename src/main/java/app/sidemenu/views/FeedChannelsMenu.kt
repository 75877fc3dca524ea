/*
 * Renders the side menu's feed channel section from four state flows of a SideMenuComponent: the
 * channel list, the feed config, a failure flag and a loading flag. FeedChannelsMenu first decides
 * whether the section appears at all. It then shows shimmer placeholders, an error view with a
 * retry button, or a link row followed by the subscribed and the not-subscribed channel lists.
 * Both lists come from the same channel list, split by isSubscribed, and every row reports taps to
 * selectChannel with the channel id. The shimmerEffect modifier animates a moving gradient for the
 * loading placeholders.
 */
package app.sidemenu.views

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.lanrevex.screens.SideMenuComponent
import app.ui.style.AppTheme
import app.ui.style.menuShape
import app.ui.style.placeholderShape
import app.ui.style.secondaryTextStyle
import app.feed3.Channel
import app.feed3.FeedConfig
import uikit.utils.clickableNoRipple
import uikit.utils.iconPadding
import app.resources2.R
import androidx.compose.material.icons.Icons
import app.ui.icons.KeyboardArrowRight
import app.ui.components.AsyncIconView
import app.ui.components.SizeVariant
import app.ui.components.ButtonView
import ui.spacer.SpacerType
import ui.spacer.spacerView
import unnamed.accentColor
import unnamed.dividerColor
import unnamed.textSecondary

/**
 * Компонент бокового меню со списками каналов ленты.
 *
 * Реализация основана на Jetpack Compose и использует конфигурационную модель [FeedConfig],
 * выводя состояние загрузки, ошибок и интерактивных блоков с рекомендациями и подписками.
 *
 * @param modifier Модификатор внешнего вида и поведения компонента.
 * @param viewModel Основная логика загрузки и обновления данных.
 */
@Composable
fun FeedChannelsMenu(
    modifier: Modifier = Modifier,
    viewModel: SideMenuComponent
) {
    // Each flow is collected as Compose state, so any emission recomposes the section with the
    // latest values.
    val channels by viewModel.channelsFlow.collectAsState()
    val feedState by viewModel.configFlow.collectAsState()
    val isError by viewModel.channelsFailedFlow.collectAsState()
    val isLoading by viewModel.channelsLoadingFlow.collectAsState()

    // The section is hidden unless the sidebar space flag is set or at least one channel is
    // subscribed. For example, with the flag false and no subscribed channel, nothing renders,
    // even while loading or after a failure.
    val showChannels = viewModel.isSidebarSpaceShown
            || channels.any(Channel::isSubscribed)

    if (!showChannels) return

    val hasChannels = channels.isNotEmpty()

    // Even when visible, the card is drawn only if there is something to show: an empty list with
    // neither error nor loading produces no card and no title.
    if (hasChannels || isError || isLoading) {
        Column(
            modifier = modifier
                .padding(top = AppTheme.dimensions.spacingXSmall)
                .wrapContentHeight()
                .fillMaxWidth()
                .clip(MaterialTheme.shapes.menuShape)
                .background(color = MaterialTheme.colors.background)
                .padding(AppTheme.dimensions.spacingMedium)
        ) {
            // The title stays above whichever state is shown below it.
            Text(
                text = stringResource(R.string.feed_channels_title),
                style = MaterialTheme.typography.h6
            )
            // Loading is tested before error, so the placeholders win when both flags are true.
            // The channel blocks appear only when neither flag is set.
            when {
                isLoading -> Loading()
                isError -> Error(viewModel = viewModel)
                else -> {
                    TopBlock(
                        channels = channels,
                        viewModel = viewModel,
                        feedConfig = feedState
                    )
                    SubscribedChannelsBlock(
                        channels = channels,
                        viewModel = viewModel
                    )
                    RecommendedChannelsBlock(
                        channels = channels,
                        viewModel = viewModel
                    )
                }
            }
        }
    }
}
/**
 * Заглушки загрузки с эффектом шимера на месте строк каналов.
 */
@Composable
private fun ColumnScope.Loading() {
    spacerView(
        type = SpacerType.Vertical(AppTheme.dimensions.spacingSmall)
    )

    // Three fixed placeholder rows of 56 dp stand in for channel rows, each preceded by a small
    // gap, whatever number of channels later arrives.
    repeat(3) {
        spacerView(
            type = SpacerType.Vertical(AppTheme.dimensions.spacingSmall)
        )

        // The clip comes before shimmerEffect, so the moving gradient is cut to the placeholder
        // shape.
        Box(
            modifier = Modifier
                .height(56.dp)
                .fillMaxWidth()
                .clip(MaterialTheme.shapes.placeholderShape)
                .shimmerEffect(true)
        )
    }
}

/**
 * Error state: a title, a message and a retry button centered in a nested column, with large
 * spacers inside and medium spacers above and below.
 */
@Composable
private fun ColumnScope.Error(
    viewModel: SideMenuComponent
) {
    spacerView(
        type = SpacerType.Vertical(AppTheme.dimensions.spacingMedium)
    )
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        spacerView(
            type = SpacerType.Vertical(AppTheme.dimensions.spacingLarge)
        )
        Text(
            text = stringResource(R.string.feed_channels_error_title),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.subtitle1
        )
        spacerView(
            type = SpacerType.Vertical(AppTheme.dimensions.spacingSmall)
        )
        Text(
            text = stringResource(R.string.feed_channels_error_message),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2
        )
        spacerView(
            type = SpacerType.Vertical(AppTheme.dimensions.spacingLarge)
        )

        // Retry only asks the component to reload; the view switches back to placeholders or lists
        // as the collected flags change.
        ButtonView(
            modifier = Modifier.wrapContentWidth(),
            text = stringResource(R.string.feed_channels_retry),
            size = SizeVariant.MediumVariant,
            onClick = {
                viewModel.reloadChannels()
            }
        )
        spacerView(
            type = SpacerType.Vertical(AppTheme.dimensions.spacingMedium)
        )
    }
}
/**
 * Кликабельная строка со ссылкой и стрелкой, отображаемая в верхнем блоке.
 */
@Composable
private fun FeedLinkBlock(
    text: String,
    onClick: () -> Unit,
) {
    spacerView(
        type = SpacerType.Vertical(AppTheme.dimensions.spacingSmall)
    )

    // The whole row, text and arrow together, is the click target, and it shows no ripple.
    Row(
        modifier = Modifier.clickableNoRipple { onClick() }
    ) {
        Text(
            text = text,
            color = MaterialTheme.colors.textSecondary,
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically),
            style = MaterialTheme.typography.subtitle2
        )

        // The arrow is narrowed to 8 dp with iconPadding and tinted like the text.
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = "",
            modifier = Modifier
                .width(8.dp)
                .iconPadding(8.dp),
            tint = MaterialTheme.colors.textSecondary
        )
    }
}

/**
 * Top link row whose text and action depend on whether any channel is subscribed.
 */
@Composable
private fun ColumnScope.TopBlock(
    channels: List<Channel>,
    viewModel: SideMenuComponent,
    feedConfig: FeedConfig?
) {
    val hasSubscribed = channels.any(Channel::isSubscribed)

    // Without subscriptions the link shows either the completed or the pending setup text. A null
    // feedConfig counts as not completed, because only an explicit true selects the completed
    // text. Tapping calls markSetupDone, and a divider separates this link from the lists below.
    if (!hasSubscribed) {
        FeedLinkBlock(
            text = stringResource(
                if (feedConfig?.isSetupCompleted == true) {
                    R.string.feed_channels_setup_completed_link
                } else {
                    R.string.feed_channels_setup_link
                }
            ),
            onClick = { viewModel.markSetupDone() }
        )
        spacerView(
            type = SpacerType.Vertical(AppTheme.dimensions.spacingMedium)
        )
        Divider(color = MaterialTheme.colors.dividerColor)
    } else {
        // With at least one subscription a fixed link is shown instead; it calls refreshSetupState
        // and has no divider after it.
        FeedLinkBlock(
            text = stringResource(R.string.feed_channels_subscribed_link)
        ) {
            viewModel.refreshSetupState()
        }
    }
}

/**
 * Lists subscribed channels in their original order; with none subscribed it emits nothing.
 */
@Composable
private fun SubscribedChannelsBlock(
    channels: List<Channel>,
    viewModel: SideMenuComponent
) {
    val subscribedChannels = channels.filter(Channel::isSubscribed)

    // The first subscribed row gets a medium gap to set it apart from the top block, and later
    // rows get a small gap.
    subscribedChannels.forEachIndexed { idx, channel ->
        val padding = if (idx == 0) {
            AppTheme.dimensions.spacingMedium
        } else {
            AppTheme.dimensions.spacingSmall
        }
        spacerView(
            type = SpacerType.Vertical(padding)
        )
        ChannelRow(
            channel = channel,
            onActionCLicked = viewModel::selectChannel
        )
    }
}

/**
 * Shows a titled list of the channels that are not subscribed, in their original order.
 */
@Composable
private fun ColumnScope.RecommendedChannelsBlock(
    channels: List<Channel>,
    viewModel: SideMenuComponent
) {
    // hasAllSubscribed is true when at least one channel is not subscribed. When every channel is
    // subscribed, or the list is empty, both the title and the list are skipped.
    val hasAllSubscribed = channels.any { !it.isSubscribed }

    if (hasAllSubscribed) {
        val recommendedChannels = channels.filter { !it.isSubscribed }
        spacerView(
            type = SpacerType.Vertical(AppTheme.dimensions.spacingMedium)
        )
        Text(
            text = stringResource(
                R.string.feed_channels_recommended_title
            ),
            style = MaterialTheme.typography.body2
        )

        recommendedChannels.forEach { channel ->
            spacerView(
                type = SpacerType.Vertical(AppTheme.dimensions.spacingSmall)
            )
            ChannelRow(
                channel = channel,
                onActionCLicked = viewModel::selectChannel
            )
        }
    }
}

/**
 * One channel row holds an icon, the title with the author name, an optional post title and an
 * unread dot. Tapping anywhere on the row passes channel.id to onActionCLicked.
 */
@Composable
fun ChannelRow(
    modifier: Modifier = Modifier,
    channel: Channel,
    onActionCLicked: (Int) -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickableNoRipple {
                onActionCLicked(channel.id)
            }
    ) {
        // The 40 dp icon gets small vertical padding and is centered against the text column.
        AsyncIconView(
            Modifier
                .padding(vertical = AppTheme.dimensions.spacingSmall)
                .size(40.dp)
                .clip(MaterialTheme.shapes.small)
                .align(Alignment.CenterVertically),
            channel.icon
        )
        spacerView(
            type = SpacerType.Horizontal(AppTheme.dimensions.spacingRegular)
        )
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .align(Alignment.CenterVertically)
        ) {
            Row {
                // The title takes the remaining width and is cut with an ellipsis on one line, so
                // the author name to its right keeps its own width.
                Text(
                    text = channel.title,
                    modifier = Modifier.weight(1f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.subtitle2
                )
                Text(
                    text = channel.author.name,
                    modifier = Modifier
                        .padding(start = AppTheme.dimensions.spacingSmall)
                        .align(Alignment.CenterVertically),
                    color = MaterialTheme.colors.textSecondary,
                    style = MaterialTheme.typography.secondaryTextStyle
                )
            }
            Row {
                // Without a postTitle, the second row holds at most the dot.
                channel.postTitle?.let {
                    Text(
                        text = it,
                        modifier = Modifier.weight(1f),
                        color = MaterialTheme.colors.textSecondary,
                        maxLines = 2,
                        style = MaterialTheme.typography.caption
                    )
                }
                // Точка-индикатор для непрочитанного канала из подписок
                if (channel.isLastPostSeen == false && channel.isSubscribed) {
                    // The dot needs both a subscription and a last-post-seen value that equals
                    // false; any other value shows no dot.
                    spacerView(
                        type = SpacerType.Horizontal(AppTheme.dimensions.spacingSmall)
                    )
                    Surface(
                        modifier = Modifier
                            .size(8.dp)
                            .clip(MaterialTheme.shapes.small)
                            .align(Alignment.CenterVertically),
                        color = MaterialTheme.colors.accentColor
                    ) {}
                }
            }
        }
    }
}

/**
 * Фон с градиентом, который бесконечно пробегает по ширине элемента.
 */
fun Modifier.shimmerEffect(enabled: Boolean): Modifier = composed {
    // The gradient runs surface, then background, then surface, so a band of the background color
    // moves across a surface-colored element.
    val baseColor = MaterialTheme.colors.surface
    val highlightColor = MaterialTheme.colors.background

    // With enabled false the modifier adds nothing and no animation is started.
    if (!enabled) return@composed Modifier

    // Measured size of the element; it stays zero until the first layout reports it through
    // onGloballyPositioned at the end of the chain.
    var size by remember { mutableStateOf(IntSize.Zero) }

    val transition = rememberInfiniteTransition(label = "")
    // The offset sweeps from minus the width to plus the width every 2000 ms and then restarts.
    // For example, with a width of 300 px the gradient start moves from -300 to 300, so the band
    // enters at the left and leaves at the right. Before layout both bounds are 0, so nothing
    // moves until the size is set.
    val offset by transition.animateFloat(
        initialValue = -size.width.toFloat(),
        targetValue = size.width.toFloat(),
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 2000)
        ), label = ""
    )

    // The gradient runs diagonally from the current offset across one element width and the full
    // height. Writing the size in onGloballyPositioned changes state, which recomposes the
    // modifier with the real dimensions.
    this
        .background(
            brush = Brush.linearGradient(
                colors = listOf(
                    baseColor,
                    highlightColor,
                    baseColor
                ),
                start = Offset(offset, 0f),
                end = Offset(offset + size.width, size.height.toFloat())
            )
        )
        .onGloballyPositioned { size = it.size }
}

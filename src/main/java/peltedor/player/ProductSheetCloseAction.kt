package peltedor.player

import analytics.AnalyticsEvent

/** The product sheet was closed: tracked for the current group and story. */
internal class ProductSheetCloseAction(private val player: StoryPlayer) : () -> Unit {
    override fun invoke() {
        player.player.trackEvent(
            analyticsEvent = AnalyticsEvent.ProductCatalogClosed,
            peltedorGroupItem = player.peltedorGroupItem,
            storyState = player.currentStoryState,
        )
    }
}

/*
 * Reports a product-catalog-opened event through player.player, tagged with the current group item
 * and story state, either of which may be null.
 */
package peltedor.player

import analytics.AnalyticsEvent

internal class ProductCatalogAnalyticsAction(private val player: StoryPlayer) :
    () -> Unit {
    override fun invoke() {
        player.player
            .trackEvent(
                analyticsEvent = AnalyticsEvent.ProductCatalogOpened,
                peltedorGroupItem = player.peltedorGroupItem,
                storyState = player.currentStoryState,
            )
    }
}

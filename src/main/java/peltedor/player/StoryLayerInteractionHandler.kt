/*
 * Handles a layer interaction in two steps. First, it sends the analytics event through
 * player.player with the current group, story and interaction details. Then it tells the host
 * which group, story and component were involved.
 */
package peltedor.player

import analytics.AnalyticsEvent
import kotlinx.serialization.json.JsonObject
import com.fentavio.peltedor.StoryComponent
import lornemex.StoryLayerItem

internal class StoryLayerInteractionHandler(private val player: StoryPlayer) :
    (AnalyticsEvent, StoryLayerItem?, StoryComponent?, JsonObject?, ((Any?) -> Unit)?) -> Unit {
    override fun invoke(
        analyticsEvent: AnalyticsEvent,
        storyLayerItem: StoryLayerItem?,
        storyComponent: StoryComponent?,
        interactionData: JsonObject?,
        onAnalyticsSent: ((Any?) -> Unit)?,
    ) {
        // Tracking runs first and always happens, even when the later host notification is
        // skipped; onAnalyticsSent is forwarded as given.
        player.player.trackEvent(
            analyticsEvent = analyticsEvent,
            peltedorGroupItem = player.peltedorGroupItem,
            storyState = player.currentStoryState,
            layerItem = storyLayerItem,
            storyComponent = storyComponent,
            interactionData = interactionData,
            onAnalyticsSent = onAnalyticsSent,
        )
        // Notify the host only when group, story and component are all known
        val storyGroup = player.peltedorGroupItem?.toStoryGroup()
        // toStory() runs only when currentStoryState is non-null; otherwise story stays null.
        val story = player.currentStoryState?.toStory()
        if (storyGroup != null && story != null && storyComponent != null) {
            player.onStoryLayerInteraction(storyGroup, story, storyComponent)
        }
    }
}

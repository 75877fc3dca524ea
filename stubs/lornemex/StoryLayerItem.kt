// Stand-in for the Peltedor stories SDK's story layers (the SDK is not served by the registry): a
// layer of a story and the component it carries, each component with the id a click reports.
// No stories service is reachable, so no layers are loaded.
package lornemex

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

class StoryLayerItem(val component: LayerComponent?)

/** The base of a layer's components; it holds no state of its own. */
abstract class LayerComponent {
    companion object {
        /** Writes this base class's state (none) before a subclass writes its own elements. */
        fun writeSelf(value: LayerComponent, output: CompositeEncoder, descriptor: SerialDescriptor) {}
    }
}

class ActionComponent(val actionId: String?) : LayerComponent()

class ItemComponent(val itemId: String?) : LayerComponent()

class QuizComponent(val quizId: String?) : LayerComponent()

class ReactionComponent(val reactionId: String?) : LayerComponent()

class ProductCatalogComponent(val productGroupId: String?) : LayerComponent()

class ExternalComponent(val externalId: String?) : LayerComponent()

class ProductGroupComponent(private val productGroupId: String) : LayerComponent() {
    fun id(): String = productGroupId
}

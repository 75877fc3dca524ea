/*
 * Forwards a tapped layer item to the player's onLayerClick, along with the id field that belongs
 * to its component type.
 */
package peltedor.player

internal class LayerItemClickHandler(private val player: StoryPlayer) :
    (lornemex.StoryLayerItem) -> Unit {
    override fun invoke(peltedorLayerItem: lornemex.StoryLayerItem) {
        // Branches on the component's runtime type; any type not listed reaches the empty else
        // branch, and the tap is dropped without a call.
        when (peltedorLayerItem.component) {
            is lornemex.ActionComponent -> {
                player.onLayerClick(peltedorLayerItem.component.actionId, peltedorLayerItem)
            }
            is lornemex.ItemComponent -> {
                player.onLayerClick(peltedorLayerItem.component.itemId, peltedorLayerItem)
            }
            is lornemex.PeltedorAdLayer -> {
                // No id is passed for ad layers, so the player receives null alongside the item.
                player.onLayerClick(null, peltedorLayerItem)
            }
            is lornemex.QuizComponent -> {
                player.onLayerClick(peltedorLayerItem.component.quizId, peltedorLayerItem)
            }
            is lornemex.ReactionComponent -> {
                player.onLayerClick(peltedorLayerItem.component.reactionId, peltedorLayerItem)
            }
            is lornemex.ProductCatalogComponent -> {
                // Product catalogs pass their group id, not the id of any single product.
                player.onLayerClick(
                    peltedorLayerItem.component.productGroupId,
                    peltedorLayerItem,
                )
            }
            is lornemex.ExternalComponent -> {
                player.onLayerClick(peltedorLayerItem.component.externalId, peltedorLayerItem)
            }
            else -> {}
        }
    }
}

package peltedor.player

internal class LayerItemClickHandler(private val player: StoryPlayer) :
    (lornemex.StoryLayerItem) -> Unit {
    override fun invoke(peltedorLayerItem: lornemex.StoryLayerItem) {
        // Each component type supplies its own id to onLayerClick; the first matching branch wins,
        // and other component types are ignored, so no click is forwarded.
        when (peltedorLayerItem.component) {
            is lornemex.ActionComponent -> {
                player.onLayerClick((peltedorLayerItem.component as lornemex.ActionComponent).actionId, peltedorLayerItem)
            }
            is lornemex.ItemComponent -> {
                player.onLayerClick((peltedorLayerItem.component as lornemex.ItemComponent).itemId, peltedorLayerItem)
            }
            is lornemex.PeltedorAdLayer -> {
                // Ad layers carry no id, so the click is forwarded with null.
                player.onLayerClick(null, peltedorLayerItem)
            }
            is lornemex.QuizComponent -> {
                player.onLayerClick((peltedorLayerItem.component as lornemex.QuizComponent).quizId, peltedorLayerItem)
            }
            is lornemex.ReactionComponent -> {
                player.onLayerClick((peltedorLayerItem.component as lornemex.ReactionComponent).reactionId, peltedorLayerItem)
            }
            is lornemex.ProductCatalogComponent -> {
                player.onLayerClick(
                    (peltedorLayerItem.component as lornemex.ProductCatalogComponent).productGroupId,
                    peltedorLayerItem,
                )
            }
            is lornemex.ExternalComponent -> {
                player.onLayerClick((peltedorLayerItem.component as lornemex.ExternalComponent).externalId, peltedorLayerItem)
            }
            else -> {}
        }
    }
}

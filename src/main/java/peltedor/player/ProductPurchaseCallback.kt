package peltedor.player

/** Holds the story still while its product sheet is open. */
internal class ProductPurchaseCallback(private val player: StoryPlayer) : () -> Unit {
    override fun invoke() {
        player.mediaView?.pause()
    }
}

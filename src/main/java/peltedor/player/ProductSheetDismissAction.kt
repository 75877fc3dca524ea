package peltedor.player

/** The product sheet went away: the story plays on. */
internal class ProductSheetDismissAction(private val player: StoryPlayer) : () -> Unit {
    override fun invoke() {
        player.resume()
    }
}

/*
 * Exposes showing the player's loading view as a function value.
 */
package peltedor.player

/**
 * Shows loading view.
 */
internal class ShowLoadingAction(private val player: StoryPlayer) : () -> Unit {
    override fun invoke() {
        player.loadingView.show()
    }
}

/*
 * Exposes the player's onToggleControls() as a no-argument function value.
 */
package peltedor.player

internal class ToggleControlsBridge(private val receiver: StoryPlayer) : () -> Unit {
    override fun invoke() = receiver.onToggleControls()
}

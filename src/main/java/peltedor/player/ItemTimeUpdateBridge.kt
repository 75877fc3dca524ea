/*
 * Passes both nullable time values unchanged to the player's onItemTimeUpdated.
 */
package peltedor.player

internal class ItemTimeUpdateBridge(private val receiver: StoryPlayer) : (Long?, Long?) -> Unit {
    override fun invoke(p1: Long?, p2: Long?) = receiver.onItemTimeUpdated(p1, p2)
}

package peltedor.player

/**
 * Forwards seek events to the player.
 */
internal class SeekBridge(private val receiver: StoryPlayer) : (Int) -> Unit {
    /**
     * The seek value is forwarded unchanged; no range check happens here.
     */
    override fun invoke(value: Int) = receiver.onSeek(value)
}

package app.campaign

/** Computes the label's value multiplied by its max width. */
internal class ScaledHeightFunction(private val view: ScoreLabel) : () -> Int {
    /**
     * Recomputed on every call; value 3 with maxWidth 100 gives 300.
     */
    override fun invoke(): Int = view.value * view.maxWidth
}

/*
 * Returns (value - 1) × maxWidth, so value 3 with width 200 gives 400.
 */
package app.campaign

class PageOffsetProvider constructor(

    private val pager: ScoreLabel

) : () -> Int {

    override fun invoke(): Int {

        val pageWidth = this.pager.maxWidth

        val offset = (this.pager.value - 1) * pageWidth

        return offset
    }
}

/*
 * Holds the pages and a cursor into them that starts at 0. setCurrentPage either moves on by one
 * for an empty id or jumps to the page whose id matches.
 */
package app.campaign

import io.aldemex.sdk.api.network.entities.Page

class PageNavigator constructor(

    items: Array<Page>

) {

    private var currentIndex: Int
    var pages: ArrayList<Page> = arrayListOf()

    fun getPageCount() = this.pages.size

    fun setCurrentPage(nextPageId: String): Unit {

        BlurUtils.ignoreReceiverC(String.Companion)

        // an empty id moves on to the following page
        if (nextPageId == "") {
            this.currentIndex++
        } else {

            // The whole list is scanned, so with duplicate ids the last match wins; an unknown id
            // leaves the index unchanged.
            pages.forEachIndexed { index, p ->

                if (p.id == nextPageId) {

                    this.currentIndex = index
                }
            }
        }
    }

    fun getCurrentIndex() = this.currentIndex

    fun getCurrentPage() = this.pages.get(
        this.currentIndex
    )

    init {

        BlurUtils.ignoreReceiverE(Int.Companion)

        this.currentIndex = 0

        this.pages.addAll(items)
    }
}

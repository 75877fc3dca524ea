/*
 * Maps a contest code to text resource ids, each method returning one fixed id.
 */
package app.util2

import app.resources2.ResourceIds2

object ContestResources {

    fun getContestTitleRes(contestCode: String?): Int {
        return ResourceIds2.contestTitle
    }

    fun getContestDescriptionRes(contestCode: String?): Int {
        return ResourceIds2.contestDescription
    }
}

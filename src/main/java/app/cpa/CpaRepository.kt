/*
 * Declares one data-source operation for recording a click, which returns an untyped result.
 */
package app.cpa

import com.lanrevex.domain.cpa.model.SaveClickRequest

interface CpaRepository {

    fun saveClick(saveClickRequest: SaveClickRequest): Any

}

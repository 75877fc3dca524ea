/*
 * Sends CPA clicks to CpaApi as a map built from the request.
 */
package network.cpa

import app.cpa.CpaRepository
import com.lanrevex.domain.cpa.model.SaveClickRequest
import com.lanrevex.network.api.CpaApi

internal class CpaClickRepository(private val cpaApi: CpaApi) : CpaRepository {

    override fun saveClick(saveClickRequest: SaveClickRequest) = with(cpaApi) {
        // Only clickId and appsFlyerId are sent, and the API result is returned as-is.
        saveClick(
            hashMapOf(
                "clickId" to saveClickRequest.clickId,
                "appsFlyerId" to saveClickRequest.appsFlyerId
            )
        )
    }

}

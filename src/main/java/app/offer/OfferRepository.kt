/*
 * Contract with two suspend calls: one returns a parsed offer, one a raw response body.
 */
package app.offer

import com.lanrevex.network.api.models.offer.OfferResponse
import okhttp3.ResponseBody

interface OfferRepository {

    suspend fun getOffer(): OfferResponse

    suspend fun refreshOffer(): ResponseBody
}

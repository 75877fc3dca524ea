/*
 * Refreshes the offer through the repository and returns the raw, unparsed response body.
 */
package app.offer

import okhttp3.ResponseBody

class OfferRefresher(private val offerRepository: OfferRepository) {

    suspend fun refresh(): ResponseBody {
        return offerRepository.refreshOffer()
    }
}

/*
 * Fetches the current offer by handing the call straight to the repository's getOffer.
 */
package app.offer

import com.lanrevex.network.api.models.offer.OfferResponse

class OfferLoader(private val offerRepository: OfferRepository) {

    suspend fun fetchOffer(): OfferResponse {
        return offerRepository.getOffer()
    }
}

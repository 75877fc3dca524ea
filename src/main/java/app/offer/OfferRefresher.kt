package app.offer

import ec0.e0_2

/**
 * Passes straight through, returning the repository's refresh result unchanged.
 */
class OfferRefresher(private val offerRepository: OfferRepository) {

    suspend fun refresh(): e0_2 {
        return offerRepository.refreshOffer()
    }
}

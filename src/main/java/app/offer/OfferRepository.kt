package app.offer

import com.lanrevex.network.api.models.offer.OfferResponse
import ec0.e0_2

/**
 * Reading the offer and refreshing it are separate suspend calls.
 */
interface OfferRepository {

    suspend fun getOffer(): OfferResponse

    suspend fun refreshOffer(): e0_2
}
